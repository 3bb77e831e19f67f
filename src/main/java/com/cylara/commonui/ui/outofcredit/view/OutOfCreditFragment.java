/*
 * Shows the out-of-credit screen for one video. newInstance stores the video in the fragment
 * arguments, and onCreateView reads it back, inflates the data-bound layout and binds both the
 * video and a lazily created view model to it. That view model is initialised with the video and
 * with the activity-scoped OutOfCreditAuthViewModel, so it shares that object with the hosting
 * activity. Each onStart reports a page view built from the video's show title, season number and
 * brand.
 */
package com.cylara.commonui.ui.outofcredit.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.databinding.OutOfCreditBinding;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditAuthViewModel;
import com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

public class OutOfCreditFragment extends BaseFragment {
    OutOfCreditBinding binding;

    /**
     * Created on first use by getViewModel. A new fragment object starts with null here, so it
     * calls init again on the instance kept by the ViewModel store.
     */
    private OutOfCreditViewModel viewModel;

    private Video video;

    /**
     * Create a new instance of the OutOfCreditFragment
     * @param video the video to show
     * @return The created OutOfCreditFragment
     */
    public static OutOfCreditFragment newInstance(Video video) {
        OutOfCreditFragment fragment = new OutOfCreditFragment();

        Bundle args = new Bundle();
        // Parceler wraps the model so it can go into the Bundle, and the "video" key must match
        // the one readVideoArgument reads.
        Parcelable wrapped = Parcels.wrap(video);
        args.putParcelable("video", wrapped);
        fragment.setArguments(args);

        return fragment;
    }


    public OutOfCreditViewModel getViewModel() {
        if(viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(OutOfCreditViewModel.class);
            // init receives the video, so readVideoArgument has to run before the first call or
            // the view model gets null.
            viewModel.init(video, getActivityViewModel());
        }
        return viewModel;
    }
    private OutOfCreditAuthViewModel getActivityViewModel() {
        // Scoped to the activity, so this returns the same instance that any other caller asking
        // this activity's store for this class gets.
        return ViewModelProviders.of(getActivity()).get(OutOfCreditAuthViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.fragment_nbc_auth_out_of_credits, container, false);

        readVideoArgument();
        binding.setViewModel(getViewModel());
        binding.setVideo(video);

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();

        trackScreen();
    }




    /**
     * Reads the video object that is needed for this fragment
     */
    private void readVideoArgument() {
        Bundle args = getArguments();
        if(args != null) {
            Parcelable wrapped = args.getParcelable("video");
            if(wrapped != null) {
                Object video = Parcels.unwrap(wrapped);
                this.video = (Video)video;
            }
        }
    }

    private void trackScreen() {
        AnalyticsTracker.trackPage(getActivity(), "No Credits Left",
                "Auth Funnel", video.getShowTitle(), video.getIntSeasonNumber(), video.getBrand());
    }
}
