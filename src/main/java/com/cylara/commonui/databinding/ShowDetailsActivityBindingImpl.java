/*
 * Binds the show-details screen to its view model with one dirty flag instead of per-field bits.
 * Setting the view model, or any change in its four observables, marks the whole binding dirty;
 * executeBindings then re-registers those observables and rewrites every view. The included
 * app-bar binding is invalidated, given the lifecycle owner, checked for pending work, and
 * executed after the outer views on each pass. With no view model, only that nested binding is
 * executed.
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
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.bffcomponent.adapter.BffSectionsBindingAdapter;
import com.cylara.commonui.components.ui.showdetails.helper.ShowDetailsViewsBindingAdapter;
import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.data.model.api.bff.BrandInfo;
import com.cylara.data.model.api.bff.PageResponse;
import com.cylara.data.model.api.bff.SmartTileData;

/**
 * Hand-written stand-in for the generated binding of layout/show_details_activity.xml: the title's
 * name (or logo) and description, its favourite button (a tap reports the click to the view model),
 * the smart tile (a tap reports its video), and the page's sections.
 */
public class ShowDetailsActivityBindingImpl extends ShowDetailsActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the layout's 14 indices; only index 1 carries an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The included layout sits under the view at slot 1, and its binding lands in slot 13.
        sIncludes.setIncludes(1,
            new String[] {"bff_featured_appbar_image"},
            new int[] {13},
            new int[] {R.layout.bff_featured_appbar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_background, 2);
        sViewsWithIds.put(R.id.header_overlay, 3);
        sViewsWithIds.put(R.id.toolbar_view, 4);
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.title_logo, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.description_text, 8);
        sViewsWithIds.put(R.id.favorite_button, 9);
        sViewsWithIds.put(R.id.smart_tile, 10);
        sViewsWithIds.put(R.id.smart_tile_label, 11);
        sViewsWithIds.put(R.id.smart_tile_title, 12);
        // The recycler takes slot 14, after the include's 13, so the bindings array needs 15
        // entries.
        sViewsWithIds.put(R.id.recycler_view, 14);
    }

    /** The view model's observables this binding follows, by local field id. */
    private static final int FIELD_COUNT = 4;

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private boolean mDirty = true;

    public ShowDetailsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ShowDetailsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // FIELD_COUNT allocates local fields 0 to 3, matching the registrations in
        // executeBindings.
        super(bindingComponent, root, FIELD_COUNT
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.cylara.commonui.databinding.BffFeaturedAppbarImageBinding) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        ((android.view.View) bindings[1]).setTag(null);
        // Registers the include as contained, so this binding acts as its parent during rebinds.
        setContainedBinding(this.appBarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // The include is invalidated too, so a full refresh reaches its views.
        appBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty) {
                return true;
            }
        }
        // Pending if either this binding or the include still has work.
        return appBarInclude.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ShowDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ShowDetailsViewModel viewModel) {
        // No registration happens here: observables are registered in executeBindings, so a new
        // view model is followed only after the next pass.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the include so its LiveData-driven bindings observe on the same
        // lifecycle.
        appBarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id or property counts: one flag stands for all of them, so the next pass
        // rewrites every view.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the view model is read, so a change reported during the pass marks
            // the binding dirty again.
            mDirty = false;
        }
        final ShowDetailsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Registration runs on every pass; ids 0, 1 and 3 are LiveData and id 2 is an
            // observable field, all below FIELD_COUNT.
            updateLiveDataRegistration(0, viewModel.getPageUpdates());
            updateLiveDataRegistration(1, viewModel.hasCoordinator());
            updateRegistration(2, viewModel.getFavoriteState());
            updateLiveDataRegistration(3, viewModel.getSectionsLiveData());

            BrandInfo meta = viewModel.getPageUpdates().getValue();
            PageResponse header = viewModel.hasCoordinator().getValue();
            PageResponse.Data headerData = header == null ? null : header.getData();
            // The logo wins over the text: with a title logo, the logo shows and the text is GONE;
            // without one, the reverse.
            boolean hasLogo = meta != null && meta.getTitleLogo() != null;
            titleLogo.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
            titleText.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
            // Title fallback: the page-updates title when present, else the header data's title,
            // else null. Example: a null meta title and a header titled "A" give "A".
            titleText.setText(meta != null && meta.getTitle() != null ? meta.getTitle()
                    : headerData == null ? null : headerData.getTitle());
            // Read back from titleText, so the logo is described by whichever title was chosen
            // above.
            titleLogo.setContentDescription(titleText.getText());
            descriptionText.setText(headerData == null ? null : headerData.getDescription());

            boolean favorite = viewModel.getFavoriteState().get();
            // Hidden until the header response has data; the favourite state still sets the
            // selected state and the label.
            favoriteButton.setVisibility(headerData == null ? View.GONE : View.VISIBLE);
            favoriteButton.setSelected(favorite);
            favoriteButton.setText(favorite ? R.string.show_details_favorite_remove : R.string.show_details_favorite_add);
            // The listener is replaced on every pass and captures the current view model.
            favoriteButton.setOnClickListener(v -> viewModel.observeVideoClicks().onNext(v));

            // Smart tile data is read only when hasSmartTile() is true; otherwise it is null,
            // which hides the tile, clears its texts and removes its click listener below.
            SmartTileData smartTileData = viewModel.hasSmartTile() ? headerData.getSmartTile().getData() : null;
            smartTile.setVisibility(smartTileData == null ? View.GONE : View.VISIBLE);
            smartTileLabel.setText(smartTileData == null ? null : smartTileData.getLabel());
            smartTileTitle.setText(smartTileData == null || smartTileData.getVideoItem() == null ? null
                    : smartTileData.getVideoItem().getVideoTile().getTitle());
            // With no video item the listener is null, so the tile ignores taps.
            smartTile.setOnClickListener(smartTileData == null || smartTileData.getVideoItem() == null ? null
                    : v -> viewModel.observePlaylistClicks().onItemClicked(smartTileData.getVideoItem()));

            // The current sections value goes to the recycler together with the view model.
            BffSectionsBindingAdapter.setItems(recyclerView, viewModel.getSectionsLiveData().getValue(), viewModel);
            // The list's top padding depends on hasSmartTile().
            ShowDetailsViewsBindingAdapter.applyListTopPadding(recyclerView, smartTile, viewModel.hasSmartTile());
        }
        // Runs even without a view model, so the include's own pending bindings are flushed on
        // each pass.
        executeBindingsOn(appBarInclude);
    }
}
