package com.aldetia.tve.client.core.auth.delegates;

import android.content.Context;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitterImpl;
import com.aldetia.tve.client.core.model.auth.AdobePassConfig;
import com.aldetia.tve.client.core.model.auth.ChannelResource;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.auth.IVideoItem;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.utils.Timber;

/**
 * Drives Adobe Pass (the AccessEnabler SDK) for the app: sets the requestor, finds out whether
 * the device is signed in (then reports the auth API as initiated), and runs sign-in, sign-out
 * and authorization; the SDK's answers reach the app through the callbacks this class inherits.
 */
public class AdobePassDelegate extends AccessEnablerCallbackDelegate implements IAuthDelegate {
    private static AdobePassDelegate sInstance;

    private final AccessEnabler mAccessEnabler;
    private final AdobePassConfig mConfig;

    private AdobePassDelegate(Context context, AdobePassConfig config, AuthEventEmitterImpl eventEmitter) {
        super(eventEmitter);
        mConfig = config;
        mAccessEnabler = AccessEnabler.Factory.getInstance(context);
    }

    public static synchronized IAuthDelegate getInstance(Context context, AdobePassConfig config, AuthEventEmitterImpl eventEmitter) {
        sInstance = new AdobePassDelegate(context, config, eventEmitter);
        return sInstance;
    }

    public static synchronized IAuthDelegate getInstance() {
        return sInstance;
    }

    /** True once the sign-in state is known (see initiated). */
    public boolean isInstantiated() {
        return isInitiated;
    }

    @Override
    public void init() {
        mAccessEnabler.setDelegate(this);
        getInternalSetRequestorCompleteEvent().take(1).subscribe(__ -> mAccessEnabler.checkAuthentication());
        getInternalAuthenticationEvent().take(1).subscribe(event -> {
            if (event.isAuthenticated) {
                getGotInternalProviderEvent().take(1)
                        .subscribe(providerEvent -> initiated(true, providerEvent.provider, event.errorCode));
            } else {
                initiated(false, null, event.errorCode);
            }
        });
        mAccessEnabler.setRequestor(mConfig.getRequestorId(), mConfig.getSignedRequestorId(), mConfig.getEndpoints());
    }

    @Override
    public void authenticate() {
        Timber.d("=> authenticate");
        mAccessEnabler.getAuthentication();
    }

    @Override
    public void authenticate(IProvider provider) {
        currentProvider = provider;
        mAccessEnabler.setSelectedProvider(provider != null ? provider.getId() : null);
    }

    @Override
    public void cancelAuthentication() {
        mAccessEnabler.setSelectedProvider(null);
    }

    /** The login page is done: asks the SDK for the resulting status. */
    public void finalizeAuthentication() {
        mAccessEnabler.getAuthenticationToken();
    }

    @Override
    public void logout() {
        isLoggingOut = true;
        mAccessEnabler.logout();
    }

    @Override
    public void authorize(IVideoItem item) {
        videoItem = item;
        mAccessEnabler.getAuthorization(item.getResourceId());
    }

    @Override
    public void authorize(String resourceId) {
        mAccessEnabler.getAuthorization(resourceId);
    }

    /** Authorizes the entity's video on the channel (the requestor) as an MRSS resource. */
    public void authorize(String channel, CPCEntity entity) {
        cpcEntity = entity;
        mAccessEnabler.getAuthorization(new ChannelResource(channel, entity).toString());
    }
}
