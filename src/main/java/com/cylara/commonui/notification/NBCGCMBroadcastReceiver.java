/*
 * Turns an incoming push broadcast into a status-bar notification. onReceive filters on the push
 * receive action and hands the intent to showNotification. That method asks parsePayload to read
 * the message, title, link and color extras into an immutable NotificationPayload. It then wraps
 * the payload's target intent in a PendingIntent and picks the builder that matches the running
 * API level before posting. A broadcast without a message extra produces no notification.
 */
package com.cylara.commonui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.cylara.commonui.ResourceIds;
import com.cylara.logic.managers.NavigationManager;

public class NBCGCMBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Only the push receive action is handled; any other broadcast reaching this receiver is
    // ignored.
    if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
      showNotification(context, intent);
    }
  }


  private void showNotification(Context context, Intent launchIntent) {
    NotificationPayload payload = parsePayload(context, launchIntent);
    if (payload == null) {
      return;
    }

    // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new intent's extras
    // instead of keeping stale ones.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, payload.ctaIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification notification;
    // Only the Lollipop-and-later builder applies payload.color; the legacy builder ignores it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      notification = buildNotification(context, contentIntent, payload);
    } else {
      notification = buildLegacyNotification(context, contentIntent, payload);
    }

    if (notification != null) {
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // The fixed id 0 makes each new notification replace the one already on screen instead of
      // stacking a second entry.
      notificationManager.notify(0, notification);
    }
  }

  @SuppressLint("NewApi")
  protected Notification buildNotification(final Context context, PendingIntent contentIntent, NotificationPayload payload) {
    Notification.Builder builder = new Notification.Builder(context)
            .setTicker(payload.message)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setContentIntent(contentIntent)
            .setStyle(new Notification.BigTextStyle().bigText(payload.message))
            .setSmallIcon(ResourceIds.Mipmap.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceIds.Mipmap.ic_notification));

    // NO_COLOR is the platform default accent, so only an explicit non-default color is applied.
    if (payload.color != NO_COLOR) {
      builder.setColor(payload.color);
    }

    Notification notification = builder.build();
    // FLAG_AUTO_CANCEL removes the notification once the user taps it and its content intent
    // fires.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    return notification;
  }

  /**
   * Builds the same text, icons, big-text style and tap target as buildNotification but never sets
   * an accent color.
   */
  protected Notification buildLegacyNotification(final Context context, PendingIntent contentIntent, NotificationPayload payload) {
    @SuppressWarnings("deprecation")
    Notification notification = new Notification.Builder(context)
            .setSmallIcon(ResourceIds.Mipmap.ic_notification)
            .setTicker(payload.message)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setContentIntent(contentIntent)
            .setStyle(new Notification.BigTextStyle().bigText(payload.message))
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceIds.Mipmap.ic_notification))
            .build();

    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    return notification;
  }

  /**
   * Returns null when "mp_message" is absent, which stops showNotification from posting anything.
   * The title falls back first to the app's label and then to a fixed string. Example: extras with
   * only "mp_message" set give the app label as title, the launcher activity as target and
   * NO_COLOR.
   */
  NotificationPayload parsePayload(Context context, Intent launchIntent) {
    PackageManager packageManager = context.getPackageManager();

    String message = launchIntent.getStringExtra("mp_message");
    String cta = launchIntent.getStringExtra("mp_cta");
    CharSequence title = launchIntent.getStringExtra("mp_title");

    String colorStr = launchIntent.getStringExtra("mp_color");
    int color = NO_COLOR;
    if (colorStr != null) {
      try {
        // Color.parseColor accepts strings such as "#RRGGBB"; for example "#FF0000" yields
        // 0xFFFF0000. An unparsable value falls back to NO_COLOR, so it cannot abort the
        // broadcast.
        color = Color.parseColor(colorStr);
      } catch (IllegalArgumentException e) {
        color = NO_COLOR;
      }
    }

    if (message == null) {
      return null;
    }

    ApplicationInfo applicationInfo = null;
    try {
      // If the package lookup fails, applicationInfo stays null and the label fallback below is
      // skipped.
      applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    if (title == null && applicationInfo != null) {
      title = packageManager.getApplicationLabel(applicationInfo);
    }

    if (title == null) {
      title = "A message for you";
    }

    Uri ctaUri = (cta != null ? Uri.parse(cta) : null);
    // Without "mp_cta" the app's launcher screen opens.
    Intent ctaIntent = (ctaUri != null ? new Intent(Intent.ACTION_VIEW, ctaUri)
        : new Intent(context, NavigationManager.getInstance().getActivityClasses().getLauncherActivityClass()));
    return new NotificationPayload(title, message, ctaIntent, color);
  }

  /**
   * Holds the parsed extras as final fields. Its private constructor is reachable only from this
   * enclosing receiver, which creates it in parsePayload.
   */
  static class NotificationPayload {
    public final CharSequence title;
    public final String message;
    public final Intent ctaIntent;
    public final int color;

    private NotificationPayload(CharSequence title, String message, Intent ctaIntent, int color) {
      this.title = title;
      this.message = message;
      this.ctaIntent = ctaIntent;
      this.color = color;
    }
  }

  /**
   * Serves as the sentinel both for an absent "mp_color" and for one that cannot be parsed.
   */
  private static final int NO_COLOR = Notification.COLOR_DEFAULT;

}
