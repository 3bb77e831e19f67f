/*
 * Robolectric test checking that a package-replaced broadcast reaches AppUpgradeReceiver and that
 * the shadow ActivityManager then reports the user data as cleared.
 */
package com.aldetia.tve.client.core.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeReceiverTest {

    /** The release build of the usa brand wipes the user data when the package is replaced. */
    @Test
    public void packageReplacedClearsUserDataOfTheReleaseBuild() {
        Context context = RuntimeEnvironment.getApplication();
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        // The intent is limited to this package before the query, so the check fails unless the
        // merged manifest registers a receiver for this action.
        assertTrue("the manifest declares the receiver",
                !context.getPackageManager().queryBroadcastReceivers(replaced.setPackage(context.getPackageName()), 0).isEmpty());
        // onReceive is called directly instead of sending the broadcast, so only the query above
        // ties the receiver to the action.
        new AppUpgradeReceiver().onReceive(context, replaced);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }
}
