/*
 * Declares the force-update dialog binding: the title, message and button views, held as final
 * fields filled by the subclass constructor, and two bindable variables, the update details and
 * the button's click listener. The setters are abstract, and the getters return the stored values.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_force_update.xml: the views its users read and the variables they set.
 */
public abstract class ForceUpdateDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView updateTitle;

    @NonNull
    public final android.widget.TextView updateMessage;

    @NonNull
    public final android.widget.Button updateButton;

    /**
     * executeBindings reads this for the title and message; when it is null, both texts are set to
     * null.
     */
    @Bindable
    protected com.cylara.logic.model.ForceUpdateInfo mUpdateInfo;

    /**
     * Handed to the update button unchanged; null leaves the button with no click listener.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnUpdateClick;

    protected ForceUpdateDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView updateTitle, android.widget.TextView updateMessage, android.widget.Button updateButton) {
        super(bindingComponent, root, localFieldCount);
        this.updateTitle = updateTitle;
        this.updateMessage = updateMessage;
        this.updateButton = updateButton;
    }

    public abstract void setUpdateInfo(@Nullable com.cylara.logic.model.ForceUpdateInfo updateInfo);

    @Nullable
    public com.cylara.logic.model.ForceUpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public abstract void setOnUpdateClick(@Nullable android.view.View.OnClickListener onUpdateClick);

    @Nullable
    public android.view.View.OnClickListener getOnUpdateClick() {
        return mOnUpdateClick;
    }
}
