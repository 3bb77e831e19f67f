/*
 * Fragment for the identity fork screen of one video. It binds a ForkViewModel that is also given
 * the ForkActivityViewModel shared with the host activity. The video is unwrapped from the "video"
 * argument before the view model is created, because initialize receives it. When analytics are
 * enabled, each onStart sends a show-view event.
 */
package com.cylara.commonui.ui.identity.fork.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.databinding.FragmentForkAuthBinding;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.ui.identity.fork.viewmodel.ForkActivityViewModel;
import com.cylara.commonui.ui.identity.fork.viewmodel.ForkViewModel;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;

import org.parceler.Parcels;

public class ForkFragment extends BaseFragment {

    protected Video video;

    private ForkViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentForkAuthBinding binding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.fragment_fork_auth, container, false);
        // Must run before getViewModel, because initialize receives video; if it ran later, the
        // view model would get null.
        loadVideoFromArguments();
        binding.setViewModel(getViewModel());
        binding.setVideo(video);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (AppConfig.getInstance().isAnalyticsEnabled()) {
            sendAnalytics();
        }
    }

    public ForkViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(ForkViewModel.class);
            // Fields are set only on the first call; later calls reuse the same instance.
            viewModel.initialize(video, getActivityViewModel());
        }
        return viewModel;
    }

    protected ForkActivityViewModel getActivityViewModel() {
        // Scoped to the activity, so this fragment and its host share one ForkActivityViewModel
        // instance.
        return ViewModelProviders.of(getActivity()).get(ForkActivityViewModel.class);
    }

    protected void loadVideoFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable videoParcel = arguments.getParcelable("video");
            if (videoParcel != null) {
                // The Parcels wrapper is unwrapped back to a Video; if the key is missing, video
                // stays null.
                video = Parcels.unwrap(videoParcel);
            }
        }
    }

    private void sendAnalytics() {
        if (video != null && video.getShow() != null) {
            AnalyticsTracker.trackShowView(getContext(), video.getShow().getShortTitle(), video.getIntSeasonNumber(), video.getBrand());
        } else {
            // Without a video or its show, the event is still sent with a null title, season 0 and
            // a null brand.
            AnalyticsTracker.trackShowView(getContext(), null, 0, null);
        }
    }
}
