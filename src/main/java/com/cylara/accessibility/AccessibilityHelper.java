package com.cylara.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the device's accessibility services (a screen reader) are on, kept current as the user
 * turns them on or off.
 */
public class AccessibilityHelper {
    private final MutableLiveData<Boolean> accessibilityEnabled = new MutableLiveData<>();

    public AccessibilityHelper(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityEnabled.setValue(manager != null && manager.isEnabled());
        if (manager != null) {
            manager.addAccessibilityStateChangeListener(accessibilityEnabled::postValue);
        }
    }

    public LiveData<Boolean> getAccessibilityEnabled() {
        return accessibilityEnabled;
    }
}
