package com.cylara.data.remote;

import com.cylara.logic.model.AccountCheckResponse;
import com.cylara.logic.model.RegistrationResponse;

import io.reactivex.Single;

/**
 * The Peacock account service: whether a profile exists, and registering one.
 */
public interface AccountService {
    Single<AccountCheckResponse> checkAccount(String token);

    Single<RegistrationResponse> register(String userId, String password, String token);
}
