/*
 * Verifies an e-mail address through the user service, off the main thread. isEnabled reads the
 * developer setting and counts as on when the setting was never stored. verify does not consult
 * that setting itself.
 */
package com.cylara.logic.dataaccess.repository;

import com.cylara.data.remote.UserService;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.model.zerobounce.EmailVerificationResult;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks a sign-up e-mail with the verification service, while the developer setting leaves it on.
 */
public class EmailVerifier {
    private final UserService service;

    public EmailVerifier(UserService service) {
        this.service = service;
    }

    public boolean isEnabled() {
        return PreferencesStore.getValidateWithZeroBounce(true);
    }

    public Single<EmailVerificationResult> verify(String email) {
        // The call runs on an io thread, and its result or error arrives on the main thread.
        return service.verifyEmail(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
