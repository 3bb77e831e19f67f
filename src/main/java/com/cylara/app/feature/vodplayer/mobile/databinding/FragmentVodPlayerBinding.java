/*
 * Declares the eleven view models that the fragment layout can be bound to. Each one is a nullable
 * protected field with a public getter and an abstract setter. The getters only return the field,
 * so each reads null until its setter has run. Storing the value and scheduling a rebind are left
 * to the subclass's setters.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_vod_player.xml: the player's view models it shows.
 */
public abstract class FragmentVodPlayerBinding extends ViewDataBinding {
    /**
     * Named vm rather than viewModel, so its layout variable and BR id are vm.
     */
    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel mVm;

    /**
     * A separate type and variable from the MobileControlsViewModel below; setting one does not
     * set the other.
     */
    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel mControlsViewModel;

    /**
     * EpisodeViewModel and AdViewModel come from the mobile vm package, while every other field
     * here comes from the common one.
     */
    @Nullable
    protected com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel mEpisodeViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.SessionViewModel mSessionViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel mCaptionViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel mAdViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel mMobileControlsViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.CastViewModel mCastViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.TrackViewModel mTrackViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel mVisibilityViewModel;

    @Nullable
    protected com.cylara.app.feature.vodplayer.common.vm.SharedViewModel mSharedViewModel;

    /**
     * localFieldCount is how many observable fields the subclass tracks; it is passed unchanged to
     * ViewDataBinding.
     */
    protected FragmentVodPlayerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Abstract so that the subclass can mark itself dirty after storing the field.
     */
    public abstract void setVm(@Nullable com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel vm);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel getVm() {
        // No rebind or lookup happens here; the getter returns whatever the last setVm stored.
        return mVm;
    }

    public abstract void setControlsViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel controlsViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel getControlsViewModel() {
        return mControlsViewModel;
    }

    public abstract void setEpisodeViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel episodeViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel getEpisodeViewModel() {
        return mEpisodeViewModel;
    }

    public abstract void setSessionViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SessionViewModel sessionViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.SessionViewModel getSessionViewModel() {
        return mSessionViewModel;
    }

    public abstract void setCaptionViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel captionViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel getCaptionViewModel() {
        return mCaptionViewModel;
    }

    public abstract void setAdViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel adViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel getAdViewModel() {
        return mAdViewModel;
    }

    public abstract void setMobileControlsViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel mobileControlsViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel getMobileControlsViewModel() {
        return mMobileControlsViewModel;
    }

    public abstract void setCastViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CastViewModel castViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.CastViewModel getCastViewModel() {
        return mCastViewModel;
    }

    public abstract void setTrackViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.TrackViewModel trackViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.TrackViewModel getTrackViewModel() {
        return mTrackViewModel;
    }

    public abstract void setVisibilityViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel visibilityViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel getVisibilityViewModel() {
        return mVisibilityViewModel;
    }

    public abstract void setSharedViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SharedViewModel sharedViewModel);

    @Nullable
    public com.cylara.app.feature.vodplayer.common.vm.SharedViewModel getSharedViewModel() {
        // The same plain read as every other getter here, with no observation set up.
        return mSharedViewModel;
    }

}
