/*
 * Declares the typed base for a guide listing cell. It exposes the title and time views and the
 * nested on-now progress binding. It keeps four variables: the program, the cell width in pixels,
 * the events subject that receives taps, and the selection flag, which a concrete subclass turns
 * into view state.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.data.model.api.bff.GuideProgram;

/**
 * Binding of layout/live_guide_listing_item.xml: a program of the guide, as wide as the slots it spans.
 */
public abstract class LiveGuideListingItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView programTitle;

    @NonNull
    public final TextView programTime;

    /**
     * Nested binding of the included progress layout; the subclass forwards the program to it and
     * runs its pass.
     */
    @NonNull
    public final LiveGuideOnNowProgressBinding onNowProgress;

    protected GuideProgram mItem;

    protected Integer mCellWidth;

    protected LiveGuideEventsSubject mEventsSubject;

    protected Boolean mIsSelected;

    protected LiveGuideListingItemBinding(Object bindingComponent, View root, int localFieldCount, TextView programTitle, TextView programTime, LiveGuideOnNowProgressBinding onNowProgress) {
        super(bindingComponent, root, localFieldCount);
        this.programTitle = programTitle;
        this.programTime = programTime;
        this.onNowProgress = onNowProgress;
    }

    public abstract void setItem(@Nullable GuideProgram item);

    public abstract void setCellWidth(@Nullable Integer cellWidth);

    public abstract void setEventsSubject(@Nullable LiveGuideEventsSubject eventsSubject);

    public abstract void setIsSelected(@Nullable Boolean isSelected);
}
