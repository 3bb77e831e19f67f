package com.cylara.commonui.ui.outofcredit.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cylara.logic.model.Video;

/**
 * The "No Credits Left" page: its video, and the sign-in with a TV provider it offers.
 */
public class OutOfCreditViewModel extends ViewModel {

    private Video video;
    private OutOfCreditAuthViewModel authViewModel;

    public void init(Video video, OutOfCreditAuthViewModel authViewModel) {
        this.video = video;
        this.authViewModel = authViewModel;
    }

    public void signInWithProvider() {
        authViewModel.signInWithProvider();
    }

    public Video getVideo() {
        return video;
    }
}
