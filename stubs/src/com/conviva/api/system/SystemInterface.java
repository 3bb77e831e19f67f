/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api.system;

import android.content.Context;

/** The platform the SDK runs on (here only the app context). */
public class SystemInterface {
    public final Context context;

    public SystemInterface(Context context) {
        this.context = context;
    }
}
