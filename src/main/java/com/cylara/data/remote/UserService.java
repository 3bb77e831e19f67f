/*
 * Declares one lookup: an e-mail address goes in and one verification result comes out, as an
 * RxJava Single.
 */
package com.cylara.data.remote;

import com.cylara.logic.model.zerobounce.EmailVerificationResult;

import io.reactivex.Single;

/**
 * The e-mail verification service (ZeroBounce).
 */
public interface UserService {
    Single<EmailVerificationResult> verifyEmail(String email);
}
