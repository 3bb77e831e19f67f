package com.cylara.commonui.ui.outofcredit.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cylara.commonui.ui.outofcredit.view.OutOfCreditListener;

/**
 * The no-credits screen's activity-scoped view model: hands the sign-in with a provider to the
 * host activity, its listener.
 */
public class OutOfCreditAuthViewModel extends ViewModel {

    private OutOfCreditListener listener;

    public void setListener(OutOfCreditListener listener) {
        this.listener = listener;
    }

    public void signInWithProvider() {
        if (listener != null) {
            listener.onIdentityReady();
        }
    }
}
