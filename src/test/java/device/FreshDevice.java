package device;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.cloudpathshared.CloudpathShared;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Every test starts on a fresh device (Robolectric runs this before each test's application is
 * created; it keeps one class loader, so every static, for all test classes of a run). A device
 * has a default uncaught-exception handler, which the app chains its own to: here it rethrows, so
 * an error nobody catches fails the test with its own cause. What the apps keep in statics (the
 * player wrapper, the player's shared values, the local broadcasts and their receivers, the
 * sign-in service and sign-in state, the cast context) starts empty, as in a new process.
 */
public final class FreshDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> FreshDevice.<RuntimeException>rethrow(error));
        try {
            // the statics of the test's class loader, not of the one that found this plugin
            Class.forName(FreshDevice.class.getName(), true, Thread.currentThread().getContextClassLoader())
                    .getMethod("newProcess").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }

    public static void newProcess() throws ReflectiveOperationException {
        RxJavaPlugins.reset();
        CloudpathShared.broadCastManager = null;
        CloudpathShared.appName = null;
        CloudpathShared.userAgent = null;
        CloudpathShared.appSessionId = null;
        CloudpathShared.mParticleId = null;
        CloudpathShared.adAdmBaseUrl = null;
        forget(CloudPathManager.class, "instance");
        forget(LocalBroadcastManager.class, "mInstance");
        forget(AccessEnabler.class, "sInstance", "sDelegate");
        forget(com.cylara.authentication.managers.AuthManager.class, "instance", "anonymousUserId");
        forget(com.cylara.authentication.managers.AuthManager2.class, "instance");
        forget(com.aldetia.tve.client.core.managers.AuthManager.class, "sAuthManager");
        // the cast state keeps the CastContext it was first given (a test's shadowed one lives as long as the test)
        java.lang.reflect.Field castContext = ChromecastData.class.getDeclaredField("castContext");
        castContext.setAccessible(true);
        castContext.set(ChromecastData.getInstance(), null);
    }

    private static void forget(Class<?> type, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
