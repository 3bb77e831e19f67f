/*
 * Fragment for the provider fork screen of a video that ForkParentActivity passes in its
 * arguments. It binds an MvpdForkViewModel that is initialized with the host activity, the video
 * and the binding itself. For that reason, onCreateView inflates the binding and loads the video
 * before it first requests the view model. Each resume sends a page-view event whose page name and
 * extra fields depend on whether the video is live.
 */
package com.cylara.commonui.ui.identity.fork.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.databinding.FragmentMvpdForkBinding;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

public class MVPDForkFragment extends BaseFragment {

    private Video video;
    private MvpdForkViewModel viewModel;
    private FragmentMvpdForkBinding binding;

    public static MVPDForkFragment newInstance() {
        // Takes no arguments; the caller sets the "video" bundle on the returned fragment.
        return new MVPDForkFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.fragment_mvpd_fork, container, false);
        // Runs between inflate and getViewModel, because initialize needs both the binding and the
        // video.
        loadVideo();
        binding.setViewModel(getViewModel());
        binding.setVideo(video);

        return binding.getRoot();
    }

    private void loadVideo() {
        if (getArguments() != null) {
            Parcelable videoParcel = getArguments().getParcelable("video");
            video = Parcels.unwrap(videoParcel);
        }
    }

    private MvpdForkViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(MvpdForkViewModel.class);
            // The host must be a ForkParentActivity, or this cast throws ClassCastException.
            viewModel.initialize(((ForkParentActivity)getActivity()), video, binding);
        }
        return viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen logs another page view.
        trackPageView();
    }

    private void trackPageView() {
        //get page name based on live or VOD
        String pageName = video.isLive() ? MvpdForkViewModel.PAGE_NAME_LIVE : MvpdForkViewModel.PAGE_NAME_VOD;
        // Live videos keep these defaults, so they are tracked with a null show name and season 0.
        String showName = null;
        int seasonNumber = 0;

        // For vod track the show name and season
        if (!video.isLive()) {
            showName = video.getShowTitle();
            seasonNumber = video.getIntSeasonNumber();
        }

        // The brand is sent for both live and VOD; video must be non-null here.
        AnalyticsTracker.trackPageView(getActivity().getApplicationContext(), pageName, MvpdForkViewModel.FUNNEL_NAME,
                showName, seasonNumber, video.getBrand());
    }
}
