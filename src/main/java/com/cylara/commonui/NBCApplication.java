/*
 * Serves as an abstract Dagger application base that sets up process-wide services and reports the
 * current activity. attachBaseContext runs first: it opens the preferences store, picks a default
 * language and wraps the base context in the chosen locale. initApp then runs a fixed chain:
 * resource-type registration, two config managers, SDKs such as logging, the Rx error handler,
 * Vilynx, Stetho and authentication, a crash-handler chain, a LaunchDarkly session, the image
 * loader, activity trackers and an mParticle player plugin. Lifecycle hooks release the
 * LaunchDarkly session when the last activity stops and rebuild it when an activity starts again
 * with no session open.
 */
package com.cylara.commonui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.iterable.iterableapi.IterableConfig;
import com.vilynx.sdk.logger.LogLevel;
import com.vilynx.sdk.logger.VilynxLogger;
import com.vilynx.sdk.network.VilynxNetwork;
import com.mparticle.kits.IterableKit;
import com.cylara.analytics.mparticle.data.MParticleDataSource;
import com.cylara.app.feature.ActivityTracker;
import com.cylara.app.logger.AppLogger;
import com.cylara.app.vilynx.LoggingVilynxHttpClient;
import com.cylara.app.vilynx.VilynxHttpClient;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.base.feature.ActivityTrackerCallbacks;
import com.cylara.base.feature.CurrentActivityProvider;
import com.cylara.base.feature.LifecycleActivityTracker;
import com.cylara.commonapp.di.app.AppComponentProvider;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.deeplinks.DeepLinkManager;
import com.cylara.commonui.utils.AppBrand;
import com.cylara.commonui.utils.AppInitializer;
import com.cylara.commonui.utils.IterableConfigHandler;
import com.cylara.commonui.utils.LocaleUtils;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.player.plugin.PlayerPlugins;
import com.cylara.cpc.player.plugin.mparticle.MParticlePlayerPlugin;
import com.cylara.cpc.player.reactive.PlayerSchedulers;
import com.cylara.lib.android.lifecycle.ActivityLifecycleCallbacksBuilder;
import com.cylara.lib.logger.Logger;
import com.cylara.lib.reactive.exception.ReactiveException;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.jsonapi.ResourceTypeRegistry;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.managers.launchdarkly.LaunchDarklyConfig;
import com.cylara.logic.model.Aggregates;
import com.cylara.logic.model.Collection;
import com.cylara.logic.model.Favorite;
import com.cylara.logic.model.ImageDerivative;
import com.cylara.logic.model.Program;
import com.cylara.logic.model.Schedule;
import com.cylara.logic.model.Show;
import com.cylara.logic.model.ShowHomeTopImage;
import com.cylara.logic.model.Slide;
import com.cylara.logic.model.SlideImages;
import com.cylara.logic.model.Station;
import com.cylara.logic.model.Video;
import com.cylara.logic.model.Watches;
import com.cylara.logic.utils.AppConfig;

import dagger.android.support.DaggerApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public abstract class NBCApplication extends DaggerApplication implements CurrentActivityProvider, AppComponentProvider {
  /**
   * This is the primary source for getCurrentActivity. It is fed through the
   * ActivityTrackerCallbacks registered in initApp.
   */
  private ActivityTracker activityTracker = new ActivityTracker();
  
  /**
   * Used only when activityTracker has no activity. It is itself registered as a lifecycle
   * callback in initApp.
   */
  private LifecycleActivityTracker fallbackTracker = new LifecycleActivityTracker();
  
  @Override
  public Activity getCurrentActivity() {
    Activity activity = this.activityTracker.getCurrentActivity();
    // The result is null only when neither tracker holds an activity, for example before initApp
    // has registered them.
    if (activity == null)
      activity = this.fallbackTracker.getCurrentActivity(); 
    return activity;
  }
  
  /**
   * Order matters. initConfig must run before initSdks, initLaunchDarkly and initLoader, which all
   * read the imported ConfigManager. initLogicUtils sets up AppConfig, which the crash handler
   * reads later. initSdks initializes AuthManager before initLaunchDarkly reads the user key from
   * it.
   */
  protected void initApp() {
    initWebView();
    registerJsonApiTypes();
    initConfig();
    initManagers();
    initSdks();
    initCommonUtils();
    initLogicUtils();
    registerAppCallbacks();
    installUncaughtExceptionHandler();
    initLaunchDarkly();
    initLoader();
    // These callbacks only see activities from this point on. An activity already started earlier
    // is not known to either tracker.
    registerActivityLifecycleCallbacks(new ActivityTrackerCallbacks(this.activityTracker));
    registerActivityLifecycleCallbacks(this.fallbackTracker);
    // The builder takes Kotlin functions, so the two handlers return Unit. One reacts to the first
    // activity starting and the other to the last one stopping.
    registerActivityLifecycleCallbacks((new ActivityLifecycleCallbacksBuilder()).onFirstActivityStarted(activity -> onFirstActivityStarted(activity)).onLastActivityStopped(activity -> onLastActivityStopped(activity)).build());
    installMParticlePlugin();
    finishInit();
  }
  
  private void initWebView() {
    (new WebView(this)).destroy();
  }
  
  private Unit onFirstActivityStarted(Activity activity) {
    Logger.debug("NBCApplication", "[onFirstActivityStarted] activity: %s", activity);
    // The session is rebuilt only when none is open. This pairs with onLastActivityStopped, which
    // releases it, so leaving and re-entering the app creates a new session without making a
    // second one.
    if (!SessionManager2.isInitialized()) {
      Logger.info("NBCApplication", "[onFirstActivityStarted] #reinit_LaunchDarklyManager;");
      initLaunchDarkly();
    } 
    return Unit.INSTANCE;
  }
  
  private Unit onLastActivityStopped(Activity activity) {
    Logger.debug("NBCApplication", "[onLastActivityStopped] activity: %s", activity);
    // The release is skipped when no session is open, so repeated stops do not call release twice.
    if (SessionManager2.isInitialized()) {
      Logger.info("NBCApplication", "[onLastActivityStopped] #release_LaunchDarklyManager;");
      SessionManager2.release();
    } 
    return Unit.INSTANCE;
  }
  
  private void registerJsonApiTypes() {
    // Each key is a fixed string paired with a model class and is not taken from the class name.
    // For example, "iosProperties" maps to ShowHomeTopImage and "aggregatesShowProperties" maps to
    // Aggregates.
    ResourceTypeRegistry.register("slides", Slide.class);
    ResourceTypeRegistry.register("collections", Collection.class);
    ResourceTypeRegistry.register("images", ImageDerivative.class);
    ResourceTypeRegistry.register("videos", Video.class);
    ResourceTypeRegistry.register("shows", Show.class);
    ResourceTypeRegistry.register("iosSlides", SlideImages.class);
    ResourceTypeRegistry.register("iosProperties", ShowHomeTopImage.class);
    ResourceTypeRegistry.register("watches", Watches.class);
    ResourceTypeRegistry.register("schedules", Schedule.class);
    ResourceTypeRegistry.register("stations", Station.class);
    ResourceTypeRegistry.register("programs", Program.class);
    ResourceTypeRegistry.register("aggregatesShowProperties", Aggregates.class);
    ResourceTypeRegistry.register("favorites", Favorite.class);
  }
  
  private void initCommonUtils() {
    (new AppInitializer()).initialize(this);
  }
  
  private void initLogicUtils() {
    AppConfig.getInstance().init(getApplicationContext());
  }
  
  private void installUncaughtExceptionHandler() {
    // The existing default handler is captured before it is replaced, so the new handler can pass
    // crashes on to it.
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleUncaughtException(uncaughtExceptionHandler, thread, throwable));
  }
  
  private void handleUncaughtException(Thread.UncaughtExceptionHandler previousHandler, Thread thread, Throwable throwable) {
    // A crash is swallowed only when all three tests hold: the message is non-null, it contains
    // that exact text, and AppConfig reports Firebase as disabled. Checking for null first keeps
    // contains from being called on a missing message. Every other throwable goes to the previous
    // handler.
    if (throwable.getMessage() != null && throwable.getMessage().contains("Default FirebaseApp is not initialized") && AppConfig.getInstance().isFirebaseDisabled())
      return; 
    delegateUncaughtException(previousHandler, thread, throwable);
  }
  
  private void delegateUncaughtException(Thread.UncaughtExceptionHandler previousHandler, Thread thread, Throwable throwable) {
    previousHandler.uncaughtException(thread, throwable);
  }
  
  protected void initConfig() {
    ConfigManager.getInstance().init(getApplicationContext());
  }
  
  protected void initManagers() {
    // This is a different ConfigManager, from the managers package, not the dataaccess one that
    // initConfig sets up.
    com.cylara.logic.managers.ConfigManager.getInstance().init(this);
  }
  
  private void registerAppCallbacks() {
    // A single observer instance receives both activity lifecycle events and component callbacks.
    AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
    registerActivityLifecycleCallbacks(lifecycleObserver);
    registerComponentCallbacks(lifecycleObserver);
  }
  
  @Override
  protected void attachBaseContext(Context context) {
    // The preferences store must be ready before setDefaultLanguage reads and writes it. The
    // language must be chosen before applyLocale builds the context handed to super, and
    // MultiDex.install runs only after the base context is attached.
    PreferencesStore.init(context);
    setDefaultLanguage(context);
    super.attachBaseContext(LocaleUtils.applyLocale(context));
    MultiDex.install(this);
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The locale is applied again after each configuration change. The context it returns is not
    // used here.
    LocaleUtils.applyLocale(this);
  }
  
  protected void initSdks() {
    initAppLogger();
    // The Rx error handler is installed before Vilynx and authentication start, so Rx errors from
    // those steps reach reportRxError.
    initRxErrorHandler();
    initVilynx();
    if (ConfigManager.getInstance().isDebug())
      Stetho.initialize(Stetho.newInitializerBuilder(this)
          .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
          .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
          .build()); 
    initAuthentication();
  }
  
  protected void initAppLogger() {
    AppLogger.init(this, ConfigManager.getInstance().isDebug());
  }
  
  private void initVilynx() {
    if (ConfigManager.getInstance().isDebug()) {
      VilynxLogger.getInstance().setLogLevel(LogLevel.Debug);
      // In debug builds the plain Vilynx client is wrapped in a logging client. Other builds use
      // the plain client with logging turned off.
      VilynxNetwork.setHttpClient(new LoggingVilynxHttpClient(new VilynxHttpClient()));
      return;
    } 
    VilynxLogger.getInstance().setLogLevel(LogLevel.None);
    VilynxNetwork.setHttpClient(new VilynxHttpClient());
  }
  
  private void initAuthentication() {
    // The Iterable config with its URL handler is set before AuthManager is configured and
    // initialized.
    IterableKit.setCustomConfig((new IterableConfig.Builder()).setUrlHandler(new IterableConfigHandler()).build());
    AuthManager2 authManager2 = AuthManager2.getInstance();
    String requestorId = authManager2.getRequestorId(getApplicationContext());
    String deviceId = authManager2.getDeviceId(getApplicationContext());
    int authSetting = ConfigManager.getInstance().getAuthSetting();
    // The auth setting and the deep-link handler are both set before initialize is called on the
    // same AuthManager instance.
    AuthManager.getInstance().setAuthSetting(authSetting);
    AuthManager.getInstance().setDeepLinkHandler(DeepLinkManager.getInstance());
    AuthManager.getInstance().initialize(this, requestorId, deviceId, ConfigManager.getInstance().getAuthEnvironment(), ConfigManager.getInstance().getAuthProvider());
  }
  
  private void initLaunchDarkly() {
    String product = ConfigManager.getInstance().getProduct();
    // This turns the app version into a single integer. For example, "3.12.4-beta" becomes
    // 3012004; see parseVersionNumber.
    int version = parseVersionNumber(ConfigManager.getInstance().getAppVersion());
    String launchDarklyKey = getString(R.string.launch_darkly_key);
    String userKey = String.valueOf(AuthManager.getInstance().getUserKey());
    Logger.debug("NBCApplication", "[initLaunchDarklyClient] product: %s, sevenDigitsVersionNumber: %d, userKey: %s", product, version, userKey);
    // The OkHttpClient is passed as a supplier, so getAppComponent is called only when
    // SessionManager2 invokes it and not during this call.
    SessionManager2.initialize(new LaunchDarklyConfig(this, product, version, launchDarklyKey, userKey, 10), () -> getOkHttpClient());
  }
  
  private OkHttpClient getOkHttpClient() {
    return getAppComponent().httpClient();
  }
  
  private void setDefaultLanguage(Context context) {
    // A default is written only when no language is stored yet. An app_name equal to either of the
    // two brands, compared case-insensitively, gets "es", and any other name gets "en".
    if (PreferencesStore.isLanguageUnset()) {
      if (context.getString(R.string.app_name).equalsIgnoreCase(AppBrand.TELEMUNDO.toString()) || context.getString(R.string.app_name).equalsIgnoreCase(AppBrand.UNIVERSO.toString())) {
        PreferencesStore.setLanguage("es");
        return;
      } 
      PreferencesStore.setLanguage("en");
    } 
  }
  
  private void initLoader() {
    // The product name is passed as a supplier and is read from ConfigManager each time the loader
    // calls it.
    ImageLoader.getInstance().init(this, () -> getProductName());
  }
  
  private static String getProductName() {
    return ConfigManager.getInstance().getProductName();
  }
  
  private void installMParticlePlugin() {
    // Each call of this function builds a new Single. The Chromecast state is read when the Single
    // is subscribed to, not when the plugin is installed.
    Function0<Single<Boolean>> chromecastStateSource = () -> createChromecastObservable();
    MParticleDataSource dataSource = new MParticleDataSource(getApplicationContext());
    PlayerPlugins.installPlugin(new MParticlePlayerPlugin(chromecastStateSource, dataSource, PlayerSchedulers.getAnalytics()));
  }
  
  private static Single<Boolean> createChromecastObservable() {
    // subscribeOn makes the callable, and so the ChromecastData read, run on the Android main
    // thread.
    return Single.fromCallable(() -> isChromecastConnected()).subscribeOn(AndroidSchedulers.mainThread());
  }
  
  private static Boolean isChromecastConnected() {
    return ChromecastData.getInstance().isChromecastConnected();
  }
  
  private String getClassName() {
    // This gives the simple name of the runtime class, which is the concrete subclass because this
    // class is abstract.
    return getClass().getSimpleName();
  }
  
  private void initRxErrorHandler() {
    // This replaces RxJava's global error handler for the whole process, so every Rx error that is
    // not otherwise handled comes to reportRxError.
    RxJavaPlugins.setErrorHandler(throwable -> reportRxError(throwable));
  }
  
  private void reportRxError(Throwable throwable) {
    // The raw throwable is logged first. It is then wrapped in a ReactiveException whose message
    // holds the runtime class name and the original message, and that wrapper is logged as well.
    Logger.error("NBCApplication", throwable, "[initRxErrorHandler] failed: %s", throwable);
    String message = String.format("[%s.initRxErrorHandler] failed: %s", getClassName(), throwable.getMessage());
    ReactiveException exception = new ReactiveException(message, throwable);
    Logger.error(exception);
    if (ConfigManager.getInstance().isDebug())
      AndroidSchedulers.mainThread().scheduleDirect(() -> showErrorToast(exception)); 
  }
  
  private void showErrorToast(ReactiveException exception) {
    Toast.makeText(this, exception.toString(), Toast.LENGTH_SHORT).show();
  }
  
  private static int parseVersionNumber(String version) {
    StringBuilder stringBuilder = new StringBuilder();
    // Anything after the first hyphen is dropped before the string is split on dots. For example,
    // "3.12.4-beta" becomes the parts "3", "12" and "4".
    String[] parts = version.split("-")[0].split("\\.");
    stringBuilder.append(parts[0]);
    for (int index = 1; index < parts.length; index++) {
      // Every part after the first is padded to three digits, so 12 becomes "012" and 4 becomes
      // "004", while the first part stays unpadded. A part over 999 is not cut down and makes the
      // number longer.
      stringBuilder.append(String.format(Locale.getDefault(), "%03d", Integer.parseInt(parts[index])));
    } 
    // For the example above, "3012004" parses to 3012004. A non-numeric part, or a result larger
    // than Integer.MAX_VALUE, throws NumberFormatException.
    return Integer.parseInt(stringBuilder.toString());
  }
  
  /**
   * This does nothing and is the last call in initApp.
   */
  private void finishInit() {}
}
