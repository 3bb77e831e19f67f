/* Stand-in for Fabric (crash-reporting SDK host, served by no registry): keeps the kits it is started with; reports nothing. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static List<Kit> sKits;

    private Fabric() {
    }

    public static synchronized void with(Context context, Kit... kits) {
        sKits = Arrays.asList(kits);
    }

    public static synchronized boolean isInitialized() {
        return sKits != null;
    }
}
