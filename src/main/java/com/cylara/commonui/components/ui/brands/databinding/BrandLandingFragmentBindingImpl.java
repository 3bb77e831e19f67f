/*
 * Binds the brand landing screen to a BrandLandingMobileViewModel. It observes the view model's
 * LiveData and observable values and records each change as a bit in mDirtyFlags. Each observed
 * source has a local field id from 0 to 9, and its handler sets bit 1 << id, so the view model is
 * 0x200; invalidateAll sets 0x400, which means refresh everything. executeBindings takes and
 * clears the flags under the lock, rereads only the sources whose mask matches, re-registers their
 * observers, and writes the affected views. Last, it runs the two included layouts.
 */
package com.cylara.commonui.components.ui.brands.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylara.accessibility.binding.AccessibilityBindingAdapter;
import com.cylara.commonui.bindinghelpers.TextViewBindingHelper;
import com.cylara.commonui.bindinghelpers.VisibilityHelper;
import com.cylara.commonui.components.base.bindingadapter.ImageBindingAdapter;
import com.cylara.commonui.components.base.error.ErrorModel;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.components.ui.bffcomponent.adapter.BffSectionsBindingAdapter;
import com.cylara.commonui.components.ui.brands.BR;
import com.cylara.commonui.components.ui.brands.R;
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel;
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundTransitionBindingAdapter;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandInfo;

import java.util.List;

public class BrandLandingFragmentBindingImpl extends BrandLandingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots, the same count passed to mapBindings. The views in slots 8 and 9
        // each contain an included layout, and those bindings fill slots 10 and 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(8, 
            new String[] {"auth_button_loading_content"},
            new int[] {10},
            new int[] {R.layout.auth_button_loading_content});
        sIncludes.setIncludes(9, 
            new String[] {"bff_error_data_view"},
            new int[] {11},
            new int[] {R.layout.bff_error_data_view});
        // Views that have an id but no binding expression get the fixed slots 12 to 14, so the
        // constructor can take them from the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_nested_coordinator, 12);
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toolbar_layout, 14);
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll call replaces this with the single
     * refresh-all bit before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final com.cylara.commonui.widgets.FitSystemWindowFrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @Nullable
    private final com.cylara.commonui.databinding.AuthButtonLoadingContentBinding mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    @Nullable
    private final com.cylara.commonui.databinding.BffErrorDataViewBinding mboundView11;

    /**
     * mapBindings walks the inflated view tree and fills a 15-entry array of views and included
     * bindings, indexed as in the two static tables.
     */
    public BrandLandingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BrandLandingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed local fields, ids 0 to 9 as used by onFieldChange. Each
        // cast takes one view's array slot; for example, slot 7 is the sections RecyclerView and
        // slot 1 is the progress overlay.
        super(bindingComponent, root, 10
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (com.cylara.commonui.components.customview.NestedCoordinatorLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
            );
        // Views already captured in fields have their lookup tags cleared.
        this.descriptionText.setTag(null);
        this.headlineText.setTag(null);
        this.logoImage.setTag(null);
        this.titleText.setTag(null);
        this.noResultsContainer.setTag(null);
        this.progressOverlay.setTag(null);
        this.mboundView0 = (com.cylara.commonui.widgets.FitSystemWindowFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView10 = (com.cylara.commonui.databinding.AuthButtonLoadingContentBinding) bindings[10];
        // Marks the included binding as owned by this one, so its rebinds are driven through this
        // binding.
        setContainedBinding(this.mboundView10);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView11 = (com.cylara.commonui.databinding.BffErrorDataViewBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        // sectionsRv keeps the tag "brand" rather than null, so code reading this RecyclerView's
        // tag sees that string.
        this.sectionsRv.setTag("brand");
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is set here. Every mask that executeBindings tests includes 0x400, so
                // this one bit still makes every section reread its source and write its views.
                mDirtyFlags = 0x400L;
        }
        // The included layouts keep their own dirty flags, so they must be invalidated separately.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the refresh-all bit. The included bindings
            // are asked only when this binding itself has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled here. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel ViewModel) {
        // Registers the new view model as observed field 9, in place of the old one, so its own
        // property changes reach onChangeViewModel.
        updateRegistration(9, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every section mask, so a new view model makes every LiveData be
            // read from the new instance. For example, if the new model's page updates hold null,
            // the texts are cleared and the header container in slot 2 is hidden.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner on, so LiveData observed by the included layouts follows the
        // same lifecycle as this binding's LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observed field id 0 to 9 to its handler. The id is the one given to
        // updateRegistration or updateLiveDataRegistration when the source was registered.
        switch (localFieldId) {
            case 0 :
                return onChangeBrand((androidx.lifecycle.MutableLiveData<com.cylara.data.model.api.bff.BrandInfo>) object, fieldId);
            case 1 :
                return onChangeGradientStart((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeErrorState((androidx.lifecycle.MutableLiveData<com.cylara.commonui.components.base.error.ErrorModel>) object, fieldId);
            case 3 :
                return onChangeGradientEnd((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeItems((androidx.lifecycle.LiveData<java.util.List<com.cylara.data.model.api.bff.BffComponent>>) object, fieldId);
            case 5 :
                return onChangeFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeErrorData((com.cylara.commonui.components.base.error.ErrorModel) object, fieldId);
            case 7 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeContent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModel((com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel) object, fieldId);
        }
        // An unknown id reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeBrand(androidx.lifecycle.MutableLiveData<com.cylara.data.model.api.bff.BrandInfo> Brand, int fieldId) {
        // Only a whole-object change (BR._all) sets the brand bit 0x1; any other property id
        // returns false. The handlers below follow the same pattern, each setting its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGradientStart(androidx.lifecycle.MutableLiveData<java.lang.Integer> GradientStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorState(androidx.lifecycle.MutableLiveData<com.cylara.commonui.components.base.error.ErrorModel> ErrorState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGradientEnd(androidx.lifecycle.MutableLiveData<java.lang.Integer> GradientEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.LiveData<java.util.List<com.cylara.data.model.api.bff.BffComponent>> Items, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ObservableBoolean arrives as field 5, bit 0x20. That bit is in the 0x621 mask, so a
     * change reruns the logo and title visibility.
     */
    private boolean onChangeFlag(androidx.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ErrorModel itself is observed as field 6, bit 0x40, and is registered after being read
     * from the errorData LiveData. A change inside it reruns the error section through mask 0x644.
     */
    private boolean onChangeErrorData(com.cylara.commonui.components.base.error.ErrorModel ErrorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every section of this pass works from the same view model
        // instance.
        BrandLandingMobileViewModel viewModel = this.viewModel;
        boolean brandBooleanTrue;
        boolean brandLogoVisible;
        boolean brandLogoMissing;
        int gradientEndValue;
        List<BffComponent> sectionsValue;
        boolean viewModelLoading;
        boolean pageNotLoaded;
        String brandBrandDisplayTitle;
        String brandBrandLandingDescription;
        String brandBrandLandingHeadline;
        int gradientStartValue;
        ErrorModel errorModelValue;
        String brandBrandLandingLogo;
        float headlineMarginTop;

        // 0x7ff covers the eleven bits from 0x1 to 0x400. When none is set, every value takes its
        // default, no view below is written, and only the included layouts still run.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x621 combines refresh-all, view model, flag (0x20) and brand (0x1). The brand is
            // reread for a flag-only change as well, because logo visibility depends on both.
            if ((dirtyFlags & 0x621L) != 0) {
                MutableLiveData<BrandInfo> brand = null;
                if (viewModel != null) {
                    // read viewModel.getPageUpdates()
                    brand = viewModel.getPageUpdates();
                }

                // Re-registering id 0 moves the observer to the current brand LiveData, so changes
                // from a replaced view model's LiveData stop reaching this binding.
                updateLiveDataRegistration(0, brand);

                BrandInfo brandValue = null;
                if (brand != null) {
                    brandValue = brand.getValue();
                }

                // 0x601 leaves out the flag bit. Texts, margin and header visibility are refreshed
                // only for brand, view model or refresh-all changes, not for a flag-only change.
                long brandDirtyFlags = dirtyFlags & 0x601L;
                if (brandDirtyFlags != 0) {
                    if (brandValue != null) {
                        brandBrandDisplayTitle = brandValue.getBrandDisplayTitle();
                        brandBrandLandingDescription = brandValue.getBrandLandingDescription();
                        brandBrandLandingHeadline = brandValue.getBrandLandingHeadline();
                    }
                    else {
                        brandBrandDisplayTitle = null;
                        brandBrandLandingDescription = null;
                        brandBrandLandingHeadline = null;
                    }
                    // The header container is shown only when brand data exists.
                    brandBooleanTrue = brandValue != null;
                }
                else {
                    brandBrandDisplayTitle = null;
                    brandBrandLandingDescription = null;
                    brandBrandLandingHeadline = null;
                    brandBooleanTrue = false;
                }
                // The logo URL is read every time this block runs, even for a flag-only change,
                // because both visibility decisions need it.
                if (brandValue != null) {
                    brandBrandLandingLogo = brandValue.getBrandLandingLogo();
                }
                else {
                    brandBrandLandingLogo = null;
                }

                brandLogoVisible = brandBrandLandingLogo != null;
                brandLogoMissing = brandBrandLandingLogo == null;

                // record which side of each logo condition was taken
                if (brandDirtyFlags != 0) {
                    if (brandLogoVisible) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Bits above 0x7ff exist only within this pass. 0x4000 (logo present) or 0x10000
                // (logo missing) tells the flag section, which tests mask 0x14000, that the flag
                // value is needed.
                if ((dirtyFlags & 0x621L) != 0) {
                    if (brandLogoVisible) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x621L) != 0) {
                    if (brandLogoMissing) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Uses the logo margin when a logo URL exists and the fallback margin otherwise.
                // On a flag-only change the margin is 0, but it is not used, because the 0x601
                // write block is skipped.
                if ((dirtyFlags & 0x601L) != 0) {
                    if (brandLogoVisible) {
                        headlineMarginTop = headlineText.getResources().getDimension(R.dimen.brand_landing_metadata_logo_margin_top);
                    }
                    else {
                        headlineMarginTop = headlineText.getResources().getDimension(R.dimen.brand_landing_metadata_fallback_margin_top);
                    }
                }
                else {
                    headlineMarginTop = 0f;
                }
            }
            else {
                brandBrandLandingLogo = null;
                headlineMarginTop = 0f;
                brandBrandDisplayTitle = null;
                brandBrandLandingDescription = null;
                brandBrandLandingHeadline = null;
                brandBooleanTrue = false;
                brandLogoVisible = false;
                brandLogoMissing = false;
            }
            // 0x60a combines refresh-all, view model, gradient start (0x2) and gradient end (0x8).
            // Both colours are reread together because the background transition takes both.
            if ((dirtyFlags & 0x60aL) != 0) {
                MutableLiveData<Integer> gradientStartLiveData = null;
                MutableLiveData<Integer> gradientEndLiveData = null;
                if (viewModel != null) {
                    gradientStartLiveData = viewModel.getGradientStartLive();
                    gradientEndLiveData = viewModel.getGradientEndLive();
                }

                updateLiveDataRegistration(1, gradientStartLiveData);
                updateLiveDataRegistration(3, gradientEndLiveData);

                Integer gradientStartLiveDataGetValue = gradientStartLiveData != null ? gradientStartLiveData.getValue() : null;
                Integer gradientEndLiveDataGetValue = gradientEndLiveData != null ? gradientEndLiveData.getValue() : null;

                // safeUnbox turns a null Integer into 0, so a missing gradient value reaches the
                // adapter as 0.
                gradientStartValue = ViewDataBinding.safeUnbox(gradientStartLiveDataGetValue);
                gradientEndValue = ViewDataBinding.safeUnbox(gradientEndLiveDataGetValue);
            }
            else {
                gradientStartValue = 0;
                gradientEndValue = 0;
            }
            // 0x644 adds the errorData LiveData (0x4) and the ErrorModel held inside it (0x40).
            if ((dirtyFlags & 0x644L) != 0) {
                MutableLiveData<ErrorModel> errorModel = null;
                if (viewModel != null) {
                    // read viewModel.getErrorModel()
                    errorModel = viewModel.getErrorData();
                }

                updateLiveDataRegistration(2, errorModel);

                if (errorModel != null) {
                    errorModelValue = errorModel.getValue();
                }
                else {
                    errorModelValue = null;
                }

                // Registering the current ErrorModel as field 6 means that changes inside the
                // model, not only its replacement, refresh the error view. Passing null drops the
                // registration.
                updateRegistration(6, errorModelValue);
            }
            else {
                errorModelValue = null;
            }
            // 0x610 covers the sections LiveData (0x10). If the view model or its LiveData is
            // missing, null is passed on to the adapter as it is.
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<List<BffComponent>> sections = null;
                if (viewModel != null) {
                    // read viewModel.getSections()
                    sections = viewModel.getSections();
                }

                updateLiveDataRegistration(4, sections);

                if (sections != null) {
                    sectionsValue = sections.getValue();
                }
                else {
                    sectionsValue = null;
                }
            }
            else {
                sectionsValue = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                MutableLiveData<Boolean> loading = null;
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    loading = viewModel.getLoading();
                }

                updateLiveDataRegistration(7, loading);

                // A null or unset loading value unboxes to false, which hides the progress
                // overlay.
                viewModelLoading = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            }
            else {
                viewModelLoading = false;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                MutableLiveData<Boolean> pageLoadedLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getPageLoadedLiveData()
                    pageLoadedLiveData = viewModel.getPageLoadedLiveData();
                }

                updateLiveDataRegistration(8, pageLoadedLiveData);

                // Negated, so the no-results container shows whenever pageLoaded is false or still
                // null. For example, a null value gives safeUnbox(null) = false, then !false =
                // true, so the container is visible.
                pageNotLoaded = !ViewDataBinding.safeUnbox(pageLoadedLiveData != null ? pageLoadedLiveData.getValue() : null);
            }
            else {
                pageNotLoaded = false;
            }
        }
        else {
            headlineMarginTop = 0f;
            errorModelValue = null;
            brandBrandLandingLogo = null;
            gradientStartValue = 0;
            pageNotLoaded = false;
            gradientEndValue = 0;
            sectionsValue = null;
            viewModelLoading = false;
            brandBrandDisplayTitle = null;
            brandBrandLandingDescription = null;
            brandBooleanTrue = false;
            brandLogoVisible = false;
            brandLogoMissing = false;
            brandBrandLandingHeadline = null;
        }
        boolean flagGetFlag;
        // The flag is read only when a logo branch asked for it through 0x4000 or 0x10000. In
        // every other pass it stays false.
        if ((dirtyFlags & 0x14000L) != 0) {
            ObservableBoolean flag = null;
            if (viewModel != null) {
                // read viewModel.getFlag()
                flag = viewModel.getHasCoordinator();
            }

            // Observes the ObservableBoolean as field 5. A null flag drops the registration and
            // yields false.
            updateRegistration(5, flag);

            if (flag != null) {
                flagGetFlag = flag.get();
            }
            else {
                flagGetFlag = false;
            }
        }
        else {
            flagGetFlag = false;
        }

        long logoDirtyFlags = dirtyFlags & 0x621L;
        boolean titleTextVisible;
        boolean logoImageVisible;
        if (logoDirtyFlags != 0) {
            // The title shows only when there is no logo and the flag is true; the logo shows only
            // when a URL exists and the flag is true. For example, a null logo with flag true
            // shows the title and hides the logo, and a false flag hides both.
            titleTextVisible = brandLogoMissing ? flagGetFlag : false;
            logoImageVisible = brandLogoVisible ? flagGetFlag : false;
        }
        else {
            titleTextVisible = false;
            logoImageVisible = false;
        }

        // Brand texts, margin, logo image and header visibility are written together. With null
        // brand data every text becomes null and the slot 2 header is hidden.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, brandBrandLandingDescription);
            TextViewBindingHelper.setLayoutMarginTop(this.headlineText, headlineMarginTop);
            TextViewBindingAdapter.setText(this.headlineText, brandBrandLandingHeadline);
            ImageBindingAdapter.loadImage(this.logoImage, brandBrandLandingLogo, ImageSize.MEDIUM);
            TextViewBindingAdapter.setText(this.titleText, brandBrandDisplayTitle);
            this.mboundView2.setVisibility(VisibilityHelper.toVisibility(brandBooleanTrue));
            if(getBuildSdkInt() >= 4) {
                // The logo's content description reuses the display title.
                this.logoImage.setContentDescription(brandBrandDisplayTitle);
            }
        }
        if (logoDirtyFlags != 0) {
            this.logoImage.setVisibility(VisibilityHelper.toVisibility(logoImageVisible));
            this.titleText.setVisibility(VisibilityHelper.toVisibility(titleTextVisible));
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Also refreshed when the view model changes, because 0x700 includes 0x200 and 0x400.
            this.noResultsContainer.setVisibility(VisibilityHelper.toVisibility(pageNotLoaded));
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.progressOverlay.setVisibility(VisibilityHelper.toVisibility(viewModelLoading));
        }
        if ((dirtyFlags & 0x60aL) != 0) {
            // Runs only for gradient, view model or refresh-all bits, so loading or brand changes
            // leave the background as it is.
            GradientBackgroundTransitionBindingAdapter.transitionBackground(this.mboundView0, gradientEndValue, gradientStartValue);
        }
        // Only the refresh-all bit guards these fixed settings. They are applied on the first pass
        // and after invalidateAll, but not on ordinary changes.
        if ((dirtyFlags & 0x400L) != 0) {
            AccessibilityBindingAdapter.setAccessibility(this.mboundView2, true, 800);
            this.mboundView10.setIsLoading(true);
        }
        if ((dirtyFlags & 0x644L) != 0) {
            // Null is passed through when the view model or its errorData is missing, or holds no
            // value.
            this.mboundView11.setError(errorModelValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The view model is handed to the adapter along with the items; the items may be null.
            BffSectionsBindingAdapter.setItems(this.sectionsRv, sectionsValue, viewModel);
        }
        // The included bindings run after this binding has set their variables, so setIsLoading
        // and setError take effect in this same pass.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
    }
}
