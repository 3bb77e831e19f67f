/*
 * Holds the three child views of a video tile (its art, its title and its out-of-package label) as
 * public final fields, each set once by the subclass constructor. This class declares no bindable
 * variables of its own.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_section_video_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView videoArt;

    @NonNull
    public final android.widget.TextView videoTitle;

    @NonNull
    public final android.widget.TextView videoOutOfPackage;

    protected BffSectionVideoItemBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView videoArt, android.widget.TextView videoTitle, android.widget.TextView videoOutOfPackage) {
        super(bindingComponent, root, localFieldCount);
        this.videoArt = videoArt;
        this.videoTitle = videoTitle;
        this.videoOutOfPackage = videoOutOfPackage;
    }
}
