/*
 * Supplies an EmailVerifier by passing a RemoteSource to the module's provideZeroBounceRepository
 * method. Building through the constructor or create only stores the module and the provider.
 * RemoteSource is fetched and the module is called on each get(), with no caching between calls.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.data.remote.RemoteSource;
import com.cylara.logic.dataaccess.repository.EmailVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideZeroBounceRepositoryFactory implements Factory<EmailVerifier>  {
    private AuthActivityModule module;

    private Provider<RemoteSource> remoteSourceProvider;

    public AuthActivityModule_ProvideZeroBounceRepositoryFactory(AuthActivityModule module,
                                                                 Provider<RemoteSource> remoteSourceProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    public static AuthActivityModule_ProvideZeroBounceRepositoryFactory create(AuthActivityModule module,
                                                                               Provider<RemoteSource> remoteSourceProvider) {
        return new AuthActivityModule_ProvideZeroBounceRepositoryFactory(module, remoteSourceProvider);
    }

    @Override
    public EmailVerifier get() {
        return provideZeroBounceRepository(module, remoteSourceProvider.get());
    }

    public static EmailVerifier provideZeroBounceRepository(AuthActivityModule instance,
                                                      RemoteSource remoteSource) {
        EmailVerifier provided = instance.provideZeroBounceRepository(remoteSource);
        // Turns a null return from the module into a NullPointerException at this point, so the
        // failure points at the provider method rather than at a later use of the verifier.
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
