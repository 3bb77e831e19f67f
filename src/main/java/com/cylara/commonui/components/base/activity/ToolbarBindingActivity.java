/*
 * Base activity that finds the shared toolbar, bottom navigation bar, provider logo and cast
 * container in the layout and wires them up once the binding base has built the views. In
 * setupViews the views are looked up first, then the toolbar, cast button and bottom bar are
 * configured from them. Taps on the bottom bar become navigation indexes that the view model turns
 * into a fragment in the content frame, while the toolbar title follows the selected item. The
 * provider logo is refreshed on each resume and when the cloud path manager reports
 * initialization, and a cast state listener toggles the cast button and its one-time introduction
 * overlay.
 */
package com.cylara.commonui.components.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.base.fragment.BaseFragment;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.commonui.utils.LifecycleUtils;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.core.R;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.ListenerRegistry;
import com.cylara.logic.model.NavigationItemCollection;
import com.cylara.logic.model.NavigationIdUtils;
import com.cylara.logic.utils.AnalyticsTracker;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.playback_auth_base.model.AuthMVPD;

public abstract class ToolbarBindingActivity<B extends ViewDataBinding, V extends BaseViewModel> extends BaseBindingActivity<B, V> implements ActivityCallbacks.PageSelectionListener {
    protected ImageView providerLogo;
    protected Toolbar toolbar;
    MediaRouteButton mediaRouteButton;
    protected ViewGroup chromeCastContainer;
    protected BottomNavigationView bottomNavigationView;
    protected ImageView appLogo;
    protected TextView toolbarTitle;
    public int selectedPage;
    /**
     * Holds the selected provider's display name, not an id; empty means no provider, so the logo
     * is only redrawn when this text changes.
     */
    String lastMvpdId = "";

    /**
     * Every state other than NO_DEVICES_AVAILABLE shows the button when the cast feature is
     * enabled and may trigger the one-time introduction overlay.
     */
    private final CastStateListener castStateListener = newState -> {
        Logger2.debug("ToolbarBindingActivity","[onCastStateChanged] #cast; newState: %s", newState);
        // This listener is only registered after mediaRouteButton was found, so the field is set
        // whenever a state arrives here.
        if (newState == CastState.NO_DEVICES_AVAILABLE) {
            // hide the device select button
            mediaRouteButton.setVisibility(View.GONE);
        } else {
            mediaRouteButton.setVisibility(CloudPathManager.getInstance().getCastManager().isCastFeatureEnabled() ? View.VISIBLE : View.GONE);
            maybeShowCastIntroduction();
        }
    };

    public int getSelectedPage() {
        return selectedPage;
    }

    @Override
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupViews, so it captures the login status as it was when the activity was
        // created.
        observeMvpdState();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Order matters: every setup step below reads the fields that initViews fills, and
        // setupToolbar must come before the shouldShowToolbar check so that check can hide a
        // toolbar that setup left visible.
        initViews();
        setupToolbar();
        if (toolbar != null && !shouldShowToolbar()) {
            toolbar.setVisibility(View.GONE);
        }
        setupCastButton();
        // Restoring here overwrites any selectedPage set earlier; the bundle is null on a fresh
        // start, so the field keeps its value then.
        restoreSelectedPage(savedInstanceState);

        LifecycleUtils.setLaunching(false);

        // The status bar turns black for both bottom bar styles, even when the layout has no
        // bottom navigation view.
        if (AppConfig.getInstance().isBottomNavigationEnabled() || AppConfig.getInstance().isHorizontalBottomNavigationEnabled()) {
            setupBottomNavigation();
            StatusBarUtils.setStatusBarColor(this, ResourceIds.Colors.black);
        }
    }


    /**
     * Any of these lookups may return null when the subclass layout lacks the view; the later
     * setup and setter methods check for null before use.
     */
    protected void initViews() {
        toolbar = findViewById(ResourceIds.Ids.toolbar);
        toolbarTitle = findViewById(ResourceIds.Ids.toolbar_title);
        providerLogo = findViewById(ResourceIds.Ids.providerLogo);
        appLogo = findViewById(ResourceIds.Ids.app_logo);
        chromeCastContainer = findViewById(ResourceIds.Ids.chromeCast);
        bottomNavigationView = findViewById(ResourceIds.Ids.bottom_navigation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current selected page
        outState.putInt("selected_page", selectedPage);
    }

    /** False for a screen that starts without its toolbar (the main screen on the live tab). */
    protected boolean shouldShowToolbar() {
        return true;
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            // Zero inset lets the toolbar content start at the left edge even when a navigation
            // icon is shown.
            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
            // The title is drawn by the custom toolbarTitle view, so the action bar's own title is
            // turned off.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // A layout without an app logo gets no visible toolbar, independent of
            // shouldShowToolbar.
            if (appLogo == null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void setupBottomNavigation() {
        if (bottomNavigationView != null) {
            // Keeps the items from shifting sideways when the selection changes.
            bottomNavigationView.setItemHorizontalTranslationEnabled(false);
            bottomNavigationView.setOnNavigationItemSelectedListener(this::onBottomNavigationItemSelected);

            if (AppConfig.getInstance().isHorizontalBottomNavigationEnabled()) {
                LayoutInflater layoutInflater = getLayoutInflater();
                // Relies on the menu view being the first child of the BottomNavigationView and on
                // one item view per menu item, in menu order.
                BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                Menu menu = bottomNavigationView.getMenu();

                int defaultMenuId = ResourceIds.Ids.home;
                for (int i = 0; i < menu.size(); i++) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);

                    View badge = layoutInflater.inflate(ResourceIds.Layout.item_horizontal_bottom_navigation_bar, null, false);
                    ImageView icon = badge.findViewById(ResourceIds.Ids.icon);
                    TextView itemTitle = badge.findViewById(ResourceIds.Ids.title);

                    icon.setImageDrawable(menu.getItem(i).getIcon());
                    itemTitle.setText(menu.getItem(i).getTitle());
                    // Replaces the default icon and label with the inflated horizontal layout,
                    // which copies the menu item's icon and title.
                    itemView.removeAllViews();
                    itemView.addView(badge);

                    // Remembers the item whose position equals the view model's current index; if
                    // none matches, the home item stays the default.
                    if(getViewModel().getSelectedIndex() == i) {
                        defaultMenuId = menu.getItem(i).getItemId();
                    }
                }

                // For index 0 the bar first selects shows and then home, so home ends up checked
                // after a change from another item; each call passes through the item-selected
                // listener set above.
                if(getViewModel().getSelectedIndex() == 0) {
                    bottomNavigationView.setSelectedItemId(ResourceIds.Ids.shows);
                    bottomNavigationView.setSelectedItemId(ResourceIds.Ids.home);
                }
                else {
                    bottomNavigationView.setSelectedItemId(defaultMenuId);
                }
            }

            setMenuContentDescriptions();
        }
    }

    /**
     * Maps a tapped menu item to a navigation index through its numeric shortcut, then tags the
     * fragment arguments with why it is opened.
     */
    private boolean onBottomNavigationItemSelected(MenuItem menuItem) {
        Logger2.debug("ToolbarBindingActivity",
                "[%s.configureBottomNavigation.onNavigationItemSelected] #nav; menuItem: %s",
                getSimpleClassName(), menuItem);

        final NavigationItemCollection navItems = getViewModel().getNavigationItemCollection();

        // navigation shortcutChars must contain values according to navigationIdCollection
        final String navId = NavigationIdUtils.getIdFromIndex(
                Character.getNumericValue(menuItem.getNumericShortcut())
        );

        // Deep link arguments take precedence: they are reused and marked DEEP_LINK, and otherwise
        // fresh arguments marked NAVIGATION are stored on the view model.
        if (getViewModel().hasDeepLinkArguments()) {
            // add openReason DEEP_LINK
            BaseFragment.putOpenReason(getViewModel().getDeepLinkArguments(), BaseFragment.OpenReason.DEEP_LINK);
        } else {
            // create openReason NAVIGATION
            final Bundle args = BaseFragment.createArguments(BaseFragment.OpenReason.NAVIGATION);
            getViewModel().setNavigationArguments(args);
        }

        selectMenuItemByIndex(navItems.getItemIndexById(navId));
        // Returning true lets the bar show the tapped item as selected.
        return true;
    }

    /**
     * Uses the collection index as a menu position, so it assumes the menu items are in the same
     * order as the navigation collection.
     */
    protected MenuItem getMenuItemById(String navId) {
        int idx = getViewModel().getNavigationItemCollection().getItemIndexById(navId);
        return bottomNavigationView.getMenu().getItem(idx);
    }

    /**
     * Gives the shows, live and more items spoken descriptions for accessibility services.
     */
    private void setMenuContentDescriptions() {
        MenuItemCompat.setContentDescription(
                bottomNavigationView.getMenu().findItem(ResourceIds.Ids.shows),
                getString(ResourceIds.StringIds.menu_item_hint_shows));

        MenuItemCompat.setContentDescription(
                bottomNavigationView.getMenu().findItem(ResourceIds.Ids.live),
                getString(ResourceIds.StringIds.menu_item_hint_live));

        MenuItemCompat.setContentDescription(
                bottomNavigationView.getMenu().findItem(ResourceIds.Ids.more),
                getString(ResourceIds.StringIds.menu_item_hint_settings));
    }

    /**
     * Activates the menu item denoted by selectedItemIdx, and sets the toolbar title. A check on
     * getViewModel().getSelectedIndex() rejects the currently selected idx.
     * @param selectedItemIdx The index of the menu item being selected.
     */
    public void selectMenuItemByIndex(int selectedItemIdx) {
        if (selectedItemIdx != getViewModel().getSelectedIndex()) {
            // The index is taken from the visible items only, so it must be within the visible
            // list's range.
            NavigationItemCollection.NavigationItem navigationItem =
                    getViewModel().getNavigationItemCollection().getVisibleNavigationItems().get(selectedItemIdx);
            Logger2.debug("ToolbarBindingActivity","[%s.selectMenuItemByIdx] #nav; idx: %s, navItem: %s",
                    getSimpleClassName(), selectedItemIdx, navigationItem);

            updateToolbarTitle(navigationItem);
            // The view model places the chosen item into the contentFrame container using this
            // activity.
            getViewModel().selectNavigationItem(selectedItemIdx, this, ResourceIds.Ids.contentFrame);
        }
    }

    protected void updateToolbarTitle(NavigationItemCollection.NavigationItem navigationItem) {
        if (toolbarTitle != null && navigationItem != null) {
            // Only a fragment item with a title that is not the home item gets a title; example: a
            // fragment item titled "shows" shows "Shows", because capitalize upper-cases only the
            // first character, and home or an activity item clears the text.
            if (navigationItem.getIsFragment() && navigationItem.getTitle() != null
                    && !navigationItem.getId().equals("home")) {
                toolbarTitle.setText(org.apache.commons.lang3.StringUtils.capitalize(navigationItem.getTitle()));
            } else {
                toolbarTitle.setText("");
            }
        }
    }

    //call this when we need to refresh the logo
    public void refreshMvpd() {
        AuthMVPD mvpd = CloudPathManager.getInstance().getAuthManager().getSelectedMvpd();
        String currentMvpdId = mvpd == null ? "" : mvpd.getDisplayName();

        if(!lastMvpdId.equals(currentMvpdId)) {
            lastMvpdId = currentMvpdId;
            setMvpdLogo(mvpd);
        }
    }

    /*
    ====== Setup Chomecast section starts ======
     */
    private void setupCastButton() {
        // The cast button needs a chromecast config, a container in the layout and a network
        // connection; otherwise no button and no listener are set up.
        if (isCastAvailable()) {
            if (CloudPathManager.getInstance().isInitialized()){
                initCastButton();
            } else {
                /*
                 * Subscribe for castManager init
                 */
                CloudPathManager.getInstance().getInitializedState().observe(this, this::onCastAvailabilityChanged);
            }
        }
    }

    private void onCastAvailabilityChanged(Boolean isChromecastAvailable) {
        if (isChromecastAvailable) {
            initCastButton();
        }
    }

    private void initCastButton() {
        // Stops early on devices where casting is not supported, leaving mediaRouteButton null so
        // onDestroy skips the listener removal.
        if (!CloudPathManager.getInstance().getCastManager().isCastSupported()) return;

        //inflate cast button and set visibility based on authority cast feature enable
        CloudPathManager.getInstance().getCastManager().inflateCastButton(chromeCastContainer);

        clearCastBackground(chromeCastContainer);
        // The button is only found after inflateCastButton has placed it in the container.
        mediaRouteButton = chromeCastContainer.findViewById(R.id.media_route_button);

        if (mediaRouteButton != null) {
            // Supported cast but a disabled feature keeps the button in the layout but hidden.
            mediaRouteButton.setVisibility(CloudPathManager.getInstance().getCastManager().isCastFeatureEnabled() ? View.VISIBLE : View.GONE);
            addCastStateListener();
        }
    }

    private boolean isCastAvailable(){
        return ConfigManager.getInstance().getChromecastConfig() != null && chromeCastContainer != null && ConnectivityUtils.isAvailable(this);
    }

    /**
     * Makes both the container's first child and the route button transparent so the toolbar
     * background shows through.
     */
    private void clearCastBackground(ViewGroup castContainer) {
        if (castContainer != null) {
            MediaRouteButton mediaRouteButton = castContainer.findViewById(R.id.media_route_button);
            if (castContainer.getChildAt(0) != null)
                castContainer.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
            if (mediaRouteButton != null)
                mediaRouteButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void addCastStateListener() {
        CastContext castContext = ChromecastData.getInstance().castContext(this);

        if (castContext != null) {
            // Observe state of Chromecast and update the 'MediaRouteButton'.
            castContext.addCastStateListener(castStateListener);
        }
    }

    private void removeCastStateListener() {
        CastContext castContext = ChromecastData.getInstance().castContext(this);
        if (castContext != null) {
            castContext.removeCastStateListener(castStateListener);
        }
    }

    protected void maybeShowCastIntroduction() {
        Logger2.debug("ToolbarBindingActivity","[showChromeCastIntroduction] #cast;");

        // Posting delays the overlay until the queued layout work has run, so the button is laid
        // out before the overlay anchors to it.
        if (isCastButtonReady()) {
            mediaRouteButton.post(this::showCastIntroductoryOverlay);
        }
    }

    private void showCastIntroductoryOverlay() {
        AnalyticsTracker.getInstance().trackEvent("chrome_cast_introduction");
        IntroductoryOverlay introductoryOverlay = new IntroductoryOverlay.Builder(this, mediaRouteButton)
                .setTitleText(ResourceIds.StringIds.chrome_cast_introduction_text)
                .setSingleTime()
                .setOverlayColor(ResourceIds.Colors.black_overlay)
                .build();
        Logger2.debug("ToolbarBindingActivity"," Showing IntroductoryOverlay #cast;");
        introductoryOverlay.show();
    }

    /**
     * Width and height must be positive pixel sizes, so a button sized with MATCH_PARENT or
     * WRAP_CONTENT, which are negative constants, never counts as ready.
     */
    private boolean isCastButtonReady() {
        return mediaRouteButton != null
                && mediaRouteButton.getLayoutParams() != null
                && mediaRouteButton.getLayoutParams().height > 0
                && mediaRouteButton.getLayoutParams().width > 0
                && mediaRouteButton.getVisibility() == View.VISIBLE
                && mediaRouteButton.isEnabled();
    }

    /*
    ====== Setup Chomecast section ends ======
     */

    /*
    * group of public methods to access the setting of the toolbar
    */
    protected Toolbar getToolbar() {
        return toolbar;
    }

    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * Also resets alpha to fully opaque, undoing any fade set by setToolbarAlpha; toolbarTitle is
     * written without a null check, so it must exist when the toolbar does.
     */
    public void setToolbarState(boolean isToolbarVisible, String toolbarText){
        if (toolbar != null) {
            toolbar.setVisibility(isToolbarVisible ? View.VISIBLE : View.GONE);
            toolbar.setAlpha(1.0f);
            toolbarTitle.setText(toolbarText);
        }
    }

    /** Shows the toolbar's title with the text, or hides it. */
    public void setToolbarTitle(boolean visible, String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarBackground(final int drawableRes) {
        if (toolbar != null){
            toolbar.setBackground(ContextCompat.getDrawable(this, drawableRes));
            toolbar.setAlpha(1.0f);
        }

    }
    public void setBottomNavigationBackground(final int backgroundColor) {
        if (bottomNavigationView != null) {
            bottomNavigationView.setBackground(new ColorDrawable(backgroundColor));
        }
    }

    public void setBottomNavigationVisible(boolean visible) {
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A screen drawn up to the top: the toolbar's bar lets it show through. */
    public void setTransparentMode(boolean transparent) {
        // Colours the toolbar's parent, not the toolbar itself; a non-View parent leaves it
        // unchanged.
        if (toolbar != null && toolbar.getParent() instanceof View) {
            ((View) toolbar.getParent()).setBackgroundColor(transparent ? android.graphics.Color.TRANSPARENT
                    : ContextCompat.getColor(this, ResourceIds.Colors.black));
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
            toolbar.setAlpha(1.0f);
        }
    }

    /** The colour behind the screens' content. */
    public void setWindowBackgroundColor(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    public void setBackgroundColorRes(int colorRes) {
        setWindowBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setStatusBarColorRes(int colorRes) {
        StatusBarUtils.setStatusBarColor(this, colorRes);
    }
    /**
     * Returns without change when there is no toolbar or it has no layout params yet.
     */
    public void setToolbarScrollable(boolean scrollable) {
        if (getToolbar() == null || getToolbar().getLayoutParams() == null) {
            return;
        }

        final AppBarLayout appBarLayout = findViewById(ResourceIds.Ids.activity_app_bar);
        // The cast requires the toolbar to sit directly inside an AppBarLayout.
        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) getToolbar().getLayoutParams();

        if (!scrollable){
            // Zero flags pin the toolbar; SCROLL with SNAP lets it scroll away with content and
            // snap fully in or out.
            params.setScrollFlags(0);
        } else{
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        // Needed so the app bar re-reads the changed scroll flags.
        appBarLayout.requestLayout();
    }
    private void restoreSelectedPage(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing.
            selectedPage = savedInstanceState.getInt("selected_page");
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleUtils.setResumed(false);
        // Unregistering here pairs with the register in onResume, so the activity only receives
        // registry events while resumed.
        ListenerRegistry.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a provider change made while another screen was in front.
        refreshMvpd();
        LifecycleUtils.setCurrentActivity(this);
        ListenerRegistry.register(this);
    }


    @Override
    protected void onDestroy() {
        // The listener is only added once the cast button has been found, so it is only removed
        // where setup could have added it.
        if (mediaRouteButton != null) {
            removeCastStateListener();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    private void observeMvpdState() {
        final boolean isLoggedIn = CloudPathManager.getInstance().getAuthManager().isLoggedIn();
        // The lambda compares the login status captured at creation with the current one, so the
        // logo refreshes only after initialization and a login or logout since then.
        CloudPathManager.getInstance().getInitializedState().observe(
                this, isChromeCastAvailable -> onMvpdStateChanged(isLoggedIn, isChromeCastAvailable));
    }

    private void onMvpdStateChanged(boolean isLoggedIn, Boolean isChromeCastAvailable) {
        // The Boolean is unboxed here, so the observed value must not be null.
        if (isChromeCastAvailable && isLoggedIn != CloudPathManager.getInstance().getAuthManager().isLoggedIn()) {
            refreshMvpd();
        }
    }

    public void setMvpdLogo(AuthMVPD mvpd) {
        Log.v("authDebug", "setMvpd called");
        if (providerLogo != null) {
            // A missing provider or logo path clears the image and hides the view.
            if (mvpd == null || mvpd.getLogoPath() == null) {
                Log.v("authDebug", "setMvpd called will hide MVPD");
                providerLogo.setImageBitmap(null);
                providerLogo.setVisibility(View.GONE);
            } else {
                Log.v("authDebug", "setMvpd called will display MVPD");
                providerLogo.setVisibility(View.VISIBLE);
                // The image URL is the configured base URL, a slash and the provider's logo path,
                // loaded at the very small size.
                ImageLoader.getInstance().loadImage(ConfigManager.getInstance().getImageBaseUrl() + '/' + mvpd.getLogoPath(), providerLogo, null, ImageSize.VERY_SMALL);
                providerLogo.setContentDescription(mvpd.getDisplayName());
                // Tapping the logo opens the provider page in WebViewActivity.
                providerLogo.setOnClickListener(this::openMvpdWebView);
            }
        }
    }

    private void openMvpdWebView(View view) {
        CloudPathManager.getInstance().getAuthManager().openMvpdPage(this, WebViewActivity.class);
    }
    public void enableHomeUpButton() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Replaces the default up arrow with the app's back arrow drawable.
            Drawable upArrow = getResources().getDrawable(ResourceIds.Drawables.back_arrow_copy);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    public void disableHomeUpButton() {
        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public void setToolbarAlpha(float alpha){
        // toolbar is used without a null check, so this needs a layout that has a toolbar.
        toolbar.setAlpha(alpha);
    }

    private String getSimpleClassName() {
        return getClass().getSimpleName();
    }
}
