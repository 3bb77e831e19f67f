package com.cylara.commonui.ui.usecredit.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cylara.authentication.dataaccess.AuthDataSource;
import com.cylara.authentication.dataaccess.model.AuthError;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.logic.model.Video;

/**
 * The use-credit confirmation: the credits left (from the identity service's user info) and the
 * choice to spend one on the video (Watch Now) or not (Cancel).
 */
public class UseCreditViewModel extends ViewModel {

    private Video video;
    private UseCreditAuthViewModel authViewModel;
    private final MutableLiveData<String> creditsAvailable = new MutableLiveData<>();

    public void init(Video video, UseCreditAuthViewModel authViewModel) {
        this.video = video;
        this.authViewModel = authViewModel;
        UserInfo stored = AuthManager2.getInstance().getUserInfo();
        creditsAvailable.setValue(stored == null ? "0" : stored.getCreditsAvailable());
        AuthManager2.getInstance().fetchUserInfo(new AuthDataSource.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    creditsAvailable.setValue(userInfo.getCreditsAvailable());
                }
            }

            @Override
            public void onError(AuthError error) {
                Log.e("UseCreditViewModel", "user info request error");
            }
        });
    }

    /** Spends a credit on the video while one is left; the host then plays it. */
    public void watchNow() {
        if (AuthManager2.getInstance().isTrialActive()) {
            CreditUtils.useCredit(video);
            AuthManager2.getInstance().getAuthData().setTokenUsed(true);
            authViewModel.creditUsed();
        }
    }

    public void cancel() {
        authViewModel.cancel();
    }

    public MutableLiveData<String> getCreditsAvailable() {
        return creditsAvailable;
    }

    public Video getVideo() {
        return video;
    }
}
