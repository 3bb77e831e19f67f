/*
 * Builds the settings rows the fragment binds to. refreshItems rebuilds the whole list from the
 * current sign-in, provider, feature-flag and config state and notifies BR.listItems so bound
 * views update. Rows run from a profile or header row, through account, content and help rows, to
 * legal rows and optional extras, and end with the app-version row. listItems is null until
 * refreshItems runs.
 */
package com.cylara.commonui.components.ui.settings;

import android.content.res.Resources;
import android.os.Build;

import androidx.databinding.Bindable;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.BR;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.settings.analytics.SettingsAnalytics;
import com.cylara.commonui.components.ui.settings.interactor.SettingsInteractor;
import com.cylara.commonui.components.ui.settings.router.SettingsRouter;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AppVersionRow;
import com.cylara.logic.model.DividerSetting;
import com.cylara.logic.model.HeaderSetting;
import com.cylara.logic.model.ListItem;
import com.cylara.logic.model.ProfileSetting;
import com.cylara.logic.model.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewModel
        extends BaseViewModel<SettingsRouter,
        SettingsInteractor,
        SettingsAnalytics> {

    /**
     * The English default is used only if nothing overwrites it. The fragment sets it from the
     * OneTrust SDK or a localized string, and the list uses it only when the language toggle is
     * enabled.
     */
    public String doNotSellText = "Do Not Sell My Personal Information";
    /**
     * The list is replaced whole by each refresh rather than changed in place, so anyone holding
     * the old list keeps the old rows.
     */
    protected List<ListItem> listItems;
    private Resources resources;

    public SettingsViewModel(SettingsInteractor interactor,
                             SettingsRouter router,
                             SettingsAnalytics analytics,
                             Resources resources) {
        super(interactor, router, analytics);
        this.resources = resources;
    }

    public static boolean isVideoPlaybackEnabled() {
        // Reads the "video_playback" preference, false when unset.
        return PreferencesStore.getPreferences().getBoolean("video_playback", false);
    }

    @Override
    protected void onInit() {
    }

    @Bindable
    public List<ListItem> getListItems() {
        return listItems;
    }

    public void refreshItems() {
        listItems = buildSettingsItems();
        // Without this notification, bound views would keep showing the previous list.
        notifyBindingChanged(BR.listItems);
    }

    private List<ListItem> buildSettingsItems() {
        List<ListItem> items = new ArrayList<>();

        // A signed-in user gets the profile row; anyone else gets the header row.
        if (isSignedIn()) {
            items.add(new ProfileSetting("sign_out_nbc"));
        } else {
            items.add(new HeaderSetting("header"));
        }

        items.add(new DividerSetting("divider"));


        // Only one of the two provider rows is added; for example, a linked provider yields
        // "sign_out_tv_provider".
        if (!CreditUtils.isProviderLinked()) {
            items.add(new SettingsItem("sign_in_tv_provider", resources.getString(R.string.settings_sign_in_tv_provider)));
        } else {
            items.add(new SettingsItem("sign_out_tv_provider", resources.getString(R.string.settings_sign_out_tv_provider)));
        }

        if (SessionManager2.isLanguageToggleEnabled()) {
            items.add(new SettingsItem("language_toggle", resources.getString(R.string.settings_item_app_language)));
        }
        items.add(new SettingsItem("playback", resources.getString(R.string.settings_playback)));

        items.add(new DividerSetting("divider"));

        if (SessionManager2.isPeacockEnabled()) {
            items.add(new SettingsItem("peacock", resources.getString(R.string.settings_peacock)));
        }

        if (SessionManager2.isPeacockPreviewEnabled()) {
            // The preview row uses the same title as the plain row and adds a drawable, so both
            // can appear when both flags are on.
            items.add(new SettingsItem("peacock_preview", resources.getString(R.string.settings_peacock), R.drawable.peacock_preview_unselected));
        }

        items.add(new SettingsItem("networks", resources.getString(R.string.settings_networks)));
        // The schedule row is added when the organization equals "nbc" in any letter case.
        if (isNbcMarket()) {
            items.add(new SettingsItem("local schedule", resources.getString(R.string.settings_schedule)));
        }
        items.add(new SettingsItem("faq", resources.getString(R.string.settings_faq)));
        items.add(new SettingsItem("contact_us", resources.getString(R.string.settings_contact_us_title)));

        items.add(new DividerSetting("divider"));

        items.add(new SettingsItem("accessibility", resources.getString(R.string.settings_accessibility)));

        items.add(new SettingsItem("ad_choices", resources.getString(R.string.settings_ad_choices)));
        items.add(new SettingsItem("privacy", resources.getString(R.string.settings_privacy)));
        items.add(new SettingsItem("ca notice", resources.getString(R.string.settings_ca_notice)));
        // Only with the language toggle on does this row use doNotSellText; otherwise it takes the
        // localized resource string.
        if (SessionManager2.isLanguageToggleEnabled()) {
            items.add(new SettingsItem("dns", doNotSellText));
        } else {
            items.add(new SettingsItem("dns", resources.getString(R.string.settings_do_not_sell_my_personal_info)));
        }

        items.add(new SettingsItem("terms", ConfigManager.getInstance().getTermsTitle()));


        if (isSignedIn()) {
            items.add(new SettingsItem("video_viewing_policy", resources.getString(R.string.settings_video_viewing_policy)));
        }

        if (ConfigManager.getInstance().isNielsenEnabled()) {
            items.add(new SettingsItem("nielsen", resources.getString(R.string.settings_nielsen)));
        }


        // LOLLIPOP is API 21, so this row appears only on API levels 20 and below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            items.add(new SettingsItem("closed_captions", resources.getString(R.string.settings_closed_captions)));
        }

        if (ConfigManager.getInstance().isDevSettingsEnabled()) {
            items.add(new SettingsItem("dev_settings", resources.getString(R.string.menu_item_title_dev_settings)));
        }

        // The version row is always last, whatever flags are set.
        items.add(new AppVersionRow());

        return items;
    }

    private boolean isSignedIn() {
        return AuthManager2.getInstance().isUserSignedIn();
    }

    private boolean isNbcMarket() {
        return ConfigManager.getInstance().getOrganization().equalsIgnoreCase("nbc");
    }

    @Override
    public void onDataReset() {

    }
}
