package com.cylara.playback_auth_base.shared;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * What the authorization modules share with the app: the provider signed in to, and the local
 * broadcasts that tell observers of state changes and errors. A broadcast's action is the
 * observer type; its extras hold the event under the observer type's name and the payload under
 * {@link #info}.
 */
public class AuthSharedState {
    public static final String info = "data";

    public static String selectedMvpdId;
    public static LocalBroadcastManager localBroadcastManager;

    public enum ObserverType {
        AuthStateObserver,
        ErrorObserver
    }

    public enum EventType {
        PreFlight
    }

    public enum ErrorType {
        ErrorNoRequestorIdFound,
        ErrorAuthInitializationError
    }

    public enum ErrorSource {
        Unknown
    }

    public static void notifyObserver(Context context, ObserverType observerType, Enum<?> event, Object payload) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(observerType.toString());
        intent.putExtra(observerType.toString(), event);
        if (payload instanceof Serializable) {
            intent.putExtra(info, (Serializable) payload);
        }
        localBroadcastManager.sendBroadcast(intent);
    }
}
