/*
 * Declares the typed base for a guide row header: it exposes the channel title view and keeps a
 * stream variable and two Boolean variables, each set through an abstract setter that a concrete
 * subclass implements.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.data.model.api.bff.GuideStream;

/**
 * Binding of layout/live_guide_row_header_item.xml: a channel of the guide.
 */
public abstract class LiveGuideRowHeaderItemBinding extends ViewDataBinding {
    /**
     * Found by id in the layout; the subclass writes the stream's brand display title into it.
     */
    @NonNull
    public final TextView channelTitle;

    protected GuideStream mItem;

    protected Boolean mIsSelected;

    protected Boolean mIsNbcNews;

    protected LiveGuideRowHeaderItemBinding(Object bindingComponent, View root, int localFieldCount, TextView channelTitle) {
        super(bindingComponent, root, localFieldCount);
        this.channelTitle = channelTitle;
    }

    public abstract void setItem(@Nullable GuideStream item);

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    public abstract void setIsNbcNews(@Nullable Boolean isNbcNews);
}
