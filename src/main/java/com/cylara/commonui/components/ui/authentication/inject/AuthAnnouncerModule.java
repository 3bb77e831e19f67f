/*
 * Builds the account screen's two announcers, a new instance on each call; only the post-submit
 * announcer needs a dependency, the ResourceProvider handed in by the caller.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncer;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncerImpl;
import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncer;
import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncerImpl;
import com.cylara.logic.utils.ResourceProvider;

/**
 * The account screen's announcers: the password rules and the post-submit summary.
 */
public class AuthAnnouncerModule {

    PasswordValidatorAnnouncer providePasswordValidatorAnnouncer() {
        return new PasswordValidatorAnnouncerImpl();
    }

    /**
     * The ResourceProvider goes straight to the announcer; the module keeps no reference to it.
     */
    PostSubmitAnnouncer providePostSubmitAnnouncer(ResourceProvider utils) {
        return new PostSubmitAnnouncerImpl(utils);
    }
}
