/*
 * Defines the contract for publishing authentication outcomes as Observable streams, together with
 * the immutable event objects those streams carry. Consumers subscribe to the getters, and
 * producers emit through whatever backs them, which in AuthEventEmitterImpl is one relay per
 * stream. Every event class holds public final fields assigned once in its constructor. Lists and
 * provider objects are stored exactly as passed in, so later changes to a passed list stay visible
 * to subscribers.
 */
package com.aldetia.tve.client.core.auth.events;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.vod.CPCEntity;

import java.util.List;

import rx.Observable;

public interface AuthEventEmitter {


    Observable<AuthenticationInitiationEvent> getAuthInitiated();

    Observable<APINotInitiatedEvent> getNotInitiated();

    /**
     * In AuthEventEmitterImpl this and getNoProvider read the same source, split by whether the
     * event's provider is null, so one emission reaches exactly one of them.
     */
    Observable<SelectedProviderEvent> getGotProvider();

    /**
     * Emits a null Void item rather than an event, so subscribers only learn that the selected
     * provider was absent.
     */
    Observable<Void> getNoProvider();

    Observable<DisplayProviderDialogEvent> getDisplayProviderSelector();

    Observable<NavigateToUrlEvent> getOpenLoginUrl();

    Observable<AuthorizedEvent> getAuthorized();

    Observable<NotAuthorizedEvent> getNotAuthorized();

    Observable<PreauthorizedEvent> getPreAuthorized();

    Observable<MetaDataStatusEvent> getGotMetaData();

    Observable<AuthTrackingEvent> getAuthTracking();

    Observable<AuthErrorEvent> getAuthError();

    /**
     * This and getNotAuthenticated split one shared stream on isAuthenticated, which must
     * therefore be non-null because the filter unboxes it.
     */
    Observable<AuthenticationInitiationEvent> getAuthenticated();

    Observable<AuthenticationInitiationEvent> getNotAuthenticated();

    /**
     * Returns a stream of logout navigation events and performs no logout itself; the
     * implementation replays the latest one to each new subscriber.
     */
    Observable<NavigateToUrlEvent> logout();

    /**
     * Boxed errorType may be null, and toString then prints the text null for it, as string
     * concatenation does for any null field.
     */
    final class AuthErrorEvent {
        public final Integer errorType;
        public final String errorMessage;
        public final String errorDetails;

        public AuthErrorEvent(Integer errorType, String errorMessage, String errorDetails) {
            this.errorType = errorType;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public String toString() {
            return "AuthErrorEvent{" +
                    "errorType=" + errorType +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", errorDetails='" + errorDetails + '\'' +
                    '}';
        }
    }

    final class AuthTrackingEvent {
        public final int type;
        public final List<String> data;

        public AuthTrackingEvent(int type, List<String> data) {
            this.type = type;
            this.data = data;
        }
    }

    final class APINotInitiatedEvent {
        public final Integer errorType;
        public final String errorMessage;
        public final String errorDetails;

        public APINotInitiatedEvent(Integer errorType, String errorMessage, String errorDetails) {
            this.errorType = errorType;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public String toString() {
            return "APINotInitiatedEvent{" +
                    "errorType=" + errorType +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", errorDetails='" + errorDetails + '\'' +
                    '}';
        }
    }

    final class DisplayProviderDialogEvent {
        public final List<IProvider> providers;
        public DisplayProviderDialogEvent(List<IProvider> providers) {
            this.providers = providers;
        }
    }

    /**
     * Used by both the login-URL and logout streams, pairing a url with a provider.
     */
    final class NavigateToUrlEvent {
        public final String url;
        public final IProvider provider;
        public NavigateToUrlEvent(String url, IProvider provider) {
            this.url = url;
            this.provider = provider;
        }
    }

    final class SelectedProviderEvent {
        public final IProvider provider;

        public SelectedProviderEvent(IProvider provider) {
            this.provider = provider;
        }
    }

    /**
     * Constructor parameters run isAuthenticated, provider, errorCode, authorizedFromPlayer,
     * authenticatedFromPlayer, while toString reports only the first three.
     */
    final class AuthenticationInitiationEvent {
        public final Boolean isAuthenticated;
        public final IProvider provider;
        public final String errorCode;
        public final boolean authorizedFromPlayer;

        public final boolean authenticatedFromPlayer;

        public AuthenticationInitiationEvent(Boolean isAuthenticated, IProvider provider, String errorCode, boolean authorizedFromPlayer, boolean authenticatedFromPlayer) {
            this.isAuthenticated = isAuthenticated;
            this.provider = provider;
            this.authenticatedFromPlayer = authenticatedFromPlayer;
            this.errorCode = errorCode;
            this.authorizedFromPlayer = authorizedFromPlayer;
        }

        @Override
        public String toString() {
            return "AuthenticationInitiationEvent{" +
                    "isAuthenticated=" + isAuthenticated +
                    ", provider=" + provider +
                    ", errorCode='" + errorCode + '\'' +
                    '}';
        }
    }

    final class AuthorizedEvent {
        public final String token;
        public final CPCEntity cpcEntity;

        /**
         * Takes the entity first and the token second, the reverse of the field declaration order,
         * so check argument order at call sites.
         */
        public AuthorizedEvent(CPCEntity cpcEntity, String token) {
            this.cpcEntity = cpcEntity;
            this.token = token;
        }
    }

    /**
     * Pairs the metadata key that was requested with the status returned for it.
     */
    final class MetaDataStatusEvent {
        public final MetadataKey key;
        public final MetadataStatus result;

        public MetaDataStatusEvent(MetadataKey key, MetadataStatus result) {
            this.key = key;
            this.result = result;
        }
    }

    final class NotAuthorizedEvent {
        public final String requestedResourceId;
        public final String errorCode;
        public final String errorDescription;

        public NotAuthorizedEvent(String requestedResourceId, String errorCode, String errorDescription) {
            this.requestedResourceId = requestedResourceId;
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
        }

        @Override
        public String toString() {
            return "NotAuthorizedEvent{" +
                    "requestedResourceId='" + requestedResourceId + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorDescription='" + errorDescription + '\'' +
                    '}';
        }
    }

    /**
     * Holds resource ids as a list, and the implementation replays the most recent instance to
     * late subscribers.
     */
    final class PreauthorizedEvent {
        public final List<String> resourceIds;
        public PreauthorizedEvent(List<String> resourceIds) {
            this.resourceIds = resourceIds;
        }
    }
}
