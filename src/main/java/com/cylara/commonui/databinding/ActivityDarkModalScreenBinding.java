/*
 * Holds the dark modal layout's title and message views and the content variable that a subclass
 * binds into them.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_dark_modal_screen.xml: the views its users read and the variables they set.
 */
public abstract class ActivityDarkModalScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView modalTitle;

    @NonNull
    public final android.widget.TextView modalMessage;

    /**
     * This is the last content passed to setModalContent. It is null until one is set, and
     * getModalContent returns it as it is.
     */
    @Bindable
    protected com.cylara.logic.model.DarkModalContent mModalContent;

    /**
     * The views arrive already looked up from the layout, and localFieldCount tells the base class
     * how many observable slots to track.
     */
    protected ActivityDarkModalScreenBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView modalTitle, android.widget.TextView modalMessage) {
        super(bindingComponent, root, localFieldCount);
        this.modalTitle = modalTitle;
        this.modalMessage = modalMessage;
    }

    public abstract void setModalContent(@Nullable com.cylara.logic.model.DarkModalContent modalContent);

    @Nullable
    public com.cylara.logic.model.DarkModalContent getModalContent() {
        return mModalContent;
    }
}
