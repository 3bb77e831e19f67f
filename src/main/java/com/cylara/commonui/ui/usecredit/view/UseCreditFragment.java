package com.cylara.commonui.ui.usecredit.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.ui.usecredit.viewmodel.UseCreditAuthViewModel;
import com.cylara.commonui.ui.usecredit.viewmodel.UseCreditViewModel;
import com.cylara.logic.managers.ListenerRegistry;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;

import org.parceler.Parcels;

/**
 * Fragment screen asking the user to confirm the use of a credit for a video
 */
public class UseCreditFragment extends BaseFragment {

    public Video video;
    protected UseCreditViewModel viewModel;
    private Button watchNowButton;

    /**
     * Create a new instance of UseCreditFragment
     * @param video the selected video
     * @return The created fragment instance
     */
    public static UseCreditFragment newInstance( Video video ) {

        UseCreditFragment useCreditFragment = new UseCreditFragment();

        Bundle args = new Bundle();
        Parcelable wrapped = Parcels.wrap(video);
        args.putParcelable( "video", wrapped );

        useCreditFragment.setArguments(args);

        return useCreditFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The video is read in onCreate, before onCreateView, so the view model and bindings both
        // receive it.
        if (getArguments() != null) {
            Parcelable wrapped = getArguments().getParcelable("video");
            video = Parcels.unwrap(wrapped);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View rootView;
        ViewDataBinding useCreditBinding;

        useCreditBinding = DataBindingUtil.inflate(inflater,
                ResourceIds.Layout.fragment_nbc_auth_credit_confirmation, container, false);

        // set up data binding
        useCreditBinding.setVariable(BindingIds.viewModel, getViewModel());
        // Variables are set by BindingIds key. A key the layout does not declare is ignored, and
        // setVariable returns false.
        useCreditBinding.setVariable(BindingIds.video, video);
        useCreditBinding.setVariable(BindingIds.settings, AppConfig.getInstance().getSettings());
        useCreditBinding.setLifecycleOwner(this);

        rootView = useCreditBinding.getRoot();

        bindViews(useCreditBinding);

        // Runs each time the view is created, including on return from the back stack. It reads
        // fields of video, so a video argument is required.
        AnalyticsTracker.trackPage(getActivity(), "Credit Confirmation", "Auth Funnel", video.getShowTitle(), video.getIntSeasonNumber(), video.getBrand());
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is held only while the fragment is resumed. The register in onResume and
        // the unregister here must stay paired.
        ListenerRegistry.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ListenerRegistry.register(this);
    }
    /**
     * Get any references to views that needed for specialized behavior
     * @param binder The binder which will provide access to the views
     */
    private void bindViews(ViewDataBinding binder) {
        // find views
        View rootView = binder.getRoot();
        watchNowButton = (Button)rootView.findViewById(ResourceIds.Id.watch_now_button);

        // Focus is requested during onCreateView, right after inflation and before the view is
        // attached.
        focusWatchNowButton();
    }

    /**
     * Focuses on the watch now button when focus navigation is in use
     */
    private void focusWatchNowButton() {
        if(AppConfig.getInstance().isFocusNavigation()) {
            // need to checked to see if view has been created
            if(watchNowButton != null) {
                watchNowButton.requestFocus();
            }
        }
    }


    /**
     * Created once per fragment instance. The first call must come after onCreate has read the
     * video, or init receives null.
     */
    private UseCreditViewModel getViewModel() {
        if(viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(UseCreditViewModel.class);
            viewModel.init(video, getActivityViewModel());
        }
        return viewModel;
    }

    private UseCreditAuthViewModel getActivityViewModel() {
        // Scoped to the activity, so it is the same instance UseCreditParentActivity creates with
        // its listener set.
        return ViewModelProviders.of(getActivity()).get(UseCreditAuthViewModel.class);
    }
}
