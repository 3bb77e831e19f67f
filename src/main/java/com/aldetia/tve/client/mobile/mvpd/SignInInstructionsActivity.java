package com.aldetia.tve.client.mobile.mvpd;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.aldetia.tve.client.mobile.settings.HtmlFragment;
import com.aldetia.tve.mobile.R;

/**
 * Sign-in help: how to sign in with a TV provider, shown as an HTML page.
 */
public class SignInInstructionsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        HtmlFragment fragment = HtmlFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString(getString(R.string.settings_html_text), getString(R.string.mvpd_sign_in_instructions));
        fragment.setArguments(arguments);
        return fragment;
    }
}
