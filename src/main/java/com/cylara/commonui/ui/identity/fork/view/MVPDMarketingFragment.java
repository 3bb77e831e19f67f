/*
 * Marketing fragment for users without a provider, shown inside ForkParentActivity, whose back
 * handling checks for this type in the content frame. It binds an MvpdMarketingViewModel
 * initialized with the host activity. The video from the arguments is used only for the page-view
 * event sent on each resume, along with fixed page and funnel names.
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
import com.cylara.commonui.databinding.FragmentNoProviderMarketingBinding;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

public class MVPDMarketingFragment extends BaseFragment {

    private Video video;
    private MvpdMarketingViewModel viewModel;
    private String pageName = "Identity Marketing Page";
    private String funnelName = "Auth Funnel";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        FragmentNoProviderMarketingBinding binding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.fragment_no_provider_marketing, container, false);
        // The video is read here but not passed to the view model; only trackPageView uses it.
        loadVideo();
        binding.setViewModel(getViewModel());

        return binding.getRoot();
    }

    private void loadVideo() {
        if (getArguments() != null) {
            Parcelable videoParcel = getArguments().getParcelable("video");
            video = Parcels.unwrap(videoParcel);
        }
    }

    private MvpdMarketingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(MvpdMarketingViewModel.class);
            // The host must be a ForkParentActivity, or this cast throws ClassCastException.
            viewModel.initialize((ForkParentActivity) getActivity());
        }
        return viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
    }

    private void trackPageView() {
        // Unlike MVPDForkFragment, this sends the show title and season for live and VOD alike;
        // video must be non-null.
        AnalyticsTracker.trackPageView(getActivity().getApplicationContext(), pageName, funnelName, video.getShowTitle(),
                video.getIntSeasonNumber(), video.getBrand());
    }
}
