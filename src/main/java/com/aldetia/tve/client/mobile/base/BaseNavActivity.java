/*
 * Builds the shared screen frame: a navigation drawer, a toolbar, a content area and a service
 * provider logo that shows only while the user is signed in. onCreate sets up the drawer, its
 * toggle and the drawer fragment, and onPostCreate initializes that fragment with the drawer
 * position taken from the launching intent. onResume refreshes the logo and subscribes to auth
 * events, and onStop drops that subscription. Auth events and fragment swaps both lead to
 * updateAuthenticationStatus, which shows, hides or wires up the logo. The Realm opened in
 * onCreate is shared through getRealm and closed in onDestroy.
 */
package com.aldetia.tve.client.mobile.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.activity.BaseActivity;
import com.aldetia.tve.client.core.base.delegates.NavigationDrawerCallbacks;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.client.core.model.mvpd.MvpdDetail;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.navdrawer.NavigationDrawerFragment;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseNavActivity extends BaseActivity implements NavigationDrawerCallbacks {

    private static final String LOG_TAG = BaseNavActivity.class.getSimpleName();
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    protected NavigationDrawerFragment mNavigationDrawerFragment;
    protected Fragment mCurrentFragment;
    private Toolbar mToolbar;
    private ImageView mProviderLogo;
    /**
     * Opened in onCreate and closed in onDestroy, so callers of getRealm must not use it after
     * onDestroy.
     */
    private Realm mRealm;
    /**
     * Replaced on every subscribeToAuthEvents call and cleared in onStop, so auth events are
     * handled only between resume and stop.
     */
    private Subscription mAuthSubscription;
    /**
     * Becomes true once a signed-in state with no logo URL has triggered authenticate, so later
     * status updates skip that call; it is reset only in onCreate.
     */
    private boolean mAuthAttempted = false;

    /**
     * Looked up again on every debounced authenticated event.
     */
    private ServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthAttempted = false;
        mRealm = Realm.getDefaultInstance();
        setContentView(R.layout.base_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        mToolbar = (Toolbar) findViewById(com.cylara.cpc.core.R.id.toolbar);
        mToolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_background_transparent));
        setSupportActionBar(mToolbar);
        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
                // Re-syncing after each open or close keeps the toggle icon matching the drawer
                // state.
                mDrawerToggle.syncState();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                // getCurrentFocus returns null when no view has focus; hiding the keyboard is then
                // skipped.
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
                mDrawerToggle.syncState();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }

        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mProviderLogo = (ImageView) findViewById(R.id.image_provider_logo);

        // The lookup by tag reuses a drawer fragment the fragment manager restored after
        // recreation, instead of adding a second one.
        if (getSupportFragmentManager().findFragmentByTag(NavigationDrawerFragment.class
                .getCanonicalName()) == null) {
            insertNavigationFragment();
        }

        // This lookup finds a newly added fragment only because insertNavigationFragment runs its
        // transaction synchronously.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentByTag(NavigationDrawerFragment.class
                .getCanonicalName());
    }

    protected void insertNavigationFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_drawer, new NavigationDrawerFragment(), NavigationDrawerFragment.class
                .getCanonicalName());
        ft.commit();
        // Running the pending transaction now makes the fragment findable by tag straight away in
        // onCreate.
        getSupportFragmentManager().executePendingTransactions();
    }

    public Realm getRealm() {
        return mRealm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @CallSuper
    protected void subscribeToAuthEvents() {
        AuthEventEmitter emitter = AuthManager.getInstance().getAuthEventEmitter();

        // onResume calls this method every time, so the old subscription is dropped first to avoid
        // delivering each event twice.
        if (mAuthSubscription != null) {
            mAuthSubscription.unsubscribe();
        }
        // Authenticated events are debounced by 50 ms, so a burst yields one update carrying the
        // last event, and the service provider is refreshed before it is passed on.
        // Not-authenticated and auth-initiated events share one 50 ms debounce, so an initiated
        // event followed within 50 ms by a not-authenticated one delivers only the latter. All
        // events reach updateAuthenticationStatus on the main thread.
        mAuthSubscription = emitter.getAuthenticated()
                .debounce(50, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycleMainThread())
                .doOnNext((event)->{
                    serviceProvider = AuthManager.getInstance().getServiceProvider(getRealm());
                    if(serviceProvider!=null) {
                        AppConfigurationManager.getInstance().getMvpdLogoClickUrl(serviceProvider.getId());
                    }
                })
            .mergeWith(
                emitter.getNotAuthenticated().mergeWith(emitter.getAuthInitiated())
                .debounce(50, TimeUnit.MILLISECONDS)).observeOn(AndroidSchedulers.mainThread())
                .subscribe((e) -> updateAuthenticationStatus(e));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setting the field back to null lets the next subscribeToAuthEvents skip unsubscribing a
        // subscription that is already gone.
        if (mAuthSubscription != null) {
            mAuthSubscription.unsubscribe();
            mAuthSubscription = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // Without the "selected_navigation_drawer_position" extra, or without an intent, the
        // drawer starts at position 0.
        int currentSelectedPosition = 0;
        if (intent != null) {
            currentSelectedPosition = intent.getIntExtra("selected_navigation_drawer_position", currentSelectedPosition);
        }
        // Set up the drawer.
        mNavigationDrawerFragment.initialize(R.id.fragment_drawer, mDrawerLayout,
                currentSelectedPosition);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    protected void insertBaseFragment(Fragment fragment) {
        insertBaseFragment(fragment, false);
    }

    /**
     * The status refresh runs before the SettingsFragment check; otherwise a signed-in refresh
     * could make the logo visible again over settings. The back stack entry is named after the
     * fragment's class.
     */
    protected void insertBaseFragment(Fragment fragment, boolean addToBackstack) {
        mCurrentFragment = fragment;
        updateAuthenticationStatus(null);
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_content_fragment,
                mCurrentFragment);
        if (addToBackstack) {
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }

        if (mCurrentFragment instanceof SettingsFragment) {
            mProviderLogo.setVisibility(View.GONE);
        }

        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refreshes from AuthManager state straight away, before any event arrives from the
        // subscription made next.
        updateAuthenticationStatus(null);
        subscribeToAuthEvents();
    }

    /**
     * Call back to implement nav drawer selection
     * @param position
     * @param menuItem
     * @return - -1 by default
     */
    @Override
    public int onNavigationDrawerItemSelected(int position, MenuItem menuItem) {
        // The base version handles no selection; subclasses override it to react to drawer items.
        return -1;
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back only closes it; the activity handles Back normally only
        // when the drawer is closed.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A null event, as passed from onResume and insertBaseFragment, leaves the decision to
     * AuthManager alone. An event reporting authenticated can still show the logo before
     * AuthManager reports signed in.
     */
    private void updateAuthenticationStatus(AuthEventEmitter.AuthenticationInitiationEvent e) {
        if(!AuthManager.getInstance().isAuthenticated() && (e == null || e.isAuthenticated == false)) {
            mProviderLogo.setVisibility(View.INVISIBLE);
        } else {
            String mvpdLogo = AuthManager.getInstance().getAppLoggedInLogoUrl(getRealm());
            // A null URL while signed in hides the logo and calls authenticate at most once for
            // each activity instance.
            if(mvpdLogo != null) {
                Glide.with(getApplicationContext())
                        .load(mvpdLogo)
                        .error(R.drawable.ic_error)
                        .into(mProviderLogo);
                mProviderLogo.setVisibility(View.VISIBLE);
                // White with SRC_ATOP turns every opaque pixel white while keeping its alpha, so
                // the logo draws as a white silhouette.
                int color = Color.WHITE;
                mProviderLogo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                mProviderLogo.setOnClickListener(view -> {
                    MvpdDetail mvpdDetail = AuthManager.getInstance().getMvpdDetail(getRealm());
                    // The app URL is preferred over the web URL. Empty strings are skipped, so if
                    // both are empty, uri stays null and nothing is started.
                    if (mvpdDetail != null &&
                            (mvpdDetail.getFieldMvpdUrl() != null || mvpdDetail.getFieldAndroidAppUrl() != null)) {
                        Uri uri = null;
                        try {
                            if (!TextUtils.isEmpty(mvpdDetail.getFieldAndroidAppUrl())) {
                                uri = Uri.parse(mvpdDetail.getFieldAndroidAppUrl());
                            } else if(!TextUtils.isEmpty(mvpdDetail.getFieldMvpdUrl())) {
                                uri = Uri.parse(mvpdDetail.getFieldMvpdUrl());
                            }

                            if(uri != null) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException exception) {
                            Timber.e(LOG_TAG, exception.getMessage());
                        }
                    }
                });
            } else {
                mProviderLogo.setVisibility(View.INVISIBLE);
                if(!mAuthAttempted) {
                    AuthManager.getInstance().authenticate();
                }
                mAuthAttempted = true;
            }
        }
    }
}
