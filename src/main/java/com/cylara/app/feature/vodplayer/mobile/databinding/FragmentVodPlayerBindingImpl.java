/*
 * Keeps the fragment's player views in step with its view models. Each setter stores its view
 * model and calls invalidateAll, which sets the dirty flag and requests a rebind. A change in any
 * observed LiveData reaches onFieldChange and sets the same flag. executeBindings clears the flag
 * and registers six PlayerViewModel LiveData under local ids 0 to 5. It copies their values into
 * the title, subtitle, seek bar, time text, loading spinner and error views. It then attaches
 * click listeners that forward to the caption, track and episode view models.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import android.widget.SeekBar;
import android.widget.TextView;
import com.cylara.app.feature.vodplayer.domain.exception.VodException;
import com.cylara.app.feature.vodplayer.domain.exception.VodGetVideoException;
import com.cylara.app.feature.vodplayer.domain.model.PlaybackState;
import com.cylara.app.feature.vodplayer.mobile.R;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_vod_player.xml: the video's title, show and episode, its progress, the loading spinner, the error with its retry, the captions button and the tap on the video (controls).
 */
public class FragmentVodPlayerBindingImpl extends FragmentVodPlayerBinding {
    private boolean dirty = true;
    private final TextView videoTitle;
    private final TextView videoSubtitle;
    private final TextView videoProgressText;
    private final SeekBar videoSeekBar;
    private final View progressContainer;
    private final View errorLayout;
    private final TextView errorMessage;
    private final View toggleCaption;
    private final View toggleTracks;
    private final View clickContainer;

    public FragmentVodPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six local fields match the six LiveData registered in executeBindings, with ids 0 to 5.
        super(bindingComponent, root, 6);
        // Called for its effect on the views under root; the returned array is not kept.
        mapBindings(bindingComponent, root, 1, null, null);
        // executeBindings uses these views without null checks, so the layout must contain every
        // one of these ids.
        videoTitle = root.findViewById(R.id.videoTitle);
        videoSubtitle = root.findViewById(R.id.videoSubtitle);
        videoProgressText = root.findViewById(R.id.videoProgressText);
        videoSeekBar = root.findViewById(R.id.videoSeekBar);
        progressContainer = root.findViewById(R.id.video_progress_container);
        errorLayout = root.findViewById(R.id.videoErrorLayout);
        errorMessage = root.findViewById(R.id.videoErrorMessage);
        toggleCaption = root.findViewById(R.id.toggleCaption);
        toggleTracks = root.findViewById(R.id.toggleTracks);
        clickContainer = root.findViewById(R.id.videoPlayerClickEventContainer);
        root.setTag(null);
        // setRootTag stores this binding on the root, so it can be found from the view;
        // invalidateAll then schedules the first bind.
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
        if (BR.vm == variableId) {
            setVm((com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel) variable);
            return true;
        }
        if (BR.controlsViewModel == variableId) {
            setControlsViewModel((com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel) variable);
            return true;
        }
        if (BR.episodeViewModel == variableId) {
            setEpisodeViewModel((com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel) variable);
            return true;
        }
        if (BR.sessionViewModel == variableId) {
            setSessionViewModel((com.cylara.app.feature.vodplayer.common.vm.SessionViewModel) variable);
            return true;
        }
        if (BR.captionViewModel == variableId) {
            setCaptionViewModel((com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel) variable);
            return true;
        }
        if (BR.adViewModel == variableId) {
            setAdViewModel((com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel) variable);
            return true;
        }
        if (BR.mobileControlsViewModel == variableId) {
            setMobileControlsViewModel((com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel) variable);
            return true;
        }
        if (BR.castViewModel == variableId) {
            setCastViewModel((com.cylara.app.feature.vodplayer.common.vm.CastViewModel) variable);
            return true;
        }
        if (BR.trackViewModel == variableId) {
            setTrackViewModel((com.cylara.app.feature.vodplayer.common.vm.TrackViewModel) variable);
            return true;
        }
        if (BR.visibilityViewModel == variableId) {
            setVisibilityViewModel((com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel) variable);
            return true;
        }
        if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.cylara.app.feature.vodplayer.common.vm.SharedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel vm) {
        // Any setter, even one given the same object again, forces a full rebind of every view
        // below.
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setControlsViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel controlsViewModel) {
        this.mControlsViewModel = controlsViewModel;
        invalidateAll();
    }

    @Override
    public void setEpisodeViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel episodeViewModel) {
        this.mEpisodeViewModel = episodeViewModel;
        invalidateAll();
    }

    @Override
    public void setSessionViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SessionViewModel sessionViewModel) {
        this.mSessionViewModel = sessionViewModel;
        invalidateAll();
    }

    @Override
    public void setCaptionViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel captionViewModel) {
        this.mCaptionViewModel = captionViewModel;
        invalidateAll();
    }

    @Override
    public void setAdViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel adViewModel) {
        this.mAdViewModel = adViewModel;
        invalidateAll();
    }

    @Override
    public void setMobileControlsViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel mobileControlsViewModel) {
        this.mMobileControlsViewModel = mobileControlsViewModel;
        invalidateAll();
    }

    @Override
    public void setCastViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.CastViewModel castViewModel) {
        this.mCastViewModel = castViewModel;
        invalidateAll();
    }

    @Override
    public void setTrackViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.TrackViewModel trackViewModel) {
        this.mTrackViewModel = trackViewModel;
        invalidateAll();
    }

    @Override
    public void setVisibilityViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel visibilityViewModel) {
        this.mVisibilityViewModel = visibilityViewModel;
        invalidateAll();
    }

    @Override
    public void setSharedViewModel(@Nullable com.cylara.app.feature.vodplayer.common.vm.SharedViewModel sharedViewModel) {
        this.mSharedViewModel = sharedViewModel;
        invalidateAll();
    }

    /** Any of the LiveData read below changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells ViewDataBinding that the change matters, so it schedules
        // executeBindings.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before values are read, so a change that arrives during the pass
            // sets it again and causes another pass rather than being lost.
            dirty = false;
        }
        final com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel vm = mVm;
        // Without vm, the text, seek bar and visibility views keep their last values; the click
        // listeners below are still refreshed.
        if (vm != null) {
            // Registering again on each pass follows the LiveData if vm was replaced; the first
            // argument is the localFieldId that onFieldChange later receives.
            updateLiveDataRegistration(0, vm.getTitle());
            updateLiveDataRegistration(1, vm.getSubtitle());
            updateLiveDataRegistration(2, vm.getProgress());
            updateLiveDataRegistration(3, vm.getDuration());
            updateLiveDataRegistration(4, vm.getPlaybackState());
            updateLiveDataRegistration(5, vm.getError());
            videoTitle.setText(vm.getTitle().getValue());
            videoSubtitle.setText(vm.getSubtitle().getValue());
            // A null progress or duration counts as 0 through value().
            int progress = value(vm.getProgress().getValue());
            int duration = value(vm.getDuration().getValue());
            // setMax goes first so that the new progress is not clamped against the previous
            // maximum.
            videoSeekBar.setMax(duration);
            videoSeekBar.setProgress(progress);
            // For example, progress 125 and duration 3600 give "2:05 / 60:00"; minutes are not
            // folded into hours.
            videoProgressText.setText(time(progress) + " / " + time(duration));
            // The spinner shows only for PlaybackState.Loading; any other state, or null, hides
            // it.
            progressContainer.setVisibility(vm.getPlaybackState().getValue() == PlaybackState.Loading ? View.VISIBLE : View.GONE);
            VodException error = vm.getError().getValue();
            errorLayout.setVisibility(error != null ? View.VISIBLE : View.GONE);
            if (error != null) {
                // A VodGetVideoException shows the not-found text; any other VodException shows
                // the general playback text.
                errorMessage.setText(error instanceof VodGetVideoException ? R.string.vod_error_video_not_found
                        : R.string.vod_error_playback);
            }
        }
        final com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel captions = mCaptionViewModel;
        // A null listener removes the one set on an earlier pass, so a cleared caption view model
        // stops receiving taps.
        toggleCaption.setOnClickListener(captions == null ? null : v -> captions.onCaptionClick());
        final com.cylara.app.feature.vodplayer.common.vm.TrackViewModel tracks = mTrackViewModel;
        toggleTracks.setOnClickListener(tracks == null ? null : v -> tracks.onTracksClicked());
        final com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel episode = mEpisodeViewModel;
        // Taps on the video area go to the episode view model only while one is set.
        clickContainer.setOnClickListener(episode == null ? null : v -> episode.onVideoClicked());
    }

    /**
     * Unboxes a nullable LiveData value, with null read as 0.
     */
    private static int value(Integer value) {
        return value != null ? value : 0;
    }

    /** Seconds as m:ss. */
    private static String time(int seconds) {
        // Locale.US keeps the digits ASCII on every device; for example, 59 gives "0:59" and 61
        // gives "1:01".
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
