/*
 * Hosts the networks screen as a data-bound fragment backed by NetworksViewModel. Once its view is
 * created it styles the hosting MainActivity: bottom navigation is shown, the background and
 * system bar are set to dark gray, and the bottom bar is set to black. Each time the fragment
 * resumes, it asks the view model to load data.
 */
package com.cylara.commonui.components.ui.networks.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel;
import com.cylara.commonui.databinding.FragmentNetworksBinding;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.lib.logger.Logger2;

public class NetworksFragment extends BaseBindingFragment<FragmentNetworksBinding, NetworksViewModel> {
    public NetworksFragment() {
        Logger2.debug("NetworksFragment", "/init/ no args");
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.fragment_networks;
    }

    @Override
    protected Class<NetworksViewModel> getViewModelClass() {
        return NetworksViewModel.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
    }

    /**
     * Skipped when the fragment is not attached; otherwise the activity is cast to MainActivity,
     * so this fragment expects to be hosted there.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setBottomNavigationVisible(true);
            mainActivity.setBackgroundColorRes(ResourceIds.Color.bonanza_dark_gray_background);
            WindowUtils.applySystemBarColor(mainActivity, false, ResourceIds.Color.bonanza_dark_gray_background);

            mainActivity.setBottomNavigationBackground(ContextCompat.getColor(getActivity(), ResourceIds.Color.bottom_nav_black));
        }
    }

    @Override
    protected void onViewModelReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onViewCreated reruns the fetch, and the brands-page
        // analytics event inside it, whenever the screen returns to the foreground.
        viewModel.loadData();
    }
}
