/*
 * Hosts a provider-picking fragment in fragmentContainer, either a grid or a list, and copies the
 * providers from the launch intent into that fragment's arguments. On a fresh start with no tagged
 * fragment, the sprout brand first shows a parental gate and opens the grid only after a correct
 * answer; other brands open the grid at once. The home arrow returns from the list to the grid,
 * and otherwise acts as back. Back cancels Adobe Pass authentication. While resumed, a
 * display-provider-selector event from the auth emitter finishes the activity.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.activity.BaseActivity;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;
import com.aldetia.tve.client.core.ui.font.FontTextView;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.mvpd.views.BottomBarView;
import com.aldetia.tve.client.mobile.mvpd.views.ParentalGatingView;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

import rx.Observable;

public class SelectProviderActivity extends BaseActivity {
    /**
     * Compared case-insensitively against BuildConfigHelper.BRAND_NAME to decide whether the
     * parental gate is shown.
     */
    private static final String SPROUT_BRAND = "sprout";

    @Bind(R.id.mvpd_verify_account_title)
    public FontTextView mVerifyAccountTitle;

    @Bind(R.id.mvpd_bottom_bar)
    public BottomBarView mBottomBarView;

    @Bind(R.id.fragmentContainer)
    public FrameLayout mFragmentContainer;

    private static final String LOG_TAG = SelectProviderActivity.class.getSimpleName();
    /**
     * Must equal the key SelectProviderFragment reads its arguments with, or the fragment receives
     * no providers.
     */
    private static final String BUNDLE_KEY_PROVIDERS = "providers";

    /**
     * Holds whichever fragment was last installed; after recreation it is recovered by tag in
     * onCreate.
     */
    private SelectProviderFragment mSelectProviderFragment;
    private Toolbar mToolbar;
    /**
     * Handed to each newly created fragment before it is committed.
     */
    protected GlobalSettings mGlobalSettings;

    private final View.OnClickListener mAboutUsaNowButtonOnClickListener = view -> {
      AuthManager.getInstance().cancelAuthentication();
      Intent intent = RootActivity.routeTo(getApplicationContext(), 5);
      Bundle fragmentDataBundle = new Bundle();
      fragmentDataBundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, "faq");
      intent.putExtras(fragmentDataBundle);
      setResult(Activity.RESULT_OK, intent);
      finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mvpd_select_provider_activity);

        mToolbar = (Toolbar) findViewById(com.cylara.cpc.core.R.id.toolbar);
        mToolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_background_transparent));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ButterKnife.bind(this);

        // The tag matches the one used in replace(). When the activity is recreated, the restored
        // fragment is found here, so neither the gate nor a new grid is created again.
        mSelectProviderFragment = (SelectProviderFragment) getSupportFragmentManager()
            .findFragmentByTag("mSelectProviderFragment");
        if (mSelectProviderFragment == null) {

            if(BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(SPROUT_BRAND)) {
                // A correct answer opens the grid, and the Android back key inside the gate goes
                // through onBackPressed, so it also cancels authentication. A wrong answer does
                // nothing.
                ParentalGatingView.ParentalGatingDialogListener parentalGatingDialogListener = new ParentalGatingView.ParentalGatingDialogListener() {
                    @Override
                    public void selectedCorrectValue() {
                        SelectProviderActivity.this.showProviderGrid();
                    }
                    @Override
                    public void selectedIncorrectValue() {/*Not used for now*/}
                    @Override
                    public void onAndroidBackPressed() {
                        SelectProviderActivity.this.onBackPressed();
                    }
                };
                // The modal is shown before the listener is registered through the static setter.
                ParentalGatingView.showParentalGatingModal(SelectProviderActivity.this);
                ParentalGatingView.setParentalGatingListener(parentalGatingDialogListener);
            } else {
                showProviderGrid();
            }
        }

        // State 0 here; the login screen uses state 1.
        mBottomBarView.setupBottomBarState(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // From the list, the home arrow swaps back to a new grid without leaving the activity.
            // From the grid, or when no fragment is set, it acts as back. Either way the item
            // still goes to super.
            if (mSelectProviderFragment instanceof SelectProviderListFragment) {
                showProviderGrid();
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        final Observable<AuthEventEmitter.DisplayProviderDialogEvent> displayProviderSelectorObservable = AuthManager.getInstance().getAuthEventEmitter()
                .getDisplayProviderSelector();
        // A new subscription is made on each resume and composed with the base activity's
        // bindToLifecycleMainThread. Any event finishes this screen.
        displayProviderSelectorObservable
                .compose(bindToLifecycleMainThread())
                .subscribe(s -> finish());
    }

    /**
     * Each call installs a new fragment. Its arguments hold the intent's provider list when
     * present and are empty otherwise. Arguments and global settings are set before the
     * transaction commits, so they are in place by the fragment's onCreate. Using replace() with
     * the fixed tag keeps exactly one picker in the container.
     */
    private void setSelectProviderFragment(SelectProviderFragment selectProviderFragment) {
        mSelectProviderFragment = selectProviderFragment;

        // Pass providers as arguments to the fragment
        final Intent incomingIntent = getIntent();
        final Bundle args = new Bundle();
        if (incomingIntent != null) {
            final ArrayList<IProvider> providers = incomingIntent.getParcelableArrayListExtra(BUNDLE_KEY_PROVIDERS);
            if (providers != null) {
                Timber.d(LOG_TAG, "=> No. of Incoming Providers: " + providers.size());
                args.putParcelableArrayList(BUNDLE_KEY_PROVIDERS, providers);
          }
      }

        mSelectProviderFragment.setArguments(args);
        mSelectProviderFragment.setGlobalSettings(mGlobalSettings);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, mSelectProviderFragment, "mSelectProviderFragment")
                .commit();
    }

    /**
     * Also used by the gate listener and by the home arrow when the list is showing.
     */
    public void showProviderGrid() {
        setSelectProviderFragment(new SelectProviderGridFragment());
    }

    /**
     * Swapping to the list makes the home arrow return to the grid rather than leave.
     */
    public void showProviderList() {
        setSelectProviderFragment(new SelectProviderListFragment());
    }

    @Override
    public void onBackPressed() {
        // Authentication is cancelled before the default back handling finishes the activity.
        AdobePassDelegate.getInstance().cancelAuthentication();
        super.onBackPressed();
    }
}
