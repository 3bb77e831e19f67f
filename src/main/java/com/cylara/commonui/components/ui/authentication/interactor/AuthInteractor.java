/*
 * Declares the sign-in and sign-up calls the authentication screens use, each returning a Single
 * of IdmResponse, plus plain getters for the current user id and session token. Sign-in overloads
 * differ in whether a password is given and whether a boolean email status or an AuthRequest goes
 * with it. Sign-up takes the email with either of the latter two.
 */
package com.cylara.commonui.components.ui.authentication.interactor;

import com.cylara.authentication.dataaccess.api.AuthRequest;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.commonui.components.base.interactor.BaseInteractor;

import io.reactivex.Single;

public interface AuthInteractor extends BaseInteractor {

    Single<IdmResponse> signIn(String email, boolean emailStatus);

    Single<IdmResponse> signIn(String email, AuthRequest authType);

    Single<IdmResponse> signIn(String email, String password, boolean emailStatus);

    Single<IdmResponse> signIn(String email, String password, AuthRequest authType);

    Single<IdmResponse> signUp(String email, AuthRequest request);

    Single<IdmResponse> signUp(String email, boolean emailStatus);

    String getUserId();

    String getSessionToken();
}
