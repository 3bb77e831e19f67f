package com.cylara.cloudpathwrapper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.PlayerConfigLoader;
import com.cylara.android.player_config.model.ModuleModel;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.model.Channel;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.model.Video;
import com.cylara.playback_auth.preauth.model.PreAuthChannel;
import com.cylara.playback_auth_base.AuthProvider;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.callbacks.ProviderSelectionCallback;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.playback_auth_base.module.AuthModule;
import com.cylara.playback_auth_base.network.response.AuthErrorResponse;
import com.cylara.playback_auth_base.shared.AuthSharedState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The TV-provider sign-in and playback authorization the screens reach through CloudPathManager:
 * the authorization module the player configuration names (created by its class name), the
 * provider the user signed in with, sign-in and provider choice, authorization of a channel with
 * a short media token, preauthorization of the guide's channels, and sign-out.
 */
public class CloudPathAuthManager {
    private static final String TAG = "CloudPathAuthManager";
    private static final int REQUEST_CODE_AUTHENTICATION = 1500;

    private final MutableLiveData<Boolean> authLiveData = new MutableLiveData<>(false);
    private AuthMVPD selectedMvpd;
    private AuthProvider authProvider;
    private AuthModule authModule;
    private CPCConfig playerConfig;
    /** The resources the provider's last preauthorization answer left out. */
    private final Set<String> notAuthorizedResources = new CopyOnWriteArraySet<>();

    private final BroadcastReceiver preFlightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object answer = intent.getSerializableExtra(AuthSharedState.info);
            if (AuthSharedState.EventType.PreFlight.equals(intent.getSerializableExtra(AuthSharedState.ObserverType.AuthStateObserver.toString()))
                    && answer instanceof Map) {
                notAuthorizedResources.clear();
                notAuthorizedResources.addAll((List<String>) ((Map<?, ?>) answer).get("notAuthResources"));
            }
        }
    };

    /** Loads the player configuration of the app key (as the player core does) and starts its authorization module. */
    public Completable initialize(Application application, PlayerConfigData configData) {
        return PlayerConfigLoader.INSTANCE.load(application, PlayerConfigEnvironment.Prod, configData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(json -> initialize(application, json));
    }

    /**
     * Creates the player configuration's authorization module (the first module whose class is
     * one), hands it its configuration and starts it; completes once it is started and the
     * device's sign-in is looked up.
     */
    public Completable initialize(Context context, String playerConfigJson) {
        return Completable.create(emitter -> {
            playerConfig = new Gson().fromJson(playerConfigJson, CPCConfig.class);
            ModuleModel model = null;
            Object module = null;
            for (JsonElement m : JsonParser.parseString(playerConfigJson).getAsJsonObject().getAsJsonArray("modules")) {
                ModuleModel candidate = new Gson().fromJson(m, ModuleModel.class);
                Class<?> type;
                try {
                    type = Class.forName(candidate.getClassName());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (AuthModule.class.isAssignableFrom(type) && AuthProvider.class.isAssignableFrom(type)) {
                    model = candidate;
                    module = type.getDeclaredConstructor().newInstance();
                    break;
                }
            }
            if (module == null) {
                emitter.onError(new IllegalStateException("The player configuration names no authorization module"));
                return;
            }
            authModule = (AuthModule) module;
            authProvider = (AuthProvider) module;
            authModule.initWithConfig(model);
            LocalBroadcastManager.getInstance(context).registerReceiver(preFlightReceiver,
                    new IntentFilter(AuthSharedState.ObserverType.AuthStateObserver.toString()));
            authProvider.init(context, new AuthProvider.InitAuthManagerCallback() {
                @Override
                public void onSuccess() {
                    authProvider.checkAuthenticationStatus(statusCallback(new AuthStatusCallback() {
                        @Override
                        public void onAuthenticated(AuthMVPD mvpd) {
                            emitter.onComplete();
                        }

                        @Override
                        public void onNotAuthenticated(String errorCode) {
                            emitter.onComplete();
                        }
                    }));
                }

                @Override
                public void onFailure(AuthErrorResponse error) {
                    emitter.onError(new IllegalStateException(error.toString()));
                }
            });
        });
    }

    /** Keeps the provider the answer names (none when not signed in) before the screen hears it. */
    private AuthStatusCallback statusCallback(AuthStatusCallback screen) {
        return new AuthStatusCallback() {
            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                setSelectedMvpd(mvpd);
                if (screen != null) {
                    screen.onAuthenticated(mvpd);
                }
            }

            @Override
            public void onNotAuthenticated(String errorCode) {
                setSelectedMvpd(null);
                if (screen != null) {
                    screen.onNotAuthenticated(errorCode);
                }
            }
        };
    }

    // ---------------------------------------------------------------- sign-in (getAuthProvider)

    /** The providers to choose from when not signed in, else the provider signed in to. */
    public void checkAuthentication(AuthProvider.AuthenticationCallback callback) {
        authProvider.getAuthentication(new AuthProvider.AuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                callback.onAuthenticationRequested(mvpdList);
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                setSelectedMvpd(mvpd);
                callback.onAuthenticated(mvpd);
            }
        });
    }

    /** The provider the user chose: its login page goes to the selection callback, the sign-in's end to the status callback. */
    public void selectProvider(String mvpdId, AuthStatusCallback statusCallback, ProviderSelectionCallback selectionCallback) {
        authProvider.setSelectedProvider(mvpdId, statusCallback(statusCallback), selectionCallback);
    }

    /** Signs the device out of its provider. */
    public void logout() {
        authProvider.logout(() -> {
            setSelectedMvpd(null);
            notAuthorizedResources.clear();
        });
    }

    /** Called when a provider sign-in completes (null: signed out). */
    public void setSelectedMvpd(AuthMVPD mvpd) {
        selectedMvpd = mvpd;
        authLiveData.postValue(mvpd != null);
    }

    public AuthMVPD getSelectedMvpd() {
        return selectedMvpd;
    }

    public AuthMVPD getCurrentMvpd() {
        return selectedMvpd;
    }

    public AuthMVPD getMvpd() {
        return selectedMvpd;
    }

    public boolean isLoggedIn() {
        return selectedMvpd != null;
    }

    public boolean isAuthenticated() {
        return isLoggedIn();
    }

    /** Entitled to locked content: signed in to a provider. */
    public boolean isEntitled() {
        return isLoggedIn();
    }

    MutableLiveData<Boolean> getAuthLiveData() {
        return authLiveData;
    }

    public LiveData<Boolean> getAuthChanges() {
        return authLiveData;
    }

    // ---------------------------------------------------------------- authorization (getAuthorizer, getAuthClient)

    /**
     * Whether the signed-in provider authorizes the channel: its resource (from the player
     * configuration) is authorized with a short media token; false when not signed in, for a
     * channel without a resource, and when the provider refuses it.
     */
    public Single<Boolean> checkAuthorization(String channelId, String streamAccessName) {
        return Single.create(emitter -> {
            Channel channel = playerConfig != null ? playerConfig.getChannelById(channelId) : null;
            if (authProvider == null || selectedMvpd == null || channel == null || channel.resourceID == null) {
                emitter.onSuccess(false);
                return;
            }
            authProvider.authorizeResource(channel.resourceID, new AuthProvider.ResourceAuthorizationCallback() {
                @Override
                public void onAuthorized(String resourceId, String token) {
                    Logger2.debug(TAG, "[checkAuthorization] authorized; channelId: %s, streamAccessName: %s", channelId, streamAccessName);
                    emitter.onSuccess(true);
                }

                @Override
                public void onNotAuthorized(String resourceId, String errorCode, String errorDescription) {
                    Logger2.debug(TAG, "[checkAuthorization] refused; channelId: %s, errorCode: %s, errorDescription: %s", channelId, errorCode, errorDescription);
                    emitter.onSuccess(false);
                }
            });
        });
    }

    /** Asks the provider which of the channels' resources it authorizes (the guide disables the others). */
    public void preAuthorizeChannels(List<PreAuthChannel> channels) {
        List<String> resourceIds = new ArrayList<>();
        for (PreAuthChannel channel : channels) {
            if (channel.getResourceId() != null && !resourceIds.contains(channel.getResourceId())) {
                resourceIds.add(channel.getResourceId());
            }
        }
        if (authProvider == null || resourceIds.isEmpty()) {
            return;
        }
        authModule.getConfig().setResourceIds(resourceIds);
        authProvider.preFlightCheck();
    }

    /** False only for a resource the last preauthorization answer left out. */
    public boolean isResourceAuthorized(String resourceId) {
        return !notAuthorizedResources.contains(resourceId);
    }

    /** Opens the sign-in screen for the video, for a result (request code 1500). */
    public void launchAuthFlow(Fragment fragment, Class<?> authActivity, String authType, Video video) {
        Intent intent = new Intent(fragment.getContext(), authActivity);
        intent.putExtra("video", Parcels.wrap(video));
        intent.putExtra("authType", authType);
        fragment.startActivityForResult(intent, REQUEST_CODE_AUTHENTICATION);
    }

    /** Opens the TV-provider sign-in screen for the video from a screen, for a result (request code 10). */
    public void authenticate(Activity activity, Class<?> authScreen, String authType, Video video) {
        authenticate(activity, authScreen, authType, video, CloudPathConfigHelper.REQUEST_CODE_MVPD_AUTH);
    }

    /** The same for the given request code. */
    public void authenticate(Activity activity, Class<?> authScreen, String authType, Video video, int requestCode) {
        if (activity == null || authScreen == null) {
            return;
        }
        Intent intent = new Intent(activity, authScreen);
        intent.putExtra("video", Parcels.wrap(video));
        intent.putExtra("authType", authType);
        activity.startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- the provider's page

    /** Opens the signed-in provider's page in the given web view screen. */
    public void openMvpdPage(Activity activity, Class<? extends Activity> webViewScreen) {
        if (selectedMvpd != null && selectedMvpd.getUrl() != null) {
            activity.startActivity(new Intent(activity, webViewScreen).putExtra("url", selectedMvpd.getUrl()));
        }
    }

    public void launchProviderLogin(Activity activity, Class<? extends Activity> webViewScreen) {
        openMvpdPage(activity, webViewScreen);
    }

    public void navigateTo(Activity activity, Class<? extends Activity> webViewScreen) {
        openMvpdPage(activity, webViewScreen);
    }
}
