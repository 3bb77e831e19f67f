package com.cylara.commonui.eventhandlers;

import android.content.Context;
import android.content.Intent;

import com.cylara.commonui.R;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.ListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a tap on a settings row opens: the networks item of the navigation in the content frame,
 * or the web page the environment config gives for the row.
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
        if ("networks".equals(item.getId())) {
            NavigationManager.getInstance().navigate("networks", context, R.id.contentFrame, null);
        } else if (PAGE_URL_KEYS.containsKey(item.getId())) {
            openPage(context, PAGE_URL_KEYS.get(item.getId()));
        }
    }

    public static void openContactUs(Context context) {
        openPage(context, PAGE_URL_KEYS.get("contact_us"));
    }

    private static void openPage(Context context, String urlKey) {
        String url = ConfigManager.getInstance().getString(urlKey);
        if (url != null) {
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
        }
    }
}
