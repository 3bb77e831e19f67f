/*
 * Binds the end-card layout, which includes a recommendation panel and a toolbar, to an
 * EndCardViewModel. setViewModel marks bit 0x4 and invalidateAll sets bit 0x8. Either bit makes
 * executeBindings fill the countdown bar's maximum, the next item's title and subtitle, and three
 * click listeners from the view model. The included bindings are executed on every pass.
 * Invalidation, pending checks and the lifecycle owner are forwarded to both includes, so they
 * refresh along with this binding.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/end_card_fragment.xml.
 */
public class EndCardBindingImpl extends EndCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at index 0 and the two includes, both placed under the root, at
        // indices 1 and 2, in the order of the names and layout ids given.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"view_video_end_recommend_panel", "view_toolbar"},
            new int[] {1, 2},
            new int[] {com.cylara.commonui.R.layout.view_video_end_recommend_panel, com.cylara.commonui.R.layout.view_toolbar});
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EndCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EndCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cylara.commonui.databinding.ViewVideoEndRecommendPanelBinding) bindings[1]
            , (com.cylara.commonui.databinding.ViewToolbarBinding) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers both include bindings as contained in this one; executeBindings later runs
        // them explicitly through executeBindingsOn.
        setContainedBinding(this.endCardContent);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits set earlier are replaced by the full-refresh bit
            // 0x8, which executeBindings handles like a new view model.
            mDirtyFlags = 0x8L;
        }
        endCardContent.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the includes count too, so a pending change in only the
        // panel or only the toolbar still reports true.
        if (endCardContent.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isLandscape == variableId) {
            // safeUnbox turns a null Boolean into false; a value of any other type fails the cast
            // with ClassCastException.
            setIsLandscape(safeUnbox((Boolean) variable));
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsLandscape(boolean isLandscape) {
        this.mIsLandscape = isLandscape;
        synchronized (this) {
            // Bit 0x1 records the orientation change; executeBindings tests only 0x4 and 0x8, so
            // this bit alone is cleared without changing any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLandscape);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both includes so their observation follows this binding's
        // lifecycle.
        endCardContent.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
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
        final com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel viewModel = mViewModel;
        // Example: after only setViewModel the flags are 0x4 and this block runs; after only
        // setIsLandscape they are 0x1 and it is skipped. With a null view model nothing here runs,
        // and the views keep what they showed before.
        if ((dirtyFlags & (0x4L | 0x8L)) != 0 && viewModel != null) {
            // The countdown bar is full at the card's whole length; the next item and the card's buttons.
            endCardContent.progressBar.setMax((int) viewModel.getDurationMillis());
            // A null next item sets both text views to null text instead of leaving the previous
            // item's text.
            final com.cylara.data.model.api.bff.BffContent item = viewModel.getNextItem();
            final View root = getRoot();
            ((android.widget.TextView) root.findViewById(com.cylara.commonui.R.id.end_card_title))
                .setText(item == null ? null : item.getTitle());
            ((android.widget.TextView) root.findViewById(com.cylara.commonui.R.id.end_card_subtitle))
                .setText(item == null ? null : subtitle(item));
            // Each listener captures the view model read at the top of this pass; a later
            // setViewModel replaces them on the next rebind.
            endCardContent.primaryPanel.setOnClickListener(v -> viewModel.onItemClicked());
            root.findViewById(com.cylara.commonui.R.id.end_card_show_button).setOnClickListener(v -> viewModel.onShowClicked());
            root.findViewById(com.cylara.commonui.R.id.end_card_close_button).setOnClickListener(v -> viewModel.onCloseClicked());
        }
        // Runs on every pass, whatever the flags, after this binding's own views have been set.
        executeBindingsOn(endCardContent);
        executeBindingsOn(toolbar);
    }

    /** The show and the item's place in it ("Harbor Lights · S1 E4"). */
    private static String subtitle(com.cylara.data.model.api.bff.BffContent item) {
        // Example: a null series title with season 2 and episode 3 gives "S2 E3" with no
        // separator, because the builder is still empty. The series "Night Run" with a null season
        // gives just "Night Run", since the season-episode part needs both numbers. When
        // everything is missing the result is an empty string, not null.
        final StringBuilder text = new StringBuilder(item.getSeriesTitle() == null ? "" : item.getSeriesTitle());
        if (item.getSeasonNumber() != null && item.getEpisodeNumber() != null) {
            text.append(text.length() > 0 ? " · " : "").append("S").append(item.getSeasonNumber())
                .append(" E").append(item.getEpisodeNumber());
        }
        return text.toString();
    }
}
