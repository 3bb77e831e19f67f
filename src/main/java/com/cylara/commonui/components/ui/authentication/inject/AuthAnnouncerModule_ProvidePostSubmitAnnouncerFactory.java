/*
 * Supplies a PostSubmitAnnouncer by passing a ResourceProvider to the announcer module's
 * providePostSubmitAnnouncer method. The ResourceProvider is fetched from its provider on every
 * get() call, not once at construction. A null announcer is turned into a NullPointerException,
 * and instances are made only through the constructor.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncer;
import com.cylara.logic.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthAnnouncerModule_ProvidePostSubmitAnnouncerFactory implements Factory<PostSubmitAnnouncer> {
    private AuthAnnouncerModule module;

    private Provider<ResourceProvider> utilsProvider;

    public AuthAnnouncerModule_ProvidePostSubmitAnnouncerFactory(AuthAnnouncerModule module,
        Provider<ResourceProvider> utilsProvider) {
        this.module = module;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public PostSubmitAnnouncer get() {
        return providePostSubmitAnnouncer(module, utilsProvider.get());
    }

    public static PostSubmitAnnouncer providePostSubmitAnnouncer(AuthAnnouncerModule instance,
        ResourceProvider utils) {
        PostSubmitAnnouncer provided = instance.providePostSubmitAnnouncer(utils);
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
