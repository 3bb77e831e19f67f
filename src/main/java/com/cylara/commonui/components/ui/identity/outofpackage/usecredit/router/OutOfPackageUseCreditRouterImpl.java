/*
 * Ends the credit screen by setting a result code on the activity and finishing it.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router;

import androidx.fragment.app.FragmentActivity;

import com.cylara.commonui.components.base.router.BaseActivityRouter;

/**
 * Closes the credit screen with the result the player answers: 1501 plays again, 1499 closes it.
 */
public class OutOfPackageUseCreditRouterImpl extends BaseActivityRouter implements OutOfPackageUseCreditRouter {
    @Override
    public void proceed() {
        finishWith(1501);
    }

    @Override
    public void close() {
        finishWith(1499);
    }

    /**
     * If the activity is no longer available, this does nothing: no result is set and nothing is
     * finished. The result is set before finish so the caller receives it.
     */
    private void finishWith(int resultCode) {
        FragmentActivity activity = getActivityReference().get();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
