/*
 * Sets up an activity's toolbar and keeps its cast button and provider logo current. The owner
 * calls initToolbar after the layout is set. It looks up the views, installs the toolbar as the
 * support action bar, starts loading the cloud path session and registers itself as a lifecycle
 * observer. When that load completes or fails, the cast button is configured and the provider logo
 * is refreshed from the session. A cast state listener then shows or hides the button as devices
 * come and go, and on the activity's destroy event the load subscription is disposed and the
 * listener removed.
 */
package com.cylara.commonui.components.base.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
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
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.fragment.NBCMediaRouteControllerDialogFragment;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.core.R;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.utils.AnalyticsTracker;
import com.cylara.playback_auth_base.model.AuthMVPD;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class ActivityToolbarManager implements LifecycleObserver {

    private TextView toolbarTitle;
    private ImageView appLogo;
    private ImageView providerLogo;
    /**
     * Held as BaseActivity because the toolbar code needs the support action bar and lifecycle
     * calls that the plain Activity type does not offer.
     */
    private BaseActivity activity;
    private Toolbar toolbar;
    private ViewGroup castContainer;

    /**
     * Stays null until setupCastButton finds the route button inside the cast container; the cast
     * listener and showCastIntroduction both read it.
     */
    private MediaRouteButton mediaRouteButton;

    /**
     * Subscription of the latest cloud path load, kept so onDestroy can cancel it before its
     * callbacks reach the views of a destroyed activity.
     */
    private Disposable cloudPathDisposable;

    public ActivityToolbarManager(Activity activity) {

        // Other activities are rejected at construction rather than failing later in initToolbar.
        if(!(activity instanceof BaseActivity)) {
            throw new IllegalArgumentException("Cannot use unless activity extends base binding activity");
        }
        this.activity = (BaseActivity) activity;
    }

    public void initToolbar() {

        // Each view is looked up only while its field is still null, so a later call reuses views
        // found earlier; a view missing from the layout stays null and the steps that use it are
        // skipped.
        if(toolbar == null) {
            toolbar = (Toolbar) activity.findViewById(ResourceIds.Ids.toolbar);
        }

        if(toolbarTitle == null) {
            toolbarTitle = (TextView) activity.findViewById(ResourceIds.Ids.toolbar_title);
        }

        if(appLogo == null)
        {
            appLogo = (ImageView) activity.findViewById(ResourceIds.Ids.app_logo);
        }

        if(providerLogo == null) {
            providerLogo = (ImageView) activity.findViewById(ResourceIds.Ids.providerLogo);
        }

        if(castContainer == null) {
            castContainer = activity.findViewById(ResourceIds.Ids.chromeCast);
        }

        if(toolbar != null) {
            // Zero removes the extra start gap the toolbar adds when a navigation icon is shown,
            // so the logos line up with the start edge.
            toolbar.setContentInsetStartWithNavigation(0);
            activity.setSupportActionBar(toolbar);
            // The built-in title is hidden because text is shown through toolbarTitle by setTitle.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

            if(appLogo != null) {
                appLogo.setOnClickListener(view -> activity.finish());
            } else {
                // Without the app logo the whole toolbar is hidden, although the action bar setup
                // above has already been applied.
                toolbar.setVisibility(View.GONE);
            }

            // Only reached when the toolbar exists, so a layout without one never loads cloud path
            // data, never sets up the cast button and never gets onDestroy.
            loadCloudPathData();

            // This registration is what makes onDestroy run on the activity's destroy event.
            activity.getLifecycle().addObserver(this);
        }
    }

    public void setTitle(String title) {
        if(toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarColor(int color) {
        // Expects initToolbar to have found the toolbar first.
        toolbar.setBackgroundColor(color);
    }

    /**
     * Removes the listener added in registerCastListener. It runs whenever the cast button was
     * found, which is when setupCastButton registers the listener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if(cloudPathDisposable != null) {
            cloudPathDisposable.dispose();
        }
        if(mediaRouteButton != null) {
            CastContext castContext = ChromecastData.getInstance().castContext(activity);
            if(castContext != null) {
                castContext.removeCastStateListener(castStateListener);
            }
        }
    }

    private void loadCloudPathData() {

        // Loads on the io scheduler and delivers on the main thread, because both result paths
        // touch views. Once the load completes, refreshCastAndMvpd runs; on failure doOnError
        // routes to handleLoadError, and the empty error consumer only keeps RxJava from treating
        // the error as unhandled.
        cloudPathDisposable = CloudPathManager.getInstance().loadCloudPath(activity.getApplication(),
                AuthManager.getInstance().getProviderId(),
                AuthManager2.getInstance().getUserId()).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) e -> { ActivityToolbarManager.this.handleLoadError(e); })
                .subscribe(this::refreshCastAndMvpd, e -> { });
    }

    /**
     * A failed load still sets up the cast button and logo, so the toolbar stays usable; the logo
     * appears only if the manager already reports ready.
     */
    private void handleLoadError(Throwable e) {
        Timber.e(e);
        setupCastButton();
        refreshMvpd();
    }

    private void refreshCastAndMvpd() {
        setupCastButton();
        refreshMvpd();
    }

    /**
     * Public so callers can refresh after a provider change; while CloudPathManager is not ready
     * the logo keeps whatever it showed before.
     */
    public void refreshMvpd() {
        if(CloudPathManager.getInstance().isReady()) {
            setMvpd(CloudPathManager.getInstance().getSession().getMvpd());
        }
    }

    protected void showCastIntroduction() {
        // Shown only for a route button that is visible and enabled, so the overlay never points
        // at a hidden control. setSingleTime limits the overlay to one showing, while the
        // analytics event is sent on every call that passes the check.
        if(mediaRouteButton != null && mediaRouteButton.getVisibility() == View.VISIBLE && mediaRouteButton.isEnabled()) {
            AnalyticsTracker.getInstance().trackEvent("chrome_cast_introduction");
            new IntroductoryOverlay.Builder(activity, mediaRouteButton).setTitleText(ResourceIds.StringIds.chrome_cast_introduction_text).setSingleTime().setOverlayColor(ResourceIds.Colors.black_overlay).build().show();
        }
    }

    private boolean isCastEnabled() {
        // All three must hold: a chromecast config is present, the layout has a cast container and
        // the device is connected. If any is missing, the cast button is left as it is and no cast
        // listener is registered.
        return ConfigManager.getInstance().getChromecastConfig() != null && castContainer != null && ConnectivityUtils.isConnected(activity);
    }

    private void clearRouteButtonBackground(ViewGroup container) {

        if(container != null)
        {
            // Color 0 is fully transparent, so the container's first child and the route button
            // lose any background; either view may be absent.
            MediaRouteButton routeButton = container.findViewById(R.id.media_route_button);
            if(container.getChildAt(0) != null)
            {
                container.getChildAt(0).setBackgroundColor(0);
            }

            if(routeButton != null)
            {
                routeButton.setBackgroundColor(0);
            }
        }
    }


    private void setupCastButton() {
        if(isCastEnabled()) {
            // The container is handed to the cast helper first, and the route button is then
            // looked up in that same container.
            CloudPathManager.getInstance().getCastHelper().setContainer(castContainer);
            clearRouteButtonBackground(castContainer);
            mediaRouteButton = castContainer.findViewById(R.id.media_route_button);

            if(mediaRouteButton != null) {
                // Starts from the helper's visibility; after that castStateListener changes it as
                // the cast state moves.
                mediaRouteButton.setVisibility(CloudPathManager.getInstance().getCastHelper().isCastVisible() ? View.VISIBLE : View.GONE);
                // With this factory, tapping the button during an active session opens
                // NBCMediaRouteControllerDialogFragment instead of the library's default
                // controller dialog.
                mediaRouteButton.setDialogFactory(new MediaRouteDialogFactory() {
                    @Override
                    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                        return new NBCMediaRouteControllerDialogFragment();
                    }
                });
                // Registered only once a button was found, because the listener writes to
                // mediaRouteButton without a null check.
                registerCastListener();
            }
        }
    }

    private void registerCastListener() {
        CastContext castContext = ChromecastData.getInstance().castContext(activity);
        if(castContext != null) {
            castContext.addCastStateListener(castStateListener);
        }
    }

    /**
     * A single instance is kept in a field so removeCastStateListener in onDestroy receives the
     * same object that was added. Any state other than NO_DEVICES_AVAILABLE, such as NOT_CONNECTED
     * or CONNECTED, shows the button and tries the introduction overlay.
     */
    private CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int i) {
            if (i != CastState.NO_DEVICES_AVAILABLE) {
                mediaRouteButton.setVisibility(View.VISIBLE);
                showCastIntroduction();
            } else {
                mediaRouteButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The logo shows only when the view exists and both mvpd and its logo path are non-null. The image
     * URL is the config's image base URL, a slash, then the logo path. Otherwise the bitmap is cleared
     * so an earlier provider's logo does not stay on screen.
     */
    public void setMvpd(AuthMVPD mvpd) {
        Log.v("authDebug", "setMvpd called");
        if(providerLogo != null) {
            if(mvpd != null && mvpd.getLogoPath() != null) {
                Log.v("authDebug", "setMvpd called will display MVPD");
                providerLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(ConfigManager.getInstance().getImageBaseUrl() + "/" + mvpd.getLogoPath(), providerLogo, null, ImageSize.VERY_SMALL);
                // The provider's display name becomes the content description read by
                // accessibility services.
                providerLogo.setContentDescription(mvpd.getDisplayName());
                // Tapping the logo asks the session to navigate to WebViewActivity; each call that
                // shows a logo replaces the previous listener.
                providerLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudPathManager.getInstance().getSession().navigateTo(activity, WebViewActivity.class);
                    }
                });
            } else {
                Log.v("authDebug", "setMvpd called will hide MVPD");
                providerLogo.setImageBitmap(null);
                providerLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only once a support action bar exists, which initToolbar sets when the toolbar is
     * present. It shows the up affordance with the back_arrow_copy drawable in place of the
     * default indicator.
     */
    public void setupBackArrow() {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = activity.getResources().getDrawable(ResourceIds.Drawables.back_arrow_copy);
            activity.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }
}
