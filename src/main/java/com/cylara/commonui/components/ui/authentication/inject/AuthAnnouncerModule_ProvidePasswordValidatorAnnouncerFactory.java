/*
 * Supplies a PasswordValidatorAnnouncer from an AuthAnnouncerModule whose method takes no
 * arguments, so this factory holds only the module. Each get() call invokes that method again and
 * throws a NullPointerException if it returns null. Instances are made only through the
 * constructor.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthAnnouncerModule_ProvidePasswordValidatorAnnouncerFactory implements Factory<PasswordValidatorAnnouncer> {
    private AuthAnnouncerModule module;

    public AuthAnnouncerModule_ProvidePasswordValidatorAnnouncerFactory(AuthAnnouncerModule module) {
        this.module = module;
    }

    @Override
    public PasswordValidatorAnnouncer get() {
        return providePasswordValidatorAnnouncer(module);
    }

    public static PasswordValidatorAnnouncer providePasswordValidatorAnnouncer(
        AuthAnnouncerModule instance) {
        PasswordValidatorAnnouncer provided = instance.providePasswordValidatorAnnouncer();
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
