/*
 * Shows the settings list bound to SettingsViewModel and rebuilds its items on every resume. If
 * the host set the contact-us flag, the first rebind opens Contact Us once. When the OneTrust flag
 * is on, onCreateView starts the OneTrust headless SDK, whose success callback copies the
 * cookie-button text into the view model, and it builds a status receiver that onResume registers
 * and onPause unregisters. Deep-link arguments replace this fragment with a networks or brand
 * fragment. The static loadStyledHtml wraps HTML fragments in raw CSS chosen by screen size.
 */
package com.cylara.commonui.components.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.adapter.SettingsListAdapter;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.databinding.FragmentSettingsBinding;
import com.cylara.commonui.eventhandlers.ContentEventHandler;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.ListItem;
import com.cylara.logic.utils.AppConfig;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SettingsFragment
        extends BaseBindingFragment<FragmentSettingsBinding, SettingsViewModel> {
    protected RecyclerView recyclerView;
    /**
     * This field and otEventAction hold the last status and action the receiver got, starting at 0
     * and "".
     */
    private int otEventStatus = 0;
    private String otEventAction = "";
    private BroadcastReceiver statusReceiver;

    /**
     * The host sets this before the fragment is committed. onBound clears it after it is used, so
     * Contact Us opens at most once per setting.
     */
    private boolean contactUsPrompt = false;

    public SettingsFragment() {
        Logger2.verbose("SettingsFragment", "/init/ no args");
    }

    public static SettingsFragment newInstance() {
        Logger2.verbose("SettingsFragment", "/newInstance/ no args");
        return new SettingsFragment();
    }

    public static void loadStyledHtml(WebView webView, String html) {
        // A null html leaves the WebView untouched.
        if (html != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            BufferedReader r = new BufferedReader(new InputStreamReader(webView.getContext().getResources().openRawResource(getSettingsDetailLayout(webView.getContext()))));
            StringBuilder total = new StringBuilder();
            try {
                String line;
                // readLine drops line terminators, so the CSS lines are joined with no separator.
                // If an IOException occurs, whatever was read so far is used.
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String css16sp = total.toString();

            html = "<HTML><HEAD><meta http-equiv=\"Content-Type\" content=\"text/html; "
                    + "charset=UTF-8\"/> <STYLE type=\"text/css\">" + css16sp
                    + "</STYLE></HEAD><BODY>" + html
                    + "</BODY></HTML><br/><br/><br/>";

            // Base64 encoding spares the markup from URL escaping, so characters such as '#' and
            // '%' load as written.
            webView.loadData(Base64.encodeToString(html.getBytes(), Base64.DEFAULT),
                    "text/html; charset=utf-8", "base64");
        }
    }

    /**
     * Large and xlarge screens get settings_detail_large, normal and small get settings_detail.
     * Any other size, including undefined, gets settings_detail.
     */
    private static int getSettingsDetailLayout(Context context) {
        int layout = R.raw.settings_detail;
        // The mask keeps only the size bits; for example, size value 3 (SCREENLAYOUT_SIZE_LARGE)
        // selects settings_detail_large.
        int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                layout = R.raw.settings_detail_large;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                layout = R.raw.settings_detail;
                break;
            default:
                layout = R.raw.settings_detail;
                break;
        }
        return layout;
    }

    public void setContactUsPrompt(boolean prompt) {
        contactUsPrompt = prompt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPageView(requireActivity(), "Settings", "Settings");
        // Runs on every start, so the user's show-video data is cleared each time the screen
        // becomes visible.
        clearVideoData();
    }

    @Override
    protected void setupViewModel() {
        super.setupViewModel();

        if (!AppConfig.getInstance().isAnalyticsDisabled()) {
            // The page context is reset only when analytics is enabled.
            AnalyticsTracker2.getInstance().setPageContext(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final FragmentSettingsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_settings, container, false);
        // Binds the viewModel field inherited from the base class as it stands when the view is
        // created.
        binding.setViewModel(viewModel);
        binding.setFragment(this);

        // recyclerView must be set here because onBound reads the list items through its adapter.
        bindViews(binding.getRoot());

        binding.addOnRebindCallback(new OnRebindCallback() {
            @Override
            public void onBound(ViewDataBinding binding) {
                super.onBound(binding);
                // onBound fires after each rebind, but the flag is reset below, so later rebinds
                // skip this. The adapter is cast to SettingsListAdapter, so any other adapter
                // would throw ClassCastException.
                if (contactUsPrompt) {
                    ContentEventHandler eventHandler = new ContentEventHandler(
                            ((SettingsListAdapter) recyclerView.getAdapter()).getItems());
                    ContentEventHandler.openContactUs(container.getContext());
                    contactUsPrompt = false;
                }
            }
        });

        // The same flag gates registration in onResume and unregistration in onPause, and both use
        // the statusReceiver created in this branch.
        if (LaunchDarklyManager.isOneTrustEnabled()) {
            final OTPublishersHeadlessSDK otPublishersHeadlessSDK =
                    new OTPublishersHeadlessSDK(getActivity());
            OTUXParams uxParams = OTUXParams.OTUXParamsBuilder.newInstance()
                    // no action bar
                    .setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR").build();

            OTSdkParams sdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
                    .setOTUXParams(uxParams).build();
            otPublishersHeadlessSDK.initOTSDKData("cdn.cookielaw.org",
                    ConfigManager.getInstance().getOneTrustAppId(), PreferencesStore.getLanguageCode(), sdkParams, new
                            OTCallback() {
                                @Override
                                public void onSuccess(OTResponse response) {
                                    FragmentActivity activity = getActivity();
                                    // The callback can arrive after the fragment has detached;
                                    // with no activity it does nothing.
                                    if (activity == null) {
                                        return;
                                    }
                                    // Success counts only when the SDK data is neither null nor
                                    // empty; otherwise an error is logged and doNotSellText keeps
                                    // its current value.
                                    if (otPublishersHeadlessSDK.getOTSDKData() != null &&
                                            !otPublishersHeadlessSDK.getOTSDKData().isEmpty()) {
                                        List<ListItem> items = viewModel.listItems;

                                        OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(activity);
                                        // A second SDK instance tied to the current activity
                                        // supplies the cookie-button text. optString gives "" when
                                        // the key is missing, and refreshItems then rebuilds the
                                        // rows so the new label shows.
                                        viewModel.doNotSellText = otPublishersHeadlessSDK.getDomainGroupData().optString("CookieSettingButtonText");
                                        viewModel.refreshItems();
                                        Logger2.debug("SettingsFragment", "otPublishersHeadlessSDK.initOTSDKData success");

                                    } else {
                                        Logger2.error("SettingsFragment", "otPublishersHeadlessSDK.initOTSDKData null");
                                    }
                                }

                                @Override
                                public void onFailure(OTResponse response) {
                                    // Failure is only logged, and doNotSellText keeps its previous
                                    // value.
                                    Logger2.warn("SettingsFragment", "caNoticeClick: otPublishersHeadlessSDK.initOTSDKData onFailure: " +
                                            "errorCode: %s error: %s errorDetails: %s", response.getResponseCode(), response.toString(),
                                            response.getResponseMessage());
                                }
                            });

            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as -1.
                    otEventStatus = intent.getIntExtra("OTT_EVENT_STATUS",
                            -1);
                    otEventAction = intent.getAction();
                    Logger2.debug("SettingsFragment", "Intent name: " + intent.getAction()
                            + " status = " + intent.getIntExtra("OTT_EVENT_STATUS", -1));

                    // Tracking and storing happen only with consent tracking on and an action
                    // equal to "dummy". Status 1 is stored as a single space, and any other status
                    // as its decimal string; for example, 0 is stored as "0".
                    if (context != null && PreferencesStore.isConsentTrackingEnabled()
                            && otEventAction.matches("dummy")) {
                        AnalyticsTracker.trackOneTrustEvent(context, otEventAction, Integer.toString(otEventStatus));
                        PreferencesStore.setConsentStatus(otEventStatus == 1 ? " " : Integer.toString(otEventStatus));
                    }
                }
            };
        } else {
            // With OneTrust off, the row label is the localized string rather than the view
            // model's English default.
            viewModel.doNotSellText = getString(R.string.settings_do_not_sell_my_personal_info);
        }

        return binding.getRoot();
    }

    @Override
    protected Class<SettingsViewModel> getViewModelClass() {
        return SettingsViewModel.class;
    }

    @Override
    protected void onViewModelReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Deep-link handling runs only when arguments were supplied.
        configureMainActivity();
        if (getArguments() != null) {
            handleDeeplink();
        }
    }

    private void configureMainActivity() {
        // Any non-null host must be a MainActivity, or these casts throw ClassCastException.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).enableHomeUpButton();
            ((MainActivity) getActivity()).setToolbarBackground(R.color.bonanza_dark_gray_background);
            WindowUtils.setStatusBarColor(getActivity(), false, R.color.bonanza_dark_gray_background);
            ((MainActivity) getActivity()).setBottomNavigationBackground(ContextCompat.getColor(getActivity(), R.color.bottom_nav_black));
        }
    }

    private void handleDeeplink() {
        // Both parts default to "", so absent keys match no branch and nothing opens.
        String linkPart1 = getArguments().getString("DEEPLINK_TO", "");
        String linkPart2 = getArguments().getString("DEEPLINK_TO_PT_2", "");

        Logger2.debug("SettingsFragment", "[deeplinkHandle] #deepLink; linkPart1: '%s', linkPart2: '%s'", linkPart1, linkPart2);

        if (linkPart1.equals("networks")) {
            TextView title = getActivity().findViewById(R.id.toolbar_title);
            // The brand fragment needs both the matching second part and the preview flag;
            // otherwise the networks fragment gets these same arguments.
            if (linkPart2.equals("peacock") && SessionManager2.isPeacockPreviewEnabled()) {
                title.setText("");
                openDeeplinkFragment(NavigationManager.getInstance().getFragmentFactory().createBrandFragment("peacock", "Peacock", -1, -1, true), "peacock");
            } else {
                title.setText(getResources().getString(R.string.top_navigation_networks));
                Fragment networksFragment = new NetworksFragment();
                networksFragment.setArguments(getArguments());
                openDeeplinkFragment(networksFragment, "networks");
            }
        }
    }

    private void openDeeplinkFragment(Fragment fragment, String fragmentName) {
        Logger2.debug("SettingsFragment", "[openDeeplinkFragment] #deepLink; fragment: %s, fragmentName: %s", fragment, fragmentName);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        // The transaction replaces this fragment in the activity's contentFrame without a
        // back-stack entry. fragmentName is only logged.
        ft.replace(R.id.contentFrame, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up changes in sign-in, provider link and flags made on
        // other screens.
        viewModel.refreshItems();

        TextView title = getActivity().findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.top_navigation_more));

        if (LaunchDarklyManager.isOneTrustEnabled()) {
            //register broadcast receiver for CAT Category status
            IntentFilter statusIntentFilter = new IntentFilter();
            // Registers fourteen actions: "1" to "14", with "dummy" in place of "3".
            for (int eventType = 1; eventType <= 14; eventType++) {
                if (eventType == 3) {
                    statusIntentFilter.addAction("dummy");
                } else {
                    statusIntentFilter.addAction(Integer.toString(eventType));
                }
            }

            Logger2.debug("SettingsFragment", "[onResume] register catStatusReceiver");
            try {
                // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. A
                // registration error is logged, not rethrown.
                ContextCompat.registerReceiver(getContext(), statusReceiver, statusIntentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (IllegalArgumentException e) {
                Logger2.error("SettingsFragment", "[onResume] Registering receiver Error: %s", e);
            }
        }
    }

    @Override
    public void onPause() {
        Logger2.debug("SettingsFragment", "[onPause] unregister catStatusReceiver");
        if (LaunchDarklyManager.isOneTrustEnabled()) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example after onResume failed to register it; the error is
                // logged and pausing continues.
                getContext().unregisterReceiver(statusReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.error("SettingsFragment", "[onPause] Registering receiver Error: %s", e);
            }
        }
        super.onPause();
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.item_list);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void clearVideoData() {
        AuthManager2.getInstance().getUserData().clearShowVideoData();
    }

    /**
     * SettingsActivity.onSettingsDismissed calls this to rebuild the list.
     */
    public SettingsViewModel getViewModel() {
        return viewModel;
    }
}
