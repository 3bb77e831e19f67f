package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section_video_story_item.xml: the views its users read and the variables they set.
 */
public abstract class VideoStoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView storyArtView;

    protected VideoStoryItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView storyArtView) {
        super(bindingComponent, root, localFieldCount);
        this.storyArtView = storyArtView;
    }
}
