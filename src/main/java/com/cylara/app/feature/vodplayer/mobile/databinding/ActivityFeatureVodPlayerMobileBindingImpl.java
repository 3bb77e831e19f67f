/*
 * Binds the activity layout to a PlayerViewModel and shows the playlist container only while the
 * view model's landscape LiveData holds true. Setting the view model, or any change in that
 * LiveData, marks the binding dirty. The setter also requests a rebind. executeBindings then
 * clears the flag, re-registers the LiveData as local field 0 and applies the visibility.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import com.cylara.app.feature.vodplayer.mobile.R;

/**
 * Hand-written stand-in for the generated binding of layout/activity_feature_vod_player_mobile.xml: the landscape playlist container follows the player's orientation.
 */
public class ActivityFeatureVodPlayerMobileBindingImpl extends ActivityFeatureVodPlayerMobileBinding {
    /**
     * Starts true so the first pass runs; read and written only under the instance lock.
     */
    private boolean dirty = true;
    private final View playlistContainer;

    public ActivityFeatureVodPlayerMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Called for its effect on the views under root; the returned array is not kept.
        mapBindings(bindingComponent, root, 1, null, null);
        playlistContainer = root.findViewById(R.id.videoPlaylistContainer);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    /** Any of the LiveData read below changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        final com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel viewModel = mViewModel;
        // With no view model nothing is touched, so the container keeps whatever visibility it
        // last had.
        if (viewModel != null) {
            // the playlist over the video is only there in landscape
            updateLiveDataRegistration(0, viewModel.getLandscape());
            // Boolean.TRUE.equals treats a null or unset value as false, so the container stays
            // GONE until landscape is true.
            playlistContainer.setVisibility(Boolean.TRUE.equals(viewModel.getLandscape().getValue()) ? View.VISIBLE : View.GONE);
        }
    }
}
