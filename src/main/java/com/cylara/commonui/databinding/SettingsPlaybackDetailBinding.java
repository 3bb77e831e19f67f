package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/settings_playback_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsPlaybackDetailBinding extends ViewDataBinding {
    protected SettingsPlaybackDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
