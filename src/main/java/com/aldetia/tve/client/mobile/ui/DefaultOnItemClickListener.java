/*
 * Turns a tap on a content item into playback or navigation. When no network is connected or
 * connecting, it shows a network error dialog and stops. Otherwise it branches on the item type:
 * shows and program carousel features open the show details screen modally, and episodes,
 * watchlist items, continue-watching items and other carousel features are played. Playback wraps
 * the item in a "VOD" CPCEntity and hands it to PlayerConnectivityCheck. On systems that need
 * runtime permission requests, external storage must already be granted, or the tap starts the
 * permission flow instead of playing. Those checks cast the context to an Activity.
 */
package com.aldetia.tve.client.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.aldetia.tve.client.core.auth.utils.DialogUtils;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.model.core.ContinueWatchingItem;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.WatchlistItem;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.ui.OnItemClickListener;
import com.aldetia.tve.client.core.utils.PermissionRequestUtils;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

public class DefaultOnItemClickListener implements OnItemClickListener {

    private static final String SHOW_BUNDLE_KEY = "SHOW";
    private static final String PROGRAM = "program";
    private static final String VIDEO = "video";

    private Context mContext;
    private final NavigationDelegate mNavigationDelegate;
    /**
     * Set once the app's own rationale dialog has been shown by this listener.
     */
    private boolean haveShownPermissionRationale;
    /**
     * Set when the user presses the rationale dialog's button.
     */
    private boolean askedForStorage = false;



    /**
     * With a null delegate, the context itself must implement NavigationDelegate, or the cast
     * throws.
     */
    public DefaultOnItemClickListener(final Context context, final NavigationDelegate navigationDelegate){
        mContext = context;

        if (navigationDelegate == null)
            mNavigationDelegate = (NavigationDelegate)context;
        else
            mNavigationDelegate = navigationDelegate;
    }

    @Override
    public void onItemClick(Object item, int position){
        final ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        final boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if(!connected) {
            DialogUtils.showNetworkErrorDialog(mContext);
        }else {

            Realm mRealm = Realm.getDefaultInstance();
            if (item instanceof Episode) {
                // Prefers the stored Episode with the same guid in the default Realm, and falls
                // back to the tapped object when none is stored.
                Episode continueWatchingEpisode = mRealm.where(Episode.class)
                        .equalTo("guid", ((Episode) item).getGuid()).findFirst();
                if (continueWatchingEpisode != null){
                    playEpisode(continueWatchingEpisode);
                } else {
                    playEpisode((Episode) item);
                }
            } else if (item instanceof Show) {
                Show show = (Show) item;
                mNavigationDelegate.navigateToFragmentModal(
                        ShowDetailsFragment.newInstance(show),
                        true);

            } else if (item instanceof WatchlistItem) {
                // A watchlist item without an episode ignores the tap.
                if (((WatchlistItem) item).getEpisode() != null) {
                    playEpisode(((WatchlistItem) item).getEpisode());
                }
            } else if (item instanceof ContinueWatchingItem) {
                playEpisode((ContinueWatchingItem) item);
            } else if (item instanceof CarouselFeature) {
                // The type must be non-null here. Any type other than "program" is treated as
                // playable.
                if (((CarouselFeature) item).getType().equals(PROGRAM)) {
                    // The show is looked up in the Realm by the feature's guid and passed on as
                    // returned.
                    Show show = ShowContentManager.getInstance().getShow(mRealm, ((CarouselFeature) item).getGuid());
                    mNavigationDelegate.navigateToFragmentModal(
                            ShowDetailsFragment.newInstance(show),
                            false);
                } else {
                    Episode continueWatchingEpisode = mRealm.where(Episode.class)
                            .equalTo("guid", ((CarouselFeature) item).getGuid()).findFirst();
                    if (continueWatchingEpisode != null){
                        playEpisode(continueWatchingEpisode);
                    } else {
                        playEpisode((CarouselFeature) item);
                    }
                }
            }

        }
    }

    private void playEpisode(final Episode episode) {
        // Without the permission, this tap only starts the permission flow and nothing plays. A
        // later tap plays once the permission is granted.
        if(PermissionRequestUtils.requiresPermissionRequest()) {
            if (PermissionRequestUtils.checkSelfPermission((Activity) mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                PlayerConnectivityCheck.getInstance().playEpisode(mContext,
                        new CPCEntity(episode, "VOD"), mNavigationDelegate);
            } else {
                checkExternalStoragePermission();
            }
        } else {
            PlayerConnectivityCheck.getInstance().playEpisode(mContext,
                    new CPCEntity(episode, "VOD"), mNavigationDelegate);
        }
    }

    /**
     * Same flow as the Episode overload, but the carousel feature itself is wrapped for playback.
     */
    private void playEpisode(final CarouselFeature feature) {
        if(PermissionRequestUtils.requiresPermissionRequest()) {
            if (PermissionRequestUtils.checkSelfPermission((Activity) mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                PlayerConnectivityCheck.getInstance().playEpisode(mContext,
                        new CPCEntity(feature, "VOD"), mNavigationDelegate);
            } else {
                checkExternalStoragePermission();
            }
        } else {
            PlayerConnectivityCheck.getInstance().playEpisode(mContext,
                    new CPCEntity(feature, "VOD"), mNavigationDelegate);
        }
    }


    private void playEpisode(ContinueWatchingItem item) {
        playEpisode(item.getEpisode());
    }

    /**
     * The app's own rationale dialog appears at most once per listener, and only when the system
     * reports no rationale is needed. After the user has confirmed that dialog, later calls request
     * again only while the system would show a rationale.
     */
    private void checkExternalStoragePermission() {
        // Does nothing when the system needs no runtime request.
        if(PermissionRequestUtils.requiresPermissionRequest()) {
            if (PermissionRequestUtils.checkSelfPermission((Activity) mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!haveShownPermissionRationale && !PermissionRequestUtils.showPermissionRationale((Activity) mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
                    haveShownPermissionRationale = true;
                    showPermissionRationaleDialogue();
                } else if (!askedForStorage || PermissionRequestUtils.showPermissionRationale((Activity) mContext,
                        PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
                    PermissionRequestUtils.requestPermission((Activity) mContext,
                            PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                }
            } else {
                // When the permission is already held, this initializes AuthManager instead of
                // requesting anything.
                initAuthManager();
            }
        }
    }

    private void showPermissionRationaleDialogue(){
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder((Activity) mContext);
        // The dialog cannot be cancelled, so it is left only through the button, which always sets
        // askedForStorage and issues the request.
        dialogBuilder.setCancelable(false)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(mContext.getResources().getString(R.string.permissions_dialog_body))
                .setPositiveButton(R.string.permissions_dialog_button_next, (dialog, which) -> {
                    askedForStorage = true;
                    PermissionRequestUtils.requestPermission((Activity) mContext,
                            PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                    dialog.dismiss();
                });

        final AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    private void initAuthManager() {
        final AdobePassConfigurationManager adobePassConfigurationManager = AdobePassConfigurationManager.getInstance();
        // The application object must implement RegisterExternalEventEmitterListener, or this cast
        // throws.
        AuthManager.getInstance().init(mContext,
                (AuthManager.RegisterExternalEventEmitterListener) ((Activity) mContext).getApplicationContext(),
                adobePassConfigurationManager.getAdobePassRequestor(),
                adobePassConfigurationManager.getAdobePassSignedRequestorId(),
                adobePassConfigurationManager.getAdobePassEndpoint());

    }
}
