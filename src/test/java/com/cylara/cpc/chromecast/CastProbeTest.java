package com.cylara.cpc.chromecast;

import android.app.Application;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.cast.framework.CastContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastProbeTest {
    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("PROBE gms=" + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app));
        try {
            CastContext c = CastContext.getSharedInstance(app);
            System.out.println("PROBE ctx=" + c + " sm=" + c.getSessionManager());
        } catch (Throwable t) {
            System.out.println("PROBE fail " + t);
            t.printStackTrace(System.out);
        }
    }
}
