package com.cylara.commonui.eventhandlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.SettingsDetailActivity;
import com.cylara.commonui.components.ui.devsettings.DevSettings;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.components.ui.settings.SettingsHost;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.ListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a tap on a settings row opens: the profile's sign-out, the TV provider's sign-in (or its
 * sign-out), the Peacock link or the Peacock brand page, the networks grid in the content frame,
 * the playback and closed-captions details, or the web page the environment config gives for the
 * row in the settings detail screen.
 */
public class ContentEventHandler {
    /** The env config key of each web page row's address. */
    private static final Map<String, String> PAGE_URL_KEYS = new HashMap<>();

    static {
        PAGE_URL_KEYS.put("faq", "faqUrl");
        PAGE_URL_KEYS.put("contact_us", "contactUsUrl");
        PAGE_URL_KEYS.put("accessibility", "accessibilityUrl");
        PAGE_URL_KEYS.put("ad_choices", "adChoicesUrl");
        PAGE_URL_KEYS.put("privacy", "privacyUrl");
        PAGE_URL_KEYS.put("ca notice", "caNoticeUrl");
        PAGE_URL_KEYS.put("dns", "doNotSellUrl");
        PAGE_URL_KEYS.put("terms", "termsUrl");
        PAGE_URL_KEYS.put("video_viewing_policy", "videoViewingPolicyUrl");
        PAGE_URL_KEYS.put("nielsen", "nielsenUrl");
    }

    private final List<ListItem> items;

    public ContentEventHandler(List<ListItem> items) {
        this.items = items;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void onItemClick(Context context, ListItem item) {
        switch (item.getId()) {
            case "sign_out_nbc":
                CreditUtils.handleSignInOut((Activity) context);
                // the host builds the list again (the profile row changed)
                if (context instanceof SettingsHost) {
                    ((SettingsHost) context).onSettingsDismissed();
                }
                break;
            case "sign_in_tv_provider":
                // the app's provider sign-in, as the sign-in screen's "link provider" opens it
                context.startActivity(new Intent(context, NavigationManager.getInstance().getAuthActivities().getMvpdAuthActivity())
                        .putExtra("authType", "mainAuthentication"));
                break;
            case "sign_out_tv_provider":
                CloudPathManager.getInstance().getAuthManager().logout();
                PreferencesStore.setSelectedMvpdId(null);
                // the host builds the list again (the provider row changed)
                if (context instanceof SettingsHost) {
                    ((SettingsHost) context).onSettingsDismissed();
                }
                break;
            case "peacock":
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.getInstance().getPeacockLink())));
                break;
            case "peacock_preview":
                openPeacockPreview(context);
                break;
            case "networks":
                openNetworks(context);
                break;
            case "dev_settings":
                context.startActivity(new Intent(context, DevSettings.class));
                break;
            case "playback":
            case "closed_captions":
                openDetail(context, item.getId());
                break;
            default:
                if (PAGE_URL_KEYS.containsKey(item.getId())) {
                    openPage(context, PAGE_URL_KEYS.get(item.getId()));
                }
                break;
        }
    }

    public static void openContactUs(Context context) {
        openPage(context, PAGE_URL_KEYS.get("contact_us"));
    }

    /** The sign-up form's first page is done: its account is made, then the second page shows. */
    public static void handleContinue(android.app.Activity activity) {
        if (activity instanceof com.cylara.commonui.components.ui.authentication.view.AuthActivity) {
            ((com.cylara.commonui.components.ui.authentication.view.AuthActivity) activity).getViewModel()
                    .handleAuthAction(com.cylara.commonui.components.ui.authentication.helper.AuthAction.SIGN_UP_EMAIL_FIRST_PAGE);
        }
    }

    /** The account forms' agreement links: terms of use, privacy policy, the California notice. */
    public static void openFirstLink(Context context) {
        openPage(context, PAGE_URL_KEYS.get("terms"));
    }

    public static void openSecondLink(Context context) {
        openPage(context, PAGE_URL_KEYS.get("privacy"));
    }

    public static void openThirdLink(Context context) {
        openPage(context, PAGE_URL_KEYS.get("ca notice"));
    }

    /** The Peacock offer's agreement links: its terms of use and privacy policy. */
    public static void openFirstLink2(Context context) {
        openPage(context, "peacockTermsUrl");
    }

    public static void openSecondLink2(Context context) {
        openPage(context, "peacockPrivacyUrl");
    }

    private static void openPage(Context context, String urlKey) {
        String url = ConfigManager.getInstance().getString(urlKey);
        if (url != null) {
            openDetail(context, url);
        }
    }

    private static void openDetail(Context context, String url) {
        context.startActivity(new Intent(context, SettingsDetailActivity.class).putExtra("url", url));
    }

    /**
     * The networks grid in the content frame, as the settings show it for a networks link (the
     * navigation has no networks item: MainActivity sends such a link to the More tab).
     */
    private static void openNetworks(Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText(R.string.top_navigation_networks);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new NetworksFragment()).commit();
    }

    /** The Peacock brand page in the content frame, as the settings show it for a networks/peacock link. */
    private static void openPeacockPreview(Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText("");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, NavigationManager.getInstance()
                .getFragmentFactory().createBrandFragment("peacock", "Peacock", -1, -1, true)).commit();
    }
}
