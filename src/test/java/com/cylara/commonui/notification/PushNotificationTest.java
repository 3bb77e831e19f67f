/*
 * Sends intents shaped like push service messages to the app's own receiver, runs the main looper,
 * and reads back the notification posted with id 0. The tests check the title, big text and color
 * taken from the mp_ extras, and which activity the notification's tap intent resolves to. They
 * also check that a push with no message posts nothing. One test runs under NBCMobileApplication;
 * the others use the application from the default configuration.
 */
package com.cylara.commonui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.nbcapp.NBCMobileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push delivered to the manifest's receiver: the notification it posts, and where a tap on it leads. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sent as the push service sends it: holding the permission the receiver asks its senders for. */
    private Notification push(Intent push) {
        // The permission is granted first, so the broadcast reaches a receiver that requires it of
        // its senders.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was posted under id 0, which the last test relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void aPushShowsItsMessageAndItsTapOpensTheLinkInTheApp() {
        Notification shown = push(new Intent().putExtra("mp_title", "New episode").putExtra("mp_message", "Harbor Lights is back")
                .putExtra("mp_cta", "usanetwork://show/harbor-lights").putExtra("mp_color", "#FF0000"));
        assertEquals("New episode", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Harbor Lights is back", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // "#FF0000" becomes the ARGB int 0xFFFF0000, with full alpha.
        assertEquals(0xFFFF0000, shown.color);

        // The saved intent is the one the PendingIntent wraps; resolving it shows which activity a
        // tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        ResolveInfo opens = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(DeepLinkActivity.class.getName(), opens.activityInfo.name);
    }

    /** Under the newer app, whose launcher a push without a link opens. */
    @Test
    @Config(application = NBCMobileApplication.class)
    public void aWhitePushWithoutALinkOpensTheApp() {
        Notification shown = push(new Intent().putExtra("mp_message", "Harbor Lights is back").putExtra("mp_color", "#FFFFFF"));
        assertEquals(0xFFFFFFFF, shown.color);
        ResolveInfo opens = app.getPackageManager().resolveActivity(shadowOf(shown.contentIntent).getSavedIntent(), 0);
        // A null resolution maps to null, so a miss fails as an assertion instead of a
        // NullPointerException.
        assertEquals(DeepLinkActivity.class.getName(), opens == null ? null : opens.activityInfo.name);
    }

    @Test
    public void aPushWithoutAMessagePostsNothing() {
        // Without mp_message no notification is posted, so id 0 has none.
        assertNull(push(new Intent().putExtra("mp_title", "New episode")));
    }
}
