/*
 * The callback that identity-service calls report to: a result on success, or an AuthError on
 * failure.
 */
package com.cylara.authentication.dataaccess;

import com.cylara.authentication.dataaccess.model.AuthError;

/**
 * The identity service's answers.
 */
public interface AuthDataSource {
    interface Callback<T> {
        void onSuccess(T result);

        void onError(AuthError error);
    }
}
