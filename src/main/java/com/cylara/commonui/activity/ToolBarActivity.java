/*
 * Builds the shared toolbar screen: during initAnalytics it inflates the layout that
 * initUserSession returns, binds the toolbar views, sets the toolbar up as the action bar and
 * restores the selected page. restartSession loads the cloud path off the main thread, then on the
 * main thread attaches the cast container, prepares the media route button and shows the provider
 * logo. A cast state listener, added once the button is found and removed in onDestroy, shows or
 * hides that button. The auth live data observed from onCreate, and each onResume, refresh the
 * logo. navigationMode, written by identifyBranchUser and resetIdentity, is what isBackArrowMode
 * reports.
 */
package com.cylara.commonui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds.Colors;
import com.cylara.commonui.ResourceIds.Drawables;
import com.cylara.commonui.ResourceIds.Id;
import com.cylara.commonui.ResourceIds.Strings;
import com.cylara.commonui.components.base.activity.ActivityCallbacks;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.fragment.NBCMediaRouteControllerDialogFragment;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.commonui.utils.LifecycleUtils;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.core.R;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.ListenerRegistry;
import com.cylara.logic.utils.AnalyticsTracker;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.logic.utils.Trace;
import com.cylara.playback_auth_base.model.AuthMVPD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public abstract class ToolBarActivity extends BaseActivity implements ActivityCallbacks.PageSelectionListener {

    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected ImageView providerLogo;
    protected ImageView appLogo;
    protected ViewGroup castContainer;
    MediaRouteButton mediaRouteButton;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Any state other than NO_DEVICES_AVAILABLE shows the button and may show the intro overlay;
     * it reads mediaRouteButton, which is non-null when markPaused registers this listener.
     */
    private CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            if (newState != CastState.NO_DEVICES_AVAILABLE) {
                mediaRouteButton.setVisibility(View.VISIBLE);
                showCastIntroduction();
            } else {
                mediaRouteButton.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Set to 1 by identifyBranchUser (back arrow) and 0 by resetIdentity (close X);
     * isBackArrowMode tests for 1.
     */
    protected int navigationMode;

    /**
     * Saved under "selected_page" in onSaveInstanceState and read back in initSdks.
     */
    public int selectedPage;

    @Override
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    /**
     * Returns the layout resource to inflate; a negative value skips setContentView, findViews and
     * setupToolbar, leaving the view fields null. It is called twice in initAnalytics, so it
     * should return the same value each time.
     */
    protected abstract int initUserSession();

    @Override
    protected void initAnalytics(Bundle savedInstanceState) {
        super.initAnalytics(savedInstanceState);
        StatusBarUtils.setupStatusBar(this);
        // Views are bound and the toolbar is set up only after the layout is set, because
        // findViewById needs the inflated content.
        if (initUserSession() > -1) {
            setContentView(initUserSession());
            findViews();
            setupToolbar();
        }
        // Runs even when no layout was set, so the saved page is restored in either case.
        initSdks(savedInstanceState);
        LifecycleUtils.setLaunching(false);
    }

    /**
     * Any field is null when the layout lacks that id; subclasses override this to bind more views
     * and must call super.
     */
    protected void findViews() {
        toolbar = findViewById(Id.toolbar);
        toolbarTitle = findViewById(Id.toolbar_title);
        providerLogo = findViewById(Id.providerLogo);
        appLogo = findViewById(Id.app_logo);
        castContainer = findViewById(Id.chromeCast);
    }

    @Override
    protected void restartSession() {
        super.restartSession();
        Trace.logger.info("ToolBarActivity initViews ");
        // Both the error path (doOnError) and the success path set up casting and the logo, so a
        // failed load still leaves the toolbar usable. The empty error consumer stops the error
        // from reaching RxJava's global handler. The subscription is kept in compositeDisposable,
        // which is disposed in onDestroy, so these callbacks do not run after destruction.
        compositeDisposable.add(CloudPathManager.getInstance()
                .loadCloudPath(getApplication(), AuthManager.getInstance().getProviderId(), AuthManager2.getInstance().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> {
            Trace.logger.error("ToolBarActivity initViews ");
            Timber.e(e);
            reinitIdentity();
            refreshProviderLogo();
        }).subscribe(() -> {
            Trace.logger.error("ToolBarActivity initViews ");
            reinitIdentity();
            refreshProviderLogo();
        }, e -> { }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts observing auth state against this activity's lifecycle right after creation.
        commitPendingFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_page", selectedPage);
    }

    /**
     * Needs a toolbar in the layout; without an app logo the whole toolbar is hidden, otherwise
     * tapping the logo calls closeActivity.
     */
    protected void setupToolbar() {
        if(toolbar != null) {
            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if(appLogo != null) {
                appLogo.setOnClickListener(this::onLogoClicked);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void onLogoClicked(View v) {
        closeActivity();
    }

    /**
     * Does nothing until CloudPathManager is initialized, leaving the logo as it was.
     */
    public void refreshProviderLogo() {
        if (CloudPathManager.getInstance().isInitialized())
            showProviderLogo(CloudPathManager.getInstance().getAuthManager().getCurrentMvpd());
    }

    /**
     * Runs only when onIdentityReady holds. The container is attached before its backgrounds are
     * cleared and the button looked up, since the button is found inside it. The button starts
     * visible only if casting is enabled, its controller dialog is the app's own fragment, and the
     * cast state listener is then registered through markPaused.
     */
    private void reinitIdentity() {
        if (onIdentityReady()) {
            CloudPathManager.getInstance().getCastManager().attachCastContainer(castContainer);
            clearCastBackground(castContainer);
            mediaRouteButton = castContainer.findViewById(R.id.media_route_button);
            if (mediaRouteButton != null) {
                mediaRouteButton.setVisibility(CloudPathManager.getInstance().getCastManager().isCastEnabled() ? View.VISIBLE : View.GONE);
                mediaRouteButton.setDialogFactory(new MediaRouteDialogFactory() {
                    @Override
                    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                        return new NBCMediaRouteControllerDialogFragment();
                    }
                });
                markPaused();
            }
        }
    }

    /**
     * True only when a Chromecast config exists, the cast container was found and the device is
     * online.
     */
    private boolean onIdentityReady() {
        return ConfigManager.getInstance().getChromecastConfig() != null && (castContainer != null) && ConnectivityUtils.isConnected(this);
    }

    /**
     * Makes both the container's first child and the media route button transparent; either may be
     * missing.
     */
    private void clearCastBackground(ViewGroup castContainer) {
        if (castContainer != null) {
            MediaRouteButton cb = castContainer.findViewById(R.id.media_route_button);
            if (castContainer.getChildAt(0) != null) {
                castContainer.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
            }
            if (cb != null) {
                cb.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Hides only the button; the cast state listener sets it visible again on the next state
     * change other than NO_DEVICES_AVAILABLE.
     */
    public void hideCastButton(){
        MediaRouteButton cb = castContainer.findViewById(R.id.media_route_button);
        if (cb != null) {
            cb.setVisibility(View.GONE);
        }
    }

    /**
     * Adds castStateListener when a CastContext is available; with none, nothing is registered and
     * the button keeps its initial visibility.
     */
    private void markPaused() {
        CastContext castContext = ChromecastData.getInstance().castContext(this);
        if (castContext != null)
            castContext.addCastStateListener(castStateListener);
    }

    /**
     * Removes the listener added by markPaused; onDestroy calls it only when mediaRouteButton was
     * found, the same case in which it was added.
     */
    private void markResumed() {
        CastContext castContext = ChromecastData.getInstance().castContext(this);
        if (castContext != null)
            castContext.removeCastStateListener(castStateListener);
    }

    /**
     * Shown only for a visible, enabled button; setSingleTime makes the Cast framework show the
     * overlay at most once.
     */
    protected void showCastIntroduction() {
        if (mediaRouteButton != null) {
            if (mediaRouteButton.getVisibility() == View.VISIBLE && mediaRouteButton.isEnabled()) {
                AnalyticsTracker.getInstance().trackEvent("chrome_cast_introduction");
                new IntroductoryOverlay
                        .Builder(this, mediaRouteButton)
                        .setTitleText(Strings.chrome_cast_introduction_text)
                        .setSingleTime()
                        .setOverlayColor(Colors.black_overlay)
                        .build()
                        .show();
            }
        }

    }

    /**
     * A fresh start has no bundle, so selectedPage keeps its default of 0 or whatever
     * setSelectedPage set.
     */
    private void initSdks(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedPage = savedInstanceState.getInt("selected_page");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as not resumed and unregisters, pairing with the registration in onResume.
        LifecycleUtils.setResumed(false);
        ListenerRegistry.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this as the current activity, then refreshes through onRefreshRequested when
        // CloudPathManager is ready.
        LifecycleUtils.setCurrentActivity(this);
        if (CloudPathManager.getInstance().isInitialized())
            onRefreshRequested(CloudPathManager.getInstance().getAuthManager().isAuthenticated());
        ListenerRegistry.register(this);
    }

    @Override
    protected void onDestroy() {
        if(mediaRouteButton != null) {
            markResumed();
        }
        // Cancels any pending cloud path load so its callbacks cannot touch the destroyed
        // activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the options menu be shown.
        return true;
    }

    /**
     * Captures the auth state at creation; each live data emission is compared against this
     * captured value.
     */
    private void commitPendingFragment() {
        boolean isAuthenticated = CloudPathManager.getInstance().getAuthManager().isAuthenticated();
        CloudPathManager.getInstance().getAuthLiveData().observe(this, authenticated -> onAuthStateChanged(isAuthenticated, authenticated));
    }

    /**
     * Refreshes only when the emission is true and the current auth state differs from the
     * captured one: captured false, then a login emitting true with the manager now true,
     * refreshes; captured true with the manager still true does not.
     */
    private void onAuthStateChanged(boolean isAuthenticated, Boolean authenticated) {
        if (authenticated && isAuthenticated != CloudPathManager.getInstance().getAuthManager().isAuthenticated())
            refreshProviderLogo();
    }

    /**
     * The image URL is the configured image base URL, a slash and the logo path, loaded at small
     * size; tapping the logo opens provider login in WebViewActivity. Without a provider or a logo
     * path, the image is cleared and the view hidden.
     */
    public void showProviderLogo(AuthMVPD authMVPD) {
        if (providerLogo != null) {
            if (authMVPD != null && authMVPD.getLogoPath() != null) {
                providerLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(ConfigManager.getInstance().getImageBaseUrl() + "/" + authMVPD.getLogoPath(), providerLogo, null, ImageSize.SMALL);
                providerLogo.setOnClickListener(this::openProviderLogin);
                providerLogo.setContentDescription(authMVPD.getDisplayName());
            } else {
                providerLogo.setImageBitmap(null);
                providerLogo.setVisibility(View.GONE);
            }
        }
    }

    private void openProviderLogin(View v) {
        CloudPathManager.getInstance().getAuthManager().launchProviderLogin(this, WebViewActivity.class);
    }

    /**
     * Turns on the up button with a back arrow and records mode 1.
     */
    protected void identifyBranchUser() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // back arrow as the up indicator
            Drawable backArrow = getResources().getDrawable(Drawables.back_arrow_copy);
            actionBar.setHomeAsUpIndicator(backArrow);
            actionBar.setHomeActionContentDescription("Back");
            navigationMode = 1;
        }
    }

    /**
     * Turns on the up button with a close X and records mode 0.
     */
    protected void resetIdentity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // close x as the up indicator
            Drawable closeX = getResources().getDrawable(Drawables.ic_close_video);
            actionBar.setHomeAsUpIndicator(closeX);
            actionBar.setHomeActionContentDescription("Close");
            navigationMode = 0;
        }
    }

    /**
     * Base behaviour ignores the flag and only refreshes the logo; subclasses can override it.
     */
    protected void onRefreshRequested(boolean refresh) {
        refreshProviderLogo();
    }

    /**
     * Called when the app logo is tapped; subclasses can override it to do more than finish.
     */
    protected void closeActivity() {
        finish();
    }

    protected boolean isBackArrowMode() {
        return navigationMode == 1;
    }
}
