/*
 * Implements AuthInteractor by forwarding each call to the DataRepository inherited through the
 * base class. The asynchronous calls also get fixed threads. Every sign-in and sign-up Single
 * subscribes on the io scheduler and delivers its result on the main-thread scheduler, both taken
 * from the SchedulerProvider given to the constructor. The two getters call the repository
 * directly on the caller's thread.
 */
package com.cylara.commonui.components.ui.authentication.interactor;

import com.cylara.authentication.dataaccess.api.AuthRequest;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.commonui.components.base.interactor.BaseInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Single;

public class AuthInteractorImpl extends BaseInteractorImpl implements AuthInteractor {

    public AuthInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

    @Override
    public Single<IdmResponse> signIn(String email, String password, boolean emailStatus) {
        // The repository method is called at once, but subscribeOn moves the subscription, and any
        // work deferred to it, onto io. observeOn then switches both success and error delivery to
        // the main thread, so callbacks run there.
        return dataRepository.signIn(email, password, emailStatus)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Single<IdmResponse> signIn(String email, String password, AuthRequest authType) {
        return dataRepository.signIn(email, password, authType)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Single<IdmResponse> signIn(String email, boolean emailStatus) {
        return dataRepository.signIn(email, emailStatus)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Single<IdmResponse> signIn(String email, AuthRequest authType) {
        return dataRepository.signIn(email, authType)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Single<IdmResponse> signUp(String email, AuthRequest request) {
        // Uses the same scheduler pair as sign-in. Dropping either call would leave the repository
        // work or the callback on whatever thread subscribes.
        return dataRepository.signUp(email, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Single<IdmResponse> signUp(String email, boolean emailStatus) {
        return dataRepository.signUp(email, emailStatus)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread());

    }

    @Override
    public String getUserId() {
        // Synchronous and unscheduled, so whatever thread calls it performs the repository lookup
        // and gets the value directly, not through a Single.
        return dataRepository.getUserId();
    }

    @Override
    public String getSessionToken() {
        return dataRepository.getSessionToken();
    }

}
