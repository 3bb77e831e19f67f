package com.cylara.commonui.ui.identity.fork.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.databinding.FragmentMvpdForkBinding;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.cylara.commonui.ui.identity.fork.view.MVPDMarketingFragment;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

/**
 * The fork page: the TV-provider sign-in, the NBC profile, or the page for viewers without a
 * provider.
 */
public class MvpdForkViewModel extends ViewModel {

    public static final String PAGE_NAME_LIVE = "MVPD Fork Live";
    public static final String PAGE_NAME_VOD = "MVPD Fork VOD";
    public static final String FUNNEL_NAME = "Auth Funnel";
    /** The request whose 20 ForkParentActivity hands on to its caller (its forkRequestCode). */
    private static final int FORK_REQUEST_CODE = 100;

    private ForkParentActivity activity;
    private Video video;

    public void initialize(ForkParentActivity activity, Video video, FragmentMvpdForkBinding binding) {
        this.activity = activity;
        this.video = video;
    }

    /** The TV provider: its sign-in opens for the video, for the request whose 20 the fork screen hands on. */
    public void signInWithProvider() {
        activity.markResumed();
        CloudPathManager.getInstance().getAuthenticator().authenticate(activity,
                NavigationManager.getInstance().getConfiguration().getAuthConfig(), "videoAuthentication", video,
                FORK_REQUEST_CODE);
    }

    /** The NBC profile: the account screen. */
    public void signInWithProfile() {
        activity.commitPendingFragment();
    }

    /** No TV provider: the marketing page in the same frame. */
    public void showNoProvider() {
        Fragment fragment = new MVPDMarketingFragment();
        Bundle args = new Bundle();
        args.putParcelable("video", Parcels.wrap(video));
        fragment.setArguments(args);
        KeyboardUtils.replaceFragment(activity.getSupportFragmentManager(), fragment, ResourceIds.Id.contentFrame);
    }

    @Override
    protected void onCleared() {
        activity = null;
    }
}
