/*
 * Turns one guide program into a listing cell. The cell shows the title, a time range or the
 * remaining-time text, and a background colour that marks selection; it takes its width from the
 * cell-width variable, and a click hands the program to the events subject. Four setters store
 * their variable, set bits 0x1 to 0x8 and request a rebind. invalidateAll sets 0x10 and also
 * invalidates the nested progress binding. executeBindings reads all variables on every pass,
 * forwards the program to the nested binding and then runs that binding's own pass, so both parts
 * refresh together.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.components.ui.player.live.guide.LiveGuideRemainingTimeKt;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.ProgramData;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;

/**
 * Hand-written stand-in for the generated binding of layout/live_guide_listing_item.xml: the program's title and times (the time left for the one on now), as wide as its slots, on the selected colour for the selected stream; a tap picks it in the guide.
 */
public class LiveGuideListingItemBindingImpl extends LiveGuideListingItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root includes the progress layout at bindings slot 3, and the title and time views
        // are found by id at slots 1 and 2; with the root at slot 0, mapBindings fills four slots
        // in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"live_guide_on_now_progress"}, new int[] {3}, new int[] {R.layout.live_guide_on_now_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.program_title, 1);
        sViewsWithIds.put(R.id.program_time, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One formatter is shared by every cell. Its US locale keeps the hour style and the AM/PM
     * marker from changing with the device locale, so 9:05 in the evening prints as 9:05 PM.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("h:mm a", Locale.US);
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveGuideListingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LiveGuideListingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (LiveGuideOnNowProgressBinding) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so the framework treats it as part of this
        // one.
        setContainedBinding(this.onNowProgress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidating the child as well means a full refresh also redraws the progress bar.
        onNowProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending work for the cell.
        return onNowProgress.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((GuideProgram) variable);
            return true;
        }
        if (BR.cellWidth == variableId) {
            setCellWidth((Integer) variable);
            return true;
        }
        if (BR.eventsSubject == variableId) {
            setEventsSubject((LiveGuideEventsSubject) variable);
            return true;
        }
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable GuideProgram item) {
        // Each setter owns one bit: item 0x1, cell width 0x2, events subject 0x4, selection 0x8.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setCellWidth(@Nullable Integer cellWidth) {
        this.mCellWidth = cellWidth;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cellWidth);
        super.requestRebind();
    }

    @Override
    public void setEventsSubject(@Nullable LiveGuideEventsSubject eventsSubject) {
        this.mEventsSubject = eventsSubject;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventsSubject);
        super.requestRebind();
    }

    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the field means the click lambda below captures the program bound in this pass,
        // not whatever mItem holds later.
        final GuideProgram item = mItem;
        // With no program or no program data nothing in the cell changes, but the nested pass at
        // the end still runs.
        if (item != null && item.getData() != null) {
            ProgramData data = item.getData();
            // A null width keeps the layout's own width. Otherwise the root's layout params are
            // changed in place and set back so the new width takes effect; for example, 240 makes
            // the cell 240 pixels wide.
            if (mCellWidth != null) {
                android.view.ViewGroup.LayoutParams params = mboundView0.getLayoutParams();
                params.width = mCellWidth;
                mboundView0.setLayoutParams(params);
            }
            programTitle.setText(data.getProgramTitle());
            // A program on now shows the text from getRemainingTimeText; any other program shows
            // its start and end, for example 9:00 PM - 9:30 PM.
            programTime.setText(data.isOnNow() ? LiveGuideRemainingTimeKt.getRemainingTimeText(getRoot().getResources(), data)
                    : TIME.format(data.getStartTime()) + " - " + TIME.format(data.getEndTime()));
            // Only an explicit TRUE selects the cell; null and FALSE both give the plain cell
            // colour.
            mboundView0.setBackgroundResource(Boolean.TRUE.equals(mIsSelected)
                    ? R.color.live_guide_cell_selected : R.color.live_guide_cell);
            // The subject is read once per pass. A tap after a later setEventsSubject still goes
            // to the subject captured here until the next pass replaces the listener.
            final LiveGuideEventsSubject subject = mEventsSubject;
            mboundView0.setOnClickListener(v -> {
                if (subject != null) {
                    subject.selectProgram(item);
                }
            });
            // Goes through setVariable, which sets the child's item bit and asks the child to
            // rebind.
            onNowProgress.setVariable(BR.item, item);
        }
        // Runs the child's pending bindings now, inside this pass, rather than leaving them to a
        // later frame.
        executeBindingsOn(onNowProgress);
    }
}
