/*
 * Binds the onboarding categories screen to an OnboardingViewModel: the title text, the category
 * list through OnboardingCategoryBinding.bindCategories, and the button's text and click. Every
 * change sets the same bit 0x1, whether it is a new model, an observed LiveData or a full refresh.
 * Each pass therefore registers the three LiveData values again and redraws all three views.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/onboarding_categories_fragment.xml: the categories' title, grid and skip/next button from the view model.
 */
public class OnboardingCategoriesFragmentBindingImpl extends OnboardingCategoriesFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three child views are found by id at indices 1 to 3. With no includes, mapBindings
        // gets four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.categories_title, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.categories_list, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.category_button, 3);
    }

    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingCategoriesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private OnboardingCategoriesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData values: 0 title, 1 categories, 2 button text.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]);
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // Only the root's tag is cleared; the children are mapped by id, not by tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView3 = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only this binding's flags, since there are no included layouts to ask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Uses the same bit as every other change, so a new model triggers the full pass.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a value the layout shows changed
        if (localFieldId < 3) {
            // Ids 0 to 2 all collapse into bit 0x1. Returning true makes the base class schedule a
            // rebind.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, since the single bit always means a full
            // pass.
            mDirtyFlags = 0;
        }
        final com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel viewModel = mViewModel;
        // With no model, the views keep what they last showed.
        if (viewModel == null) {
            return;
        }
        // Registering before reading means that a later emission of any of the three sets 0x1 and
        // brings the next pass here.
        updateLiveDataRegistration(0, viewModel.getCategoryTitle());
        updateLiveDataRegistration(1, viewModel.getBrandCategory());
        updateLiveDataRegistration(2, viewModel.getCategoryButtonText());
        // getValue is null before a LiveData's first value, which leaves the title empty.
        mboundView1.setText(viewModel.getCategoryTitle().getValue());
        com.cylara.commonui.components.ui.onboarding.binding.OnboardingCategoryBinding.bindCategories(mboundView2,
                viewModel.getBrandCategory().getValue(), viewModel.headerEvents);
        mboundView3.setText(viewModel.getCategoryButtonText().getValue());
        // The lambda captures this pass's model, so a new model gets its own listener on the next
        // pass.
        mboundView3.setOnClickListener(v -> viewModel.onCategoryButtonClick());
    }
}
