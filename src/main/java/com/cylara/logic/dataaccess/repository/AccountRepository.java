package com.cylara.logic.dataaccess.repository;

import com.cylara.data.remote.AccountService;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AccountCheckResponse;
import com.cylara.logic.model.RegistrationResponse;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The Peacock account offer's service: reachable when the flags turn the offer on and the config
 * names the service.
 */
public class AccountRepository {
    private final AccountService service;

    public AccountRepository(AccountService service) {
        this.service = service;
    }

    public boolean isConnected() {
        return SessionManager2.isPeacockEnabled() && ConfigManager.getInstance().getString("peacockAccountUrl") != null;
    }

    /** A social sign-in can be checked once the identity service gave its token. */
    public boolean isSocialSignInReady() {
        return com.cylara.authentication.managers.AuthManager2.getInstance().getSessionToken() != null;
    }

    public Single<AccountCheckResponse> checkAccount(String token) {
        return service.checkAccount(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<RegistrationResponse> register(String userId, String password, String token) {
        return service.register(userId, password, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
