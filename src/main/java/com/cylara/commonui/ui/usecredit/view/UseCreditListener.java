package com.cylara.commonui.ui.usecredit.view;

import com.cylara.logic.model.Video;

/**
 * What the use-credit screen's host does for its choices: cancel (markResumed), a credit spent
 * (commitPendingFragment), a sign-in asked for the video (requestAuthentication).
 */
public interface UseCreditListener {
    void markResumed();

    void commitPendingFragment();

    void requestAuthentication(Video video);
}
