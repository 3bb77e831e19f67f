/*
 * Builds the modal's binding from an inflated root. mapBindings collects the views with ids into a
 * ten-slot array, and the constructor hands them to the base class and schedules a first bind.
 * Setting a variable stores it, marks a dirty bit and requests a rebind. executeBindings then
 * copies the input's title and action text and the countdown description onto the views. The dirty
 * bits are read and changed only under the object's lock, so a setter that races a bind keeps its
 * bit.
 */
package com.cylara.upcoming_live_modal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/upcoming_live_modal.xml.
 */
public class UpcomingLiveModalBindingImpl extends UpcomingLiveModalBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is the root, so the ids use 1 to
        // 9 and mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.container, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.image_view, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.title_view, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.minutes_text, 4);
        sViewsWithIds.put(com.cylara.commonui.R.id.accessibility_text, 5);
        sViewsWithIds.put(com.cylara.commonui.R.id.close_button, 6);
        sViewsWithIds.put(com.cylara.commonui.R.id.action_button, 7);
        sViewsWithIds.put(com.cylara.commonui.R.id.days_text, 8);
        sViewsWithIds.put(com.cylara.commonui.R.id.hours_text, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 marks the countdown description as changed and bit 0x2 the input; starting at all
     * ones means a bind is pending from the start.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UpcomingLiveModalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UpcomingLiveModalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: daysText and
        // hoursText come from slots 8 and 9, and accessibilityText from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are mapped, and setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the input bit is set; executeBindings writes every view whatever the bits, so
            // one bit is enough to count as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until a bind runs, and again after any setter until
            // the next bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.input == variableId) {
            setInput((com.cylara.upcoming_live_modal.UpcomingLiveModalInput) variable);
            return true;
        }
        if (BR.countdownDescription == variableId) {
            setCountdownDescription((java.lang.String) variable);
            return true;
        }
        // An unknown variable id gives false, so the caller can tell that this layout has no such
        // variable.
        return false;
    }

    @Override
    public void setCountdownDescription(@Nullable java.lang.String countdownDescription) {
        this.mCountdownDescription = countdownDescription;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.countdownDescription);
        super.requestRebind();
    }

    @Override
    public void setInput(@Nullable com.cylara.upcoming_live_modal.UpcomingLiveModalInput input) {
        this.mInput = input;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.input);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock: a setter that runs during binding
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.upcoming_live_modal.UpcomingLiveModalInput input = mInput;
        if (input != null) {
            titleView.setText(input.getTitle());
            // A null action text leaves the button text the layout set, and a null input leaves
            // the title as well.
            if (input.getCtaText() != null) {
                actionButton.setText(input.getCtaText());
            }
        }
        // This is written on every bind, null included.
        accessibilityText.setText(mCountdownDescription);
    }
}
