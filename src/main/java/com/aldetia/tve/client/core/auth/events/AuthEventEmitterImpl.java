/*
 * Backs each AuthEventEmitter getter with an RxRelay: producers push events by calling the public
 * relay fields, and getters hand out views of them. Publish relays deliver only events emitted
 * after subscription, while behavior relays also replay their latest value. Every getter appends
 * takeUntil on a private stop relay, so stopCurrentStreams completes all subscriptions live at
 * that moment. The relays themselves never terminate and keep accepting events.
 */
package com.aldetia.tve.client.core.auth.events;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

public final  class AuthEventEmitterImpl implements AuthEventEmitter {

    public final PublishRelay<AuthenticationInitiationEvent> authInitiated = PublishRelay.create();
    public final PublishRelay<APINotInitiatedEvent> notInitiated = PublishRelay.create();
    /**
     * Behavior relays created without an initial value emit nothing to subscribers until the first
     * call, then give each new subscriber the latest event.
     */
    public final BehaviorRelay<SelectedProviderEvent> gotProvider = BehaviorRelay.create();
    public final PublishRelay<DisplayProviderDialogEvent> displayProvidorSelector = PublishRelay.create();
    public final PublishRelay<NavigateToUrlEvent> openLoginUrl = PublishRelay.create();
    public final PublishRelay<AuthorizedEvent> authorized = PublishRelay.create();
    public final PublishRelay<NotAuthorizedEvent> notAuthorized = PublishRelay.create();
    public final BehaviorRelay<PreauthorizedEvent> preAuthorized = BehaviorRelay.create();
    public final BehaviorRelay<MetaDataStatusEvent> gotMetaData = BehaviorRelay.create();
    public final BehaviorRelay<AuthTrackingEvent> authTracking = BehaviorRelay.create();
    public final BehaviorRelay<AuthErrorEvent> authError = BehaviorRelay.create();
    public final BehaviorRelay<NavigateToUrlEvent> logout = BehaviorRelay.create();
    public final PublishRelay<AuthenticationInitiationEvent>  authEvent =  PublishRelay.create();
    // Emitting on this ends every stream handed out so far
    private final PublishRelay<Void>  mStopStream = PublishRelay.create();

    @Override
     public Observable<AuthenticationInitiationEvent> getAuthInitiated(){
        return authInitiated.takeUntil(mStopStream);
    }

    @Override
    public Observable<APINotInitiatedEvent> getNotInitiated(){
        return notInitiated.takeUntil(mStopStream);
    }

    @Override
    public Observable<SelectedProviderEvent> getGotProvider(){
        // Example: calling gotProvider with new SelectedProviderEvent(null) makes getNoProvider
        // emit once and getGotProvider nothing. The event itself must not be null, since both
        // filters read its provider.
        return gotProvider.takeUntil(mStopStream).filter(e -> e.provider != null);
    }

    @Override
    public Observable<Void> getNoProvider(){
        return gotProvider.takeUntil(mStopStream).filter(e -> e.provider == null).map(e -> null);
    }

    @Override
    public Observable<DisplayProviderDialogEvent> getDisplayProviderSelector(){
        // Null events pushed into this relay are dropped here rather than reaching subscribers.
        return displayProvidorSelector.takeUntil(mStopStream).filter(e -> e != null);
    }


    @Override
    public Observable<NavigateToUrlEvent> getOpenLoginUrl(){
        return openLoginUrl.takeUntil(mStopStream);
    }

    @Override
    public Observable<AuthorizedEvent> getAuthorized(){
        return authorized.takeUntil(mStopStream).filter(e -> e != null);
    }

    @Override
    public Observable<NotAuthorizedEvent> getNotAuthorized(){
        return notAuthorized.takeUntil(mStopStream);
    }

    @Override
    public Observable<PreauthorizedEvent> getPreAuthorized(){
        return preAuthorized.takeUntil(mStopStream);
    }

    @Override
    public Observable<MetaDataStatusEvent> getGotMetaData(){
        return gotMetaData.takeUntil(mStopStream);
    }

    @Override
    public Observable<AuthTrackingEvent> getAuthTracking(){
        return authTracking.takeUntil(mStopStream);
    }

    @Override
    public Observable<AuthErrorEvent> getAuthError(){
        return authError.takeUntil(mStopStream);
    }

    @Override
    public Observable<AuthenticationInitiationEvent> getAuthenticated(){
        // Events come from authEvent, not authInitiated, so only emissions on authEvent reach this
        // and getNotAuthenticated.
        return  authEvent.takeUntil(mStopStream).filter(e -> e.isAuthenticated);
    }

    @Override
    public Observable<AuthenticationInitiationEvent> getNotAuthenticated(){
        return  authEvent.takeUntil(mStopStream).filter(e -> !e.isAuthenticated);
    }

    @Override
    public Observable<NavigateToUrlEvent> logout(){
        return logout.takeUntil(mStopStream);
    }

    /**
     * takeUntil subscribes to the stop relay only when a stream is subscribed, so a subscription
     * made after this call runs on until the next call.
     */
    public void stopCurrentStreams(){
        mStopStream.call(null);
    }
}
