/*
 * Shows the selected TV provider's sign-in page inside an AdobePassLoginView, loading the URL
 * passed in the launch intent. When the view reports it is closed, the activity returns RESULT_OK
 * with its own launch intent and finishes. The about button cancels authentication and instead
 * returns an intent that routes RootActivity to its settings FAQ item. Backing out cancels the
 * Adobe Pass delegate's authentication and restarts it 100 ms later. While resumed, the activity
 * finishes itself whenever the auth emitter publishes an open-login-URL event.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.auth.views.AdobePassLoginView;
import com.aldetia.tve.client.core.base.activity.BaseActivity;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.mvpd.views.BottomBarView;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.mobile.R;

import rx.Observable;

public class MvpdLoginActivity extends BaseActivity {

    @Bind(R.id.mvpd_bottom_bar)
    public BottomBarView mBottomBarView;

    @Bind(com.cylara.cpc.core.R.id.mvpd_login_webview)
    public AdobePassLoginView mLoginView;

    @Bind(R.id.mvpd_about_usa_button)
    public View mAboutUsaNowButton;

    private static final String LOG_TAG = MvpdLoginActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private String mUrl;
    private Intent currentIntent;
    private AdobePassDelegate mAdobePassDelegate;

    /**
     * Read in onCreate; when the extra is absent, the login view is left without a page.
     */
    public static final String EXTRA_KEY_PROVIDER_URL = "url";
    public static final String EXTRA_KEY_PROVIDER = "provider";

    /**
     * Cancels pending authentication first. It then hands RootActivity.routeTo(this, 5) back as
     * the result, with the settings item id set to "faq", so the caller can act on that intent
     * after this activity finishes.
     */
    private final View.OnClickListener mAboutUsaNowButtonOnClickListener = view -> {
      AuthManager.getInstance().cancelAuthentication();
      Intent intent = RootActivity.routeTo(MvpdLoginActivity.this, 5);
      Bundle fragmentDataBundle = new Bundle();
      fragmentDataBundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, "faq");
      intent.putExtras(fragmentDataBundle);
      setResult(Activity.RESULT_OK, intent);
      finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mvpd_verify_account);

        mToolbar = (Toolbar) findViewById(com.cylara.cpc.core.R.id.toolbar);
        mToolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_background_transparent));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        //track the MVPD Login Activity
        AdobeMobileAnalytics.getInstance(this).trackMvpdLoginActivity(this, AuthManager.getInstance().getSelectedProviderName());

        // Must run before the three bound fields are used below; until then they are null.
        ButterKnife.bind(this);
        mAdobePassDelegate = (AdobePassDelegate)AdobePassDelegate.getInstance();


        mAboutUsaNowButton.setOnClickListener(mAboutUsaNowButtonOnClickListener);

        currentIntent = getIntent();
        mUrl = currentIntent.getStringExtra(EXTRA_KEY_PROVIDER_URL);
        // The close listener is attached before any page loads, so a close from the first page is
        // still handled.
        mLoginView.setCloseListener(closeListener);
        if (mUrl != null) {
            mLoginView.loadUrl(mUrl);
        }

        // The provider selection screen sets state 0 on its bottom bar; this screen sets 1.
        mBottomBarView.setupBottomBarState(1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home arrow is treated as a back press, and the item is still passed to super, whose
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new subscription is made on every resume and composed with the base activity's
        // bindToLifecycleMainThread. Any open-login-URL event simply finishes this screen.
        final Observable<AuthEventEmitter.NavigateToUrlEvent> openLoginUrlObservable = AuthManager.getInstance().getAuthEventEmitter()
                .getOpenLoginUrl();

        openLoginUrlObservable
                .compose(bindToLifecycleMainThread())
                .subscribe(event -> {
                    finish();
                  });

    }

    @Override
    public void onBackPressed(){
        // Cancel runs immediately; authenticate is posted to a Handler on the calling thread's
        // looper. It runs after 100 ms, by which time super.onBackPressed has already begun
        // finishing the activity.
        mAdobePassDelegate.cancelAuthentication();
        new Handler().postDelayed(() -> mAdobePassDelegate.authenticate(), 100L);
        super.onBackPressed();
    }

    /**
     * Passes the launch intent back unchanged, so the caller gets the original extras along with
     * RESULT_OK.
     */
    AdobePassLoginView.CloseListener closeListener = new AdobePassLoginView.CloseListener() {
        @Override
        public void onClose() {
            setResult(Activity.RESULT_OK, currentIntent);
            finish();
        }
    };

}
