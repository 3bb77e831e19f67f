/*
 * Shows the Cast expanded controller. It keeps the player controller's expanded-controls flag true
 * from creation and start until stop. It binds the first three controller button slots to
 * CastControlBinder and adds a media route button to the menu. A local broadcast receiver,
 * registered in onCreate, watches Chromecast session events; when a session ends it opens the
 * feature screen for the current event id, if the activity is resumed and the id is neither empty
 * nor "Live", and then stops listening.
 */
package com.cylara.commonui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.cylara.base.feature.model.EmptyReference;
import com.cylara.base.feature.model.FeatureRequest;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.ui.videoplayer.helper.CastControlBinder;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;

public class ExpandedControlsActivity extends ExpandedControllerActivity {

  private static final String tag = "Chromecast-Activity";

  @Override protected void onCreate(Bundle savedInstanceState ) {
    Logger2.debug(tag, "[onCreate] savedInstanceState: %s", savedInstanceState);
    super.onCreate(savedInstanceState );

    // Set to true here and in onStart, and to false in onStop.
    CloudPathManager.getInstance().getPlayerController().setIsExpandedControlsOpen(true);

    // Paired with the unregister call in onDestroy, and also with the one after a session-ended
    // event.
    registerChromeCastReceiver();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Logger2.debug(tag, "[onCreateOptionsMenu] menu: %s", menu);
    super.onCreateOptionsMenu(menu);
    // Slots 0 to 2 each get their own CastControlBinder wrapping the same ImageView; the menu is
    // inflated afterwards and true is returned so it is shown.
    ImageView previousButton = getButtonImageViewAt(0);
    getUIMediaController().bindViewToUIController(previousButton, new CastControlBinder(previousButton));
    ImageView nextButton = getButtonImageViewAt(1);
    getUIMediaController().bindViewToUIController(nextButton, new CastControlBinder(nextButton));
    ImageView forwardButton = getButtonImageViewAt(2);
    getUIMediaController().bindViewToUIController(forwardButton, new CastControlBinder(forwardButton));
    getMenuInflater().inflate(ResourceIds.menu.menu_chrome_cast_expanded_controller, menu );
    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, ResourceIds.id.media_route_menu_item);
    return true;
  }

  @Override protected void onStart() {
    super.onStart();
    CloudPathManager.getInstance().getPlayerController().setIsExpandedControlsOpen(true);
  }

  @Override protected void onStop() {
    Logger2.debug(tag, "[onStop] no args");
    super.onStop();
    // Cleared after super.onStop, so the flag is false whenever the controller is not visible.
    CloudPathManager.getInstance().getPlayerController().setIsExpandedControlsOpen(false);
  }

  @Override protected void onDestroy() {
    // LocalBroadcastManager treats unregistering an already removed receiver as a no-op, so this
    // is harmless after a session-ended event.
    unregisterChromeCastReceiver();
    super.onDestroy();
  }

  private void startVideoPlayerActivity() {
    Lifecycle.State lifecycleState = getLifecycle().getCurrentState();
    // Any state below RESUMED, such as STARTED, rejects the request.
    if (!lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
      // Ignore when the controller is not in the foreground
      Logger2.warn(tag, "[startVideoPlayerActivity] rejected (lifecycleState is not RESUMED): %s", lifecycleState);
      return;
    }
    String videoId = CloudPathManager.getInstance().getPlayerController().getEventID();

    // The check ignores case, so "LIVE" or "live" is rejected as well as an empty or null id.
    if (!TextUtils.isEmpty(videoId) && !videoId.equalsIgnoreCase("Live")) {
      Logger2.debug(tag, "[startVideoPlayerActivity] videoId: %s", videoId);
      startActivity(NavigationManager.getInstance().getFeatureNavigator().createIntent(new FeatureRequest(videoId, EmptyReference.INSTANCE)));
    } else {
      Logger2.warn(tag, "[startVideoPlayerActivity] rejected (videoId is empty or Live): %s", videoId);
    }
  }

  private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      CloudpathShared.CPChromecastSession chromeCastSession =
          (CloudpathShared.CPChromecastSession) intent.getExtras().get(CloudpathShared.CPEventType.CPChromecastSession.toString());
      Logger2.debug(tag, "[mChromeCastSession.onReceive] chromeCastSession: %s", chromeCastSession);
      assert chromeCastSession != null;
      switch (chromeCastSession) {
        case CPChromecastStateSessionEnded:
          startVideoPlayerActivity();
          // Unregistering after the first end event keeps later session broadcasts from opening
          // the player again.
          unregisterChromeCastReceiver();
          break;
        default:
      }
    }
  };

  private void registerChromeCastReceiver() {
    Logger2.warn(tag, "[registerForChromeCastNotifications] no args");
    LocalBroadcastManager.getInstance(this).registerReceiver(sessionReceiver,new IntentFilter(CloudpathShared.CPEventType.CPChromecastSession.toString()));
  }

  private void unregisterChromeCastReceiver() {
    Logger2.warn(tag, "[unregisterChromeCastNotifications] no args");
    LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReceiver);
  }
}
