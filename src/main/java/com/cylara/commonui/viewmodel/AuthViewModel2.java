package com.cylara.commonui.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * The provider sign-in screen's state: which of its two tabs is shown (the provider list or the
 * provider's sign-in page) and the provider signed in with (its logos and short name).
 */
public class AuthViewModel2 extends BaseObservable {
    private final Context context;
    private final Tab providersTab = new Tab();
    private final Tab signInTab = new Tab();
    public final ObservableField<String> logoUrl = new ObservableField<>();
    public final ObservableField<String> whiteLogoUrl = new ObservableField<>();
    public final ObservableField<String> darkLogoUrl = new ObservableField<>();
    public final ObservableField<String> pickerLogoUrl = new ObservableField<>();
    public final ObservableField<String> shortName = new ObservableField<>();

    public AuthViewModel2(Context context) {
        this.context = context;
    }

    public Tab getProvidersTab() {
        return providersTab;
    }

    public Tab getSignInTab() {
        return signInTab;
    }

    /** The provider list shown: only one tab is selected at a time. */
    public void selectProvidersTab() {
        providersTab.setSelected(true);
        signInTab.setSelected(false);
    }

    public void selectSignInTab() {
        signInTab.setSelected(true);
        providersTab.setSelected(false);
    }

    public void setMvpdInfo(String logoUrl, String whiteLogoUrl, String darkLogoUrl, String pickerLogoUrl, String shortName) {
        this.logoUrl.set(logoUrl);
        this.whiteLogoUrl.set(whiteLogoUrl);
        this.darkLogoUrl.set(darkLogoUrl);
        this.pickerLogoUrl.set(pickerLogoUrl);
        this.shortName.set(shortName);
    }

    /** One tab of the screen. */
    public static class Tab extends BaseObservable {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            notifyChange();
        }
    }
}
