package com.cylara.commonui.components.base.router;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A router of a screen of its own (an activity and its step fragments): it opens screens from the
 * activity it is attached to, held weakly.
 */
public class BaseActivityRouter extends BaseRouterImpl {
    protected WeakReference<FragmentActivity> getActivityReference() {
        return activityRef;
    }
}
