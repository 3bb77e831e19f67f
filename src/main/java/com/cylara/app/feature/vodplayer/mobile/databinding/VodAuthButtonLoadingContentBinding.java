package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/vod_auth_button_loading_content.xml: the views its users read and the variables they set.
 */
public abstract class VodAuthButtonLoadingContentBinding extends ViewDataBinding {
    protected VodAuthButtonLoadingContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
