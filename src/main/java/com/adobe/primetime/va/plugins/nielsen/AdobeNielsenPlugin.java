/*
 * Feeds player playback events into the AppSdk measurement library. bootstrap registers command
 * handlers and behaviours, so player triggers and clock ticks reach the _cmd* and _onTick
 * callbacks. Those callbacks share a set of playback flags, work out a playhead, and decide when
 * tracking starts, pauses, resumes or ends. Every SDK call goes through callNielsenCommand, which
 * only adds a Command to _queuedNielsenCommands. That queue is rebuilt on each video load and
 * resumed when the remote settings load with support enabled, or when the plugin is disabled.
 * configure must run before any video load, because requestDTMConfig reads _config.configKey.
 */
package com.adobe.primetime.va.plugins.nielsen;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.Trigger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;
import com.adobe.primetime.core.plugin.ParamMapping;
import com.adobe.primetime.core.plugin.PluginManager;
import com.adobe.primetime.core.radio.Command;
import com.adobe.primetime.core.radio.CommandQueue;
import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.plugins.nielsen.dtm.AdobeNielsenDTMSettings;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

// Adobe Nielsen Plugin handler for MediaPlayer Events
public class AdobeNielsenPlugin extends BasePlugin
  implements IAppNotifier, AdobeNielsenDTMSettings.NielsenDTMSettingsDelegate {

  // Setting keys
  private static final String KEY_NAME = "name";

  /**
   * Key for the timer period in the clock create command; its value is _interval.
   */
  private static final String KEY_INTERVAL = "interval";

  /**
   * Sent as true with the clock resume command.
   */
  private static final String KEY_RESET = "reset";

  /**
   * Key in the timed-metadata event payload whose String value is forwarded as ID3 data.
   */
  private static final String KEY_EVENT_DATA = "_eventData";

  // Data Resolver keys
  private static final String NIELSEN_CONTEXT = "meta";

  // Service IDs
  private static final String ADOBE_ANALYTICS_PLUGIN = "adobe-analytics";

  /**
   * Source name for player triggers, and for the player values pulled in through ParamMapping.
   */
  private static final String PLAYER_PLUGIN = "player";

  /**
   * Receives the timer create and resume commands, and is the source of the tick trigger.
   */
  private static final String CLOCK_SERVICE = "service.clock";

  // Commands
  private static final String CMD_CREATE = "create";

  /**
   * Clock command issued by resumeTimer.
   */
  private static final String CMD_RESUME = "resume";

  // Listen for Video Heartbeat Messages
  private static final String VIDEO_LOAD = "video_load";

  private static final String VIDEO_UNLOAD = "video_unload";

  private static final String VIDEO_START = "video_start";

  private static final String VIDEO_COMPLETE = "video_complete";

  private static final String SEEK_START = "seek_start";

  private static final String SEEK_COMPLETE = "seek_complete";

  private static final String BUFFER_START = "buffer_start";

  private static final String BUFFER_COMPLETE = "buffer_complete";

  private static final String PLAY = "play";

  private static final String PAUSE = "pause";

  private static final String AD_START = "ad_start";

  private static final String AD_COMPLETE = "ad_complete";

  private static final String TIMED_METADATA = "timed_metadata";

  private static final String TRACK_ERROR = "track_error";

  // Nielsen Timer
  private static final String ADOBE_NIELSEN_PLUGIN = "adobe-nielsen";

  /**
   * Trigger name from the clock service that is routed to handleNielsenTimerTick and so to
   * _onTick.
   */
  private static final String NIELSEN_CLOCK_TICK = "adobe-nielsen.tick";

  /**
   * Assigned to _interval by configure and passed to the clock on every create command.
   */
  private static final double DEFAULT_INTERVAL = 1.000;

  // Constants
  private static final double NIELSEN_BUFFER_LIMIT = 30.000;

  // DTM Nielsen Settings

  private static final String CLIENT_ID = "a.nielsen.clientid";

  private static final String APP_ID = "a.nielsen.appid";

  private static final String PROGRAM = "a.nielsen.program";

  private static final String VCID = "a.nielsen.vcid";

  private static final String SEGMENT_A = "a.nielsen.sega";

  private static final String SEGMENT_B = "a.nielsen.segb";

  private static final String SEGMENT_C = "a.nielsen.segc";

  /**
   * setUpContextData always stores the constant "VIDEO" under this key.
   */
  private static final String CONTENT_TYPE = "a.nielsen.ctype";

  /**
   * setUpContextData always stores the constant "1" under this key.
   */
  private static final String ACC_METHOD = "a.nielsen.accmethod";

  private static final String AD_MODEL = "a.nielsen.admodel";

  /**
   * Static, so every instance shares one SDK handle. The constructor clears it, setupNielsen
   * creates it, and the queued callbacks check it again when they run.
   */
  private static AppSdk _nielsenAppSDK = null;

  /**
   * Replaced on each video load by requestDTMConfig. The OCR and ID3 callbacks read its support
   * flags at the moment they run, not when they were queued.
   */
  private AdobeNielsenDTMSettings _settings;

  private AdobeNielsenPluginConfig _config;

  /**
   * Last computed position in seconds. It holds the player playhead, the seconds elapsed in the
   * current ad minus paused time, or the current UTC seconds, depending on the branch taken in
   * setPlayhead.
   */
  private long _playhead = 0;

  /**
   * Counts clock ticks while buffering. Once it reaches NIELSEN_BUFFER_LIMIT, _onTick ends
   * tracking.
   */
  private long _bufferTickCount = 0;

  // Context data
  private static String nuid = "unknown";

  /**
   * Cached by setupNielsen when the SDK is created, and used only in its debug log line.
   */
  private static String idfa = "unknown";

  private static String sdkVersion = "0.0";

  /**
   * Holds "rsid" and "mid" from the video start event. loadNielsenMetadata sends them as
   * reportSuite and adobeId.
   */
  Map<String, String> _aaData = null;

  /**
   * Returned by the data resolver for the "meta" key. Cleared on video load and rebuilt by
   * setUpContextData.
   */
  Map<String, Object> _contextData = null;

  /**
   * Timer period passed to the clock on create.
   */
  private double _interval;

  /**
   * Set by beginTracking and cleared by endTracking. It stops PLAY from being sent twice and gates
   * every playhead update to the SDK.
   */
  private Boolean _nielsenStarted = false;

  // Broadcast Flags
  private Boolean _nielsenPaused = false;

  /**
   * True while this plugin has held the clock through pauseIfNeeded; resumeIfNeeded clears it when
   * it resumes the clock.
   */
  private Boolean _nielsenTimerPaused = false;

  /**
   * Makes endTracking act only once until beginTracking clears the flag again.
   */
  private Boolean _nielsenCompleted = false;

  /**
   * Set after a pause event and cleared before a play event is handled. The pause and resume
   * helpers read these flags to skip redundant work.
   */
  private Boolean _playbackPaused = false;

  /**
   * Guards against repeated seek starts. While it is true, buffer start and buffer-complete resume
   * are skipped.
   */
  private Boolean _playbackSeeking = false;

  /**
   * Set when buffering starts while tracking is active. _onTick reads it to count toward the
   * buffer limit.
   */
  private Boolean _playbackBuffering = false;

  /**
   * True between an ad start and the point where content tracking resumes.
   */
  private Boolean _playbackPlayingAdBreak = false;

  // Configuration and Asynchronous Command Queuing
  private Boolean _configLoaded = false;

  /**
   * Created fresh on each video load. While it is null, addNielsenCommand silently drops commands.
   */
  private CommandQueue _queuedNielsenCommands;

  // Data to support AD_START and AD_END heartbeats
  private long _adStartTS = 0;

  /**
   * Wall-clock milliseconds when a pause began during an ad. A value of 0 means no ad pause is
   * open.
   */
  private long _adPausedStartTS = 0;

  /**
   * Total milliseconds paused in the current ad, subtracted from the elapsed ad time in
   * setPlayhead.
   */
  private long _adPausedTime = 0;

  /**
   * Makes an ad start that arrives before any content metadata load the content metadata first.
   */
  private Boolean _contentMetadataLoaded = false;

  // Logical startup
  private Boolean _firstPlay = false;

  /**
   * Supplies the channel info, the content metadata and the ad metadata as maps.
   */
  private AdobeNielsenPluginDelegate _delegate;

  // instance vars
  private ErrorInfo _errorInfo;

  /**
   * Clears the shared static SDK handle, so a new instance always builds its own SDK on the next
   * video load.
   */
  public AdobeNielsenPlugin(AdobeNielsenPluginDelegate delegate) {
    super(ADOBE_NIELSEN_PLUGIN);
    _delegate = delegate;
    _errorInfo = null;
    _nielsenAppSDK = null;
    _setupDataResolver();
  }

  @Override
  public void configure(IPluginConfig pluginConfig) {
    // configure checks the type, applies logging, sets the timer interval, then requires a
    // non-empty configKey. It throws Error rather than returning on bad input.
    if (pluginConfig == null) {
      throw new Error("Reference to the configuration data cannot be NULL.");
    }
    if (
      !AdobeNielsenPluginConfig.class.isInstance(pluginConfig)
    ) {
      throw new Error(
        "Expected config data to be instance of AdobeNielsenPluginConfig"
      );
    }
    this._config = (AdobeNielsenPluginConfig) pluginConfig;
    if (_config.debugLogging) {
      _logger.enable();
    } else {
      _logger.disable();
    }
    // Configure the timer logic here.
    _interval = DEFAULT_INTERVAL;
    // When this throws, the config, logger state and interval set above are already in place.
    if (_config.configKey == null || _config.configKey.isEmpty()) {
      throw new Error("configKey setting cannot be null or empty.");
    }
  }

  // load ocr metadata
  public void loadMetadata(Map<String, Object> metadata) {
    // Only queues when the SDK is valid. The payload reaches the SDK once the queue is resumed,
    // and only if the settings report OCR support at that time.
    if (_nielsenAppSDK != null && _nielsenAppSDK.isValid()) {
      callNielsenCommand(
        NielsenCommand.LOAD_OCR_METADATA,
        AdobeNielsenAPI.buildJSONString(metadata)
      );
    }
  }

  @Override
  public void bootstrap(PluginManager pluginManager) {
    // The base bootstrap must run first so that _pluginManager is set before commands, behaviours
    // and the clock are registered.
    super.bootstrap(pluginManager);
    _registerCommands();
    _registerBehaviours();
    resetTimer();
  }

  @Override
  protected boolean _canProcess() {
    boolean canProcess;

    // Any recorded error blocks processing of every handler until video load clears _errorInfo.
    if (_errorInfo != null) {
      _logger.error(_logTag, "_canProcess() > Plugin in ERROR state.");
      canProcess = false;
    } else {
      canProcess = super._canProcess();
    }

    return canProcess;
  }

  @Override
  public void disable() {
    // The queue is cleared first, then disableNielsenAPI adds DISABLE_API and flushQueuedCommands
    // resumes the queue. Nulling it afterwards makes later SDK calls no-ops until the next video
    // load.
    if (_queuedNielsenCommands != null) {
      _queuedNielsenCommands.cancelAllCommands();
    }
    disableNielsenAPI(true);
    flushQueuedCommands();
    _queuedNielsenCommands = null;
    super.disable();
  }

  /**
   * SDK notifications are accepted and ignored.
   */
  @Override
  public void onAppSdkEvent(long timestamp, int eventType, String data) {}

  /**
   * The resolver takes a list of keys and answers with a map of each key to its value. Only "meta"
   * is known, and any other key maps to null. For example, ["meta","x"] gives {meta: _contextData,
   * x: null}. A null or empty list gives null.
   */
  private void _setupDataResolver() {
    final Map<String, ICallback> fnMap = new HashMap<>();

    // Nielsen
    fnMap.put(
      AdobeNielsenPlugin.NIELSEN_CONTEXT,
      new ICallback() {

        @Override
        public Object call(Object param) {
          // Reads the field at call time, so callers see whatever the latest setUpContextData
          // produced.
          return AdobeNielsenPlugin.this._contextData;
        }
      }
    );

    this._dataResolver =
      new ICallback() {

        @Override
        public Object call(Object param) {
          // Assumes the caller passes an ArrayList of String keys.
          ArrayList<String> keys = (ArrayList<String>) param;
          Map _result;

          if (keys == null || keys.size() == 0) {
            _result = null;
          } else {
            _result = new HashMap();

            for (String key : keys) {
              // The resolver itself is passed as the argument, and the "meta" callback ignores it.
              _result.put(
                key,
                fnMap.containsKey(key) ? fnMap.get(key).call(this) : null
              );
            }
          }

          return _result;
        }
      };
  }

  // Commands
  private void _registerCommands() {
    // Each command name here must match the handler string used in _registerBehaviours, or the
    // trigger reaches nothing.
    _pluginManager.comply(this, "handleVideoLoad", this._cmdVideoLoad);
    _pluginManager.comply(this, "handleVideoUnload", this._cmdVideoUnload);
    _pluginManager.comply(this, "handleVideoStart", this._cmdVideoStart);
    _pluginManager.comply(this, "handleVideoComplete", this._cmdVideoComplete);
    _pluginManager.comply(this, "handlePlay", this._cmdPlay);
    _pluginManager.comply(this, "handlePause", this._cmdPause);
    _pluginManager.comply(this, "handleAdStart", this._cmdAdStart);
    _pluginManager.comply(this, "handleAdComplete", this._cmdAdComplete);
    _pluginManager.comply(this, "handleSeekStart", this._cmdSeekStart);
    _pluginManager.comply(this, "handleSeekComplete", this._cmdSeekComplete);
    _pluginManager.comply(this, "handleBufferStart", this._cmdBufferStart);
    _pluginManager.comply(
      this,
      "handleBufferComplete",
      this._cmdBufferComplete
    );
    _pluginManager.comply(this, "handleTimedMetadata", this._cmdTimedMetadata);
    _pluginManager.comply(this, "handleTrackError", this._onError);
    _pluginManager.comply(this, "handleNielsenTimerTick", this._onTick);
  }

  // Behaviours
  private void _registerBehaviours() {
    // Each behaviour routes a trigger to a command. The ParamMapping lists copy named values into
    // the data map under keys such as "videoHead", "isInAd" and "streamType", which the getter
    // helpers read back.
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, VIDEO_LOAD),
      this,
      "handleVideoLoad",
      null
    );

    ArrayList<ParamMapping> videoUnloadParams = new ArrayList<>();
    videoUnloadParams.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    videoUnloadParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    videoUnloadParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, VIDEO_UNLOAD),
      this,
      "handleVideoUnload",
      videoUnloadParams
    );

    ArrayList<ParamMapping> videoStartParams = new ArrayList<>();
    // The analytics plugin supplies rsid and mid; _cmdVideoStart stores them in _aaData.
    videoStartParams.add(
      new ParamMapping(ADOBE_ANALYTICS_PLUGIN, "rsid", "rsid")
    );
    videoStartParams.add(
      new ParamMapping(ADOBE_ANALYTICS_PLUGIN, "mid", "mid")
    );
    videoStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    videoStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, VIDEO_START),
      this,
      "handleVideoStart",
      videoStartParams
    );

    ArrayList<ParamMapping> videoCompleteParams = new ArrayList<>();
    videoCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    videoCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    videoCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, VIDEO_COMPLETE),
      this,
      "handleVideoComplete",
      videoCompleteParams
    );

    ArrayList<ParamMapping> playParams = new ArrayList<>();
    playParams.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
    playParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    playParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, PLAY),
      this,
      "handlePlay",
      playParams
    );

    ArrayList<ParamMapping> videoPauseParams = new ArrayList<>();
    videoPauseParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    videoPauseParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, PAUSE),
      this,
      "handlePause",
      videoPauseParams
    );

    // No mappings are given here. If the data lacks the keys, the getters fall back to 0, false
    // and "", and setPlayhead then takes the plain-playhead branch.
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, AD_START),
      this,
      "handleAdStart",
      null
    );

    ArrayList<ParamMapping> adCompleteParams = new ArrayList<>();
    // "isInAdBreak" tells _cmdAdComplete whether the whole break has ended or only one ad.
    adCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAdBreak", "isInAdBreak")
    );
    adCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    adCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, AD_COMPLETE),
      this,
      "handleAdComplete",
      adCompleteParams
    );

    ArrayList<ParamMapping> seekStartParams = new ArrayList<>();
    seekStartParams.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
    seekStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    seekStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, SEEK_START),
      this,
      "handleSeekStart",
      seekStartParams
    );

    ArrayList<ParamMapping> seekCompleteParams = new ArrayList<>();
    seekCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    seekCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    seekCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, SEEK_COMPLETE),
      this,
      "handleSeekComplete",
      seekCompleteParams
    );

    ArrayList<ParamMapping> BufferStartParams = new ArrayList<>();
    BufferStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    BufferStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    BufferStartParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, BUFFER_START),
      this,
      "handleBufferStart",
      BufferStartParams
    );

    ArrayList<ParamMapping> BufferCompleteParams = new ArrayList<>();
    BufferCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    BufferCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    BufferCompleteParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, BUFFER_COMPLETE),
      this,
      "handleBufferComplete",
      BufferCompleteParams
    );

    // No mappings are given; the handler reads the raw "_eventData" entry from the event payload.
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, TIMED_METADATA),
      this,
      "handleTimedMetadata",
      null
    );

    ArrayList<ParamMapping> trackErrorParams = new ArrayList<>();
    trackErrorParams.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    trackErrorParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    trackErrorParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    _pluginManager.registerBehaviour(
      new Trigger(PLAYER_PLUGIN, TRACK_ERROR),
      this,
      "handleTrackError",
      trackErrorParams
    );

    // Every tick carries the player position, stream type and ad state, so _onTick can refresh the
    // playhead or switch from ad to content.
    ArrayList<ParamMapping> updatePlayheadParams = new ArrayList<>();
    updatePlayheadParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead")
    );
    updatePlayheadParams.add(
      new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType")
    );
    updatePlayheadParams.add(
      new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd")
    );
    _pluginManager.registerBehaviour(
      new Trigger(CLOCK_SERVICE, NIELSEN_CLOCK_TICK),
      this,
      "handleNielsenTimerTick",
      updatePlayheadParams
    );
  }

  // Timer
  private void resetTimer() {
    // Create a Timer Service
    _logger.debug(_logTag, "resetTimer().");
    // Sends a create command for this plugin's timer with the current interval. pauseIfNeeded,
    // endTracking and _onTick call it where ticking should be held, and resumeTimer is the
    // counterpart.
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put(KEY_NAME, ADOBE_NIELSEN_PLUGIN);
    params.put(KEY_INTERVAL, _interval);
    this._pluginManager.command(CLOCK_SERVICE, CMD_CREATE, params);
  }

  private void resumeTimer() {
    // Resume the Timer Service
    _logger.debug(_logTag, "resumeTimer().");
    // Resumes this plugin's timer with reset set to true; called on video start and from
    // resumeIfNeeded.
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put(KEY_NAME, ADOBE_NIELSEN_PLUGIN);
    params.put(KEY_RESET, true);
    this._pluginManager.command(CLOCK_SERVICE, CMD_RESUME, params);
  }

  @Override
  protected void _teardown() {
    // Removes every listener this plugin registered with the manager.
    _pluginManager.off("*", null, null, this);
  }

  private void disableNielsenAPI(Boolean disable) {
    // Keeps _isEnabled opposite to the flag that is sent. The command is only queued when the
    // shared SDK exists.
    _isEnabled = !disable;
    if (_nielsenAppSDK != null) {
      callNielsenCommand(NielsenCommand.DISABLE_API, disable);
    }
  }

  /**
   * Marks config as loaded. The queue is resumed only when support is reported; otherwise the
   * commands queued for this video are not run by this path.
   */
  @Override
  synchronized public void onConfigLoaded() {
    _logger.debug(
      _logTag,
      "#onConfigLoaded() > " +
      "{Nielsen:" +
      _settings.isNielsenSupported +
      ", MTVR:" +
      _settings.isMTVRSupported +
      ", OCR:" +
      _settings.isOCRSupported +
      "}"
    );
    this._configLoaded = true;
    if (_settings.isNielsenSupported == true) {
      flushQueuedCommands();
    }
  }

  @Override
  public void onConfigError(String errorMessage) {
    // A settings failure disables the whole plugin, which also stops the queue.
    _logger.error(_logTag, "#onConfigError() > " + errorMessage);
    disable();
  }

  private void requestDTMConfig() {
    // Drops the previous settings object and its delegate link before creating a new one, so only
    // the newest request reports back here.
    cancelDTMConfigRequest();

    _settings = new AdobeNielsenDTMSettings();
    _settings.delegate = this;
    _settings.loadConfig(_config.configKey, _logger);
  }

  /**
   * Also clears _configLoaded; _cmdVideoUnload checks this flag to decide whether any tracking was
   * possible.
   */
  private void cancelDTMConfigRequest() {
    if (_settings != null) {
      _settings.delegate = null;
      _settings = null;
    }

    _configLoaded = false;
  }

  private void addNielsenCommand(final ICallback callback, Object data) {
    // A command keeps its callback and data together until the queue runs it.
    if (_queuedNielsenCommands != null) {
      Command command = new Command(callback, data);
      _queuedNielsenCommands.addCommand(command);
    }
  }

  private void flushQueuedCommands() {
    if (_queuedNielsenCommands != null) {
      _queuedNielsenCommands.resume();
    }
  }

  private void setupNielsen() {
    // The notifier is registered before the SDK is fetched. If the SDK is missing or invalid,
    // setup stops and no device details are cached.
    if (_nielsenAppSDK == null) {
      _isEnabled = true;
      // Create Nielsen App SDK
      AdobeNielsenAPI.setNielsenAppNotifier(this);
      _nielsenAppSDK = AdobeNielsenAPI.getNielsenAppSDK();
      if (_nielsenAppSDK == null || !_nielsenAppSDK.isValid()) {
        _logger.error(_logTag, "Failed to create a valid Nielsen App SDK framework");
        return;
      }

      // Cache device information
      nuid = _nielsenAppSDK.getNielsenId();
      idfa = _nielsenAppSDK.getDeviceId();
      sdkVersion = AppSdk.getMeterVersion();

      String msg = String.format(
        "Device information: Nuid(%s) IDFA(%s) Version(%s) UserOptOut(%s)",
        nuid,
        idfa,
        sdkVersion,
        _nielsenAppSDK.userOptOutURLString()
      );

      _logger.debug(_logTag, "Created Nielsen App SDK framework: " + msg);
    }

    // Reached when a plugin with an existing shared SDK is disabled. The ternary evaluates to true
    // here, so DISABLE_API true is queued on the queue just created by _cmdVideoLoad.
    if (_isEnabled == false && _nielsenAppSDK != null) {
      callNielsenCommand(
        NielsenCommand.DISABLE_API,
        (_isEnabled) ? false : true
      );
    }
  }

  private void setUpContextData() {
    // Field keys are matched ignoring case and null values become "". App info is applied first
    // and delegate metadata second, so metadata wins on shared keys. For example, appInfo
    // {ClientID:"c1"} and metadata {clientid:"c2"} give a.nielsen.clientid = "c2". Both vcid and
    // subbrand write VCID, and both title and sega write SEGMENT_A, so the entry iterated last
    // wins.
    Map<String, Object> contextData = new HashMap<>();
    if (_nielsenAppSDK != null) {
      Map<String, Object> appInfo = AdobeNielsenAPI.getNielsenAppInfo();
      Map<String, Object> metadata = _delegate.getMetadataInfo();
      String key;
      String value;

      if (appInfo != null) {
        for (Map.Entry<String, Object> entry : appInfo.entrySet()) {
          key = entry.getKey();
          value = (entry.getValue() == null) ? "" : entry.getValue().toString();
          if (key.equalsIgnoreCase("clientid")) {
            contextData.put(CLIENT_ID, value);
          } else if (key.equalsIgnoreCase("vcid")) {
            contextData.put(VCID, value);
          } else if (key.equalsIgnoreCase("subbrand")) {
            contextData.put(VCID, value);
          } else if (key.equalsIgnoreCase("appid")) {
            contextData.put(APP_ID, value);
          }
        }
      }

      if (metadata != null) {
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
          key = entry.getKey();
          value = (entry.getValue() == null) ? "" : entry.getValue().toString();
          if (key.equalsIgnoreCase("program")) {
            contextData.put(PROGRAM, value);
          } else if (key.equalsIgnoreCase("title")) {
            contextData.put(SEGMENT_A, value);
          } else if (key.equalsIgnoreCase("sega")) {
            contextData.put(SEGMENT_A, value);
          } else if (key.equalsIgnoreCase("segb")) {
            contextData.put(SEGMENT_B, value);
          } else if (key.equalsIgnoreCase("segc")) {
            contextData.put(SEGMENT_C, value);
          } else if (key.equalsIgnoreCase("clientid")) {
            contextData.put(CLIENT_ID, value);
          } else if (key.equalsIgnoreCase("vcid")) {
            contextData.put(VCID, value);
          } else if (key.equalsIgnoreCase("subbrand")) {
            contextData.put(VCID, value);
          } else if (key.equalsIgnoreCase("adloadtype")) {
            contextData.put(AD_MODEL, value);
          }
        }
      }
      //constant
      contextData.put(CONTENT_TYPE, "VIDEO");
      contextData.put(ACC_METHOD, "1");
      // When there is no SDK, nothing is assigned, and the null left by video load remains.
      this._contextData = contextData;
    }
  }

  private void beginTracking(
    Boolean withAd,
    Double videoHead,
    String streamType,
    Long utcTime
  ) {
    _logger.debug(_logTag, "Begin Nielsen Tracking withAd: " + withAd);
    // Everything here requires a valid SDK; otherwise the call does nothing, and _nielsenStarted
    // stays false.
    if (_nielsenAppSDK != null && _nielsenAppSDK.isValid()) {
      // PLAY with the channel info is sent only on the first begin after a stop. Later begins,
      // such as switching between ad and content, only load metadata and update the playhead.
      if (_nielsenStarted == false) {
        callNielsenCommand(
          NielsenCommand.PLAY,
          AdobeNielsenAPI.buildJSONString(_delegate.getChannelInfo())
        );
      }

      _nielsenStarted = true;
      _nielsenCompleted = false;

      // Load Content metadata
      if (withAd && _contentMetadataLoaded == false) {
        _logger.debug(_logTag, "Load content metadata first");
        loadNielsenMetadata(false);
      }

      // Load Content or Ad metadata
      loadNielsenMetadata(withAd);

      // Set even after ad metadata, so a later ad start does not reload content metadata until
      // endTracking clears the flag.
      _contentMetadataLoaded = true;

      // When called from _cmdAdStart, utcTime equals _adStartTS, so the ad playhead starts at 0.
      setPlayhead(videoHead, withAd, streamType, utcTime);
      setNielsenPlayheadPosition();
    }
  }

  private void pauseIfNeeded(
    Double videoHead,
    Boolean isInAd,
    String streamType,
    Boolean shouldPauseNielsen
  ) {
    // Pausing is three independent steps: stopping the SDK (pause only), holding the timer, and
    // opening an ad-pause window. Seek and buffer pass false, so only the later two apply.
    if (
      _nielsenPaused == false &&
      _playbackPaused == false &&
      _playbackSeeking == false &&
      shouldPauseNielsen
    ) {
      // If we are not seeking, update the playhead once and pause
      setPlayhead(videoHead, isInAd, streamType, null);
      setNielsenPlayheadPosition();
      // endTracking clears _nielsenPaused, so the true must be set after it; otherwise
      // resumeIfNeeded would never restart tracking after a pause.
      endTracking();
      _nielsenPaused = true;
    }

    // After endTracking has cleared _nielsenTimerPaused, this block runs too, creating the timer
    // again and marking it held.
    if (
      _nielsenTimerPaused == false &&
      _playbackPaused == false &&
      _playbackSeeking == false &&
      _playbackBuffering == false
    ) {
      resetTimer();
      _nielsenTimerPaused = true;
    }

    // Begin tracking the paused ad time if we are in BREAK
    if (
      isInAd && !_playbackBuffering && !_playbackPaused && !_playbackSeeking
    ) {
      this._adPausedStartTS =
        Calendar.getInstance().getTimeInMillis();
    }
  }

  private void resumeIfNeeded(
    Boolean ad,
    Double playhead,
    String streamType,
    Boolean shouldResumeNielsen
  ) {
    // Add total ad paused time to playhead
    if (
      ad &&
      this._adPausedStartTS > 0 &&
      !_playbackBuffering &&
      !_playbackPaused &&
      !_playbackSeeking
    ) {
      this._adPausedTime +=
        Calendar.getInstance().getTimeInMillis() - this._adPausedStartTS;
      this._adPausedStartTS = 0;
    }

    // Tracking restarts after a real pause with nothing else blocking, or whenever _firstPlay is
    // false. That covers the first play after load and any play after endTracking reset the flag.
    if (
      (
        (_nielsenPaused && !_playbackPaused && !_playbackSeeking) &&
        shouldResumeNielsen
      ) ||
      !_firstPlay
    ) {
      // if we are not seeking or paused, resume session
      beginTracking(ad, playhead, streamType, null);
      _nielsenPaused = false;
    }

    // The timer resumes only when no pause, seek or buffer is active; the callers clear their own
    // flag before calling here.
    if (
      _nielsenTimerPaused && !_playbackPaused && !_playbackSeeking && !_playbackBuffering
    ) {
      resumeTimer();
      _nielsenTimerPaused = false;
    }
  }

  /**
   * Builds the metadata payload and queues it. A "type" of "ad" or "content" is added only if the
   * delegate map exists and has no type; the "type" value must be a String. reportSuite and
   * adobeId come from _aaData, and the delegate map is applied last, so it overrides any matching
   * key. With no delegate map, only the analytics ids are sent.
   */
  private void loadNielsenMetadata(Boolean withAd) {
    Map<String, Object> appMetadata;
    if (withAd) {
      appMetadata = _delegate.getAdMetadataInfo();
    } else {
      appMetadata = _delegate.getMetadataInfo();
    }

    HashMap<String, Object> metadata = new HashMap<>();
    String type;
    if (appMetadata != null) {
      type = (String) appMetadata.get("type");
      if (type == null || type.length() == 0) {
        metadata.put("type", withAd ? "ad" : "content");
      }
    }

    if (_aaData != null && _aaData.get("rsid") != null) {
      metadata.put("reportSuite", _aaData.get("rsid"));
    }

    if (_aaData != null && _aaData.get("mid") != null) {
      metadata.put("adobeId", _aaData.get("mid"));
    }

    if (appMetadata != null && appMetadata.size() > 0) {
      metadata.putAll(appMetadata);
    }

    callNielsenCommand(
      NielsenCommand.LOAD_METADATA,
      AdobeNielsenAPI.buildJSONString(metadata)
    );
  }

  private void endTracking() {
    _logger.debug(
      _logTag,
      "Stopping Nielsen Tracking, Nielsen completed: " + _nielsenCompleted
    );

    // Runs once per tracking session. It queues STOP and resets every session flag, including
    // _firstPlay, so the next play or buffer recovery begins a fresh session.
    if (!_nielsenCompleted) {
      resetTimer();

      if (_nielsenAppSDK != null) {
        callNielsenCommand(NielsenCommand.STOP, null);
      }

      _nielsenStarted = false;
      _nielsenPaused = false;
      _nielsenTimerPaused = false;
      _nielsenCompleted = true;
      _contentMetadataLoaded = false;
      _firstPlay = false;
    }
  }

  /**
   * Stores the position in _playhead only; setNielsenPlayheadPosition sends it.
   */
  private void setPlayhead(
    Double playhead,
    Boolean isInAd,
    String streamType,
    Long utcTime
  ) {
    long currentUTCTime;
    if (utcTime != null) {
      currentUTCTime = utcTime.longValue();
    } else {
      currentUTCTime =
        Calendar.getInstance().getTimeInMillis();
    }

    // A null or empty stream type, or VOD content, uses the player position truncated. For
    // example, 12.7 becomes 12. VOD ads and other stream types use clock-based values.
    if (streamType == null || ((streamType.equalsIgnoreCase("")) || (streamType.equalsIgnoreCase("vod") && isInAd == false))) {
      this._playhead = playhead.longValue();
    } else {
      if (isInAd) {
        // The first computation without an ad start timestamp sets it to now, which gives 0
        // elapsed.
        if (this._adStartTS <= 0) {
          this._adStartTS = currentUTCTime;
        }
        // Example: ad start 1,000,000 ms, now 1,045,500 ms, paused 5,000 ms gives (45,500 - 5,000)
        // / 1000 = 40 seconds.
        this._playhead =
          (currentUTCTime - this._adStartTS - this._adPausedTime) /
          1000;
      } else {
        // Integer division of wall-clock milliseconds. For example, 5,000,250 ms becomes 5000.
        this._playhead = currentUTCTime / 1000;
      }
    }
  }

  private void setNielsenPlayheadPosition() {
    // Skipped until beginTracking has started a session. The long is boxed to Long, which the
    // set-playhead callback casts back.
    if (_nielsenAppSDK != null && _nielsenStarted) {
      callNielsenCommand(
        NielsenCommand.SET_PLAYHEAD,
        this._playhead
      );
    }
  }

  /**
   * The getters treat the payload as a HashMap and fall back to "", false, 0 or false when it is
   * null or lacks the key.
   */
  private String getStreamType(Object data) {
    String streamType = "";
    if (data != null) {
      HashMap<String, Object> callbackData = (HashMap<String, Object>) data;

      if (callbackData.get("streamType") != null) {
        streamType = (String) callbackData.get("streamType");
      }
    }
    return streamType;
  }

  private Boolean getIsInAd(Object data) {
    Boolean isInAd = false;
    if (data != null) {
      HashMap<String, Object> callbackData = (HashMap<String, Object>) data;

      if (callbackData.get("isInAd") != null) {
        isInAd = (Boolean) callbackData.get("isInAd");
      }
    }
    return isInAd;
  }

  private double getVideoHead(Object data) {
    double videoHead = 0;
    if (data != null) {
      HashMap<String, Object> callbackData = (HashMap<String, Object>) data;

      if (callbackData.get("videoHead") != null) {
        // The mapped value must be a Double for this cast to unbox.
        videoHead = (double) callbackData.get("videoHead");
      }
    }
    return videoHead;
  }

  private Boolean getIsInAdBreak(Object data) {
    Boolean isInAdBreak = false;
    if (data != null) {
      HashMap<String, Object> callbackData = (HashMap<String, Object>) data;

      if (callbackData.get("isInAdBreak") != null) {
        isInAdBreak = (Boolean) callbackData.get("isInAdBreak");
      }
    }
    return isInAdBreak;
  }

  // call desired nielsen command
  private void callNielsenCommand(NielsenCommand command, Object data) {
    // Never calls the SDK directly. Each command pairs a callback with its data on the queue, and
    // the SDK call happens whenever the queue runs it.
    _logger.debug(
      _logTag,
      "callNielsenCommand() > [" + command + ", " + data + "]"
    );
    switch (command) {
      case PLAY:
        addNielsenCommand(this._cmdNielsenPlay, data);
        break;
      case STOP:
        addNielsenCommand(this._cmdNielsenStop, data);
        break;
      case DISABLE_API:
        addNielsenCommand(this._cmdNielsenDisableApi, data);
        break;
      case SET_PLAYHEAD:
        addNielsenCommand(this._cmdNielsenSetPlayhead, data);
        break;
      case SEND_ID3:
        addNielsenCommand(this._cmdNielsenSendID3, data);
        break;
      case LOAD_METADATA:
        addNielsenCommand(this._cmdNielsenLoadMetadata, data);
        break;
      case LOAD_OCR_METADATA:
        addNielsenCommand(this._cmdNielsenLoadOCRMetadata, data);
        break;
    }
  }

  /**
   * Each command has its own case in callNielsenCommand.
   */
  private enum NielsenCommand {
    PLAY,
    STOP,
    DISABLE_API,
    SET_PLAYHEAD,
    SEND_ID3,
    LOAD_METADATA,
    LOAD_OCR_METADATA
  }

  private ICallback _cmdVideoLoad = new ICallback() {
    @Override
    public Object call(Object data) {
      // Video load resets the per-video state and clears any error, so _canProcess can pass again.
      // The queue is created before setupNielsen because that method may queue DISABLE_API; the
      // settings request and context data follow.
      AdobeNielsenPlugin.this._errorInfo = null;
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdVideoLoad()"
        );

      _bufferTickCount = 0;
      _playhead = 0;
      _aaData = null;
      _contextData = null;
      _errorInfo = null;
      _nielsenPaused = false;
      _nielsenTimerPaused = false;
      _firstPlay = false;
      _nielsenCompleted = false;
      _playbackPaused = false;
      _playbackSeeking = false;
      _playbackBuffering = false;
      _adStartTS = 0;
      _adPausedStartTS = 0;
      _adPausedTime = 0;
      _contentMetadataLoaded = false;

      // A new queue per video; commands wait on it until settings load or disable resumes it.
      _queuedNielsenCommands = new CommandQueue(true);
      setupNielsen();
      requestDTMConfig();
      setUpContextData();

      return null;
    }
  };

  private ICallback _cmdVideoUnload = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._errorInfo = null;
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdVideoUnload()"
        );

      // If settings never loaded, nothing could have reached the SDK, so pending commands and the
      // settings request are dropped. Otherwise the final position is computed and the session
      // ended.
      if (AdobeNielsenPlugin.this._canProcess()) {
        if (AdobeNielsenPlugin.this._configLoaded == false) {
          if (_queuedNielsenCommands != null) {
            _queuedNielsenCommands.cancelAllCommands();
            _queuedNielsenCommands = null;
          }
          cancelDTMConfigRequest();
        } else {
          setPlayhead(
            getVideoHead(data),
            getIsInAd(data),
            getStreamType(data),
            null
          );
          endTracking();
        }
      }

      return null;
    }
  };

  private final ICallback _cmdVideoStart = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdVideoStart()"
        );
      // Video start only resumes the timer and records the analytics ids; SDK tracking begins at
      // the first play, through the _firstPlay check in resumeIfNeeded.
      if (AdobeNielsenPlugin.this._canProcess()) {
        AdobeNielsenPlugin.this.resumeTimer();

        if (data != null) {
          HashMap<String, Object> callbackData = (HashMap<String, Object>) data;
          Object rsid = callbackData.get("rsid");
          Object mid = callbackData.get("mid");

          if (AdobeNielsenPlugin.this._aaData == null) {
            AdobeNielsenPlugin.this._aaData = new HashMap<>();
          }
          if (rsid != null) {
            AdobeNielsenPlugin.this._aaData.put("rsid", rsid.toString());
          }
          if (mid != null) {
            AdobeNielsenPlugin.this._aaData.put("mid", mid.toString());
          }
        }
      }
      return null;
    }
  };

  private ICallback _cmdVideoComplete = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdVideoComplete()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        setPlayhead(
          getVideoHead(data),
          getIsInAd(data),
          getStreamType(data),
          null
        );
        endTracking();
      }

      return null;
    }
  };

  private ICallback _cmdPlay = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdPlay()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        // Cleared before resumeIfNeeded so its pause check sees playback running. _firstPlay is
        // set afterwards, so the first play after load still takes the begin branch.
        _playbackPaused = false;
        resumeIfNeeded(
          getIsInAd(data),
          getVideoHead(data),
          getStreamType(data),
          true
        );

        _firstPlay = true;
      }
      return null;
    }
  };

  private ICallback _cmdPause = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdPause()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        // The paused flag is set after this call, so a repeated pause finds it true and does
        // nothing.
        pauseIfNeeded(
          getVideoHead(data),
          getIsInAd(data),
          getStreamType(data),
          true
        );
        _playbackPaused = true;
      }

      return null;
    }
  };

  private ICallback _cmdAdStart = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdAdStart()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        // Each ad gets a fresh start time and pause total. After the first play, tracking switches
        // to the ad with utcTime set to that start, so its playhead begins at 0.
        _adStartTS = Calendar.getInstance().getTimeInMillis();
        _adPausedTime = 0;
        _adPausedStartTS = 0;
        // Begin ad tracking if playback has already started
        if (_firstPlay)
          beginTracking(
            true,
            getVideoHead(data),
            getStreamType(data),
            _adStartTS
          );
        // Uses the break flag as it was before this ad. The first ad of a break therefore takes
        // the content branch, and later ads in the same break take the ad branch.
        setPlayhead(
          getVideoHead(data),
          _playbackPlayingAdBreak,
          getStreamType(data),
          null
        );
        setNielsenPlayheadPosition();
        _playbackPlayingAdBreak = true;
      }
      return null;
    }
  };

  private ICallback _cmdAdComplete = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdAdComplete()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        setPlayhead(
          getVideoHead(data),
          true,
          getStreamType(data),
          null
        );
        setNielsenPlayheadPosition();

        // Content tracking resumes only when the break has ended. Between ads in one break,
        // isInAdBreak stays true and ad tracking continues.
        if (_playbackPlayingAdBreak && !getIsInAdBreak(data)) {
          beginTracking(
            false,
            getVideoHead(data),
            getStreamType(data),
            null
          );
          _playbackPlayingAdBreak = false;
        }

        // Reset ad paused assoc. variables
        _adPausedTime = 0;
        _adPausedStartTS = 0;
      }

      return null;
    }
  };

  private ICallback _cmdSeekStart = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdSeekStart()"
        );
      // Repeated seek starts are ignored. Tracking stays on; only the timer is held and any
      // ad-pause window opened.
      if (AdobeNielsenPlugin.this._canProcess() && _playbackSeeking == false) {
        pauseIfNeeded(
          getVideoHead(data),
          getIsInAd(data),
          getStreamType(data),
          false
        );
        _playbackSeeking = true;
      }

      return null;
    }
  };

  private ICallback _cmdSeekComplete = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdSeekComplete()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        _playbackSeeking = false;
        // After a seek-only pause, _nielsenPaused is still false, so usually only the timer and
        // ad-pause time are resumed. A pause made before the seek is restarted here.
        resumeIfNeeded(
          getIsInAd(data),
          getVideoHead(data),
          getStreamType(data),
          true
        );
      }

      return null;
    }
  };

  private ICallback _cmdBufferStart = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdBufferStart()"
        );
      // Buffering counts only while a session is active and no seek is in progress. The tick count
      // restarts at 0 for each buffer.
      if (AdobeNielsenPlugin.this._canProcess() && _nielsenStarted && _playbackSeeking == false) {
        pauseIfNeeded(
          getVideoHead(data),
          getIsInAd(data),
          getStreamType(data),
          false
        );
        // Reset the buffer tick count
        _bufferTickCount = 0;
        _playbackBuffering = true;
      }
      
      return null;
    }
  };

  private ICallback _cmdBufferComplete = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdBufferComplete()"
        );
      if (AdobeNielsenPlugin.this._canProcess()) {
        // If buffering hit the limit, _onTick has already ended the session, so tracking is
        // started again. A shorter buffer only resumes the timer, because shouldResume is false.
        if (
          _playbackBuffering && _bufferTickCount >= NIELSEN_BUFFER_LIMIT
        ) {
          _logger.debug(
            _logTag,
            "#_cmdBufferComplete(), recover from buffer stop."
          );
          // restart nielsen tracking
          beginTracking(
            getIsInAd(data),
            getVideoHead(data),
            getStreamType(data),
            null
          );
          _playbackBuffering = false;
          _bufferTickCount = 0;
        } else if (_nielsenStarted && _playbackBuffering && _playbackSeeking == false) {
          // if we are not seeking or paused, resume session
          _playbackBuffering = false;
          _bufferTickCount = 0;
          resumeIfNeeded(
            getIsInAd(data),
            getVideoHead(data),
            getStreamType(data),
            false
          );
        }
      }

      return null;
    }
  };

  private ICallback _cmdTimedMetadata = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_cmdTimedMetadata()"
        );
      if (AdobeNielsenPlugin.this._canProcess() && data != null) {
        Map callbackData = (HashMap<String, Object>) data;
        if (callbackData != null) {
          // Pull the ID3 from the event data and send it to Nielsen
          Object timedMetadataObject = callbackData.get(KEY_EVENT_DATA);
          // Only String payloads are used. Empty strings are logged and dropped; others are
          // queued, then sent only if MTVR support is set when the queue runs.
          if (timedMetadataObject instanceof String) {
            String timedMetadataString = (String) timedMetadataObject;
            if (timedMetadataString == null || timedMetadataString.isEmpty()) {
              _logger.debug(
                _logTag,
                "#onTimedMetadata: ID3 with Nielsen tracking data NOT found: " +
                timedMetadataString +
                ")"
              );
            } else {
              _logger.debug(
                _logTag,
                "#onTimedMetadata: ID3 with Nielsen tracking data found: " +
                timedMetadataString +
                ")"
              );
              callNielsenCommand(
                NielsenCommand.SEND_ID3,
                timedMetadataString
              );
            }
          }
        }
      }
      return null;
    }
  };

  /**
   * Clock triggered Nielsen tick event.
   */
  private ICallback _onTick = new ICallback() {
    @Override
    public Object call(Object data) {
      if (!AdobeNielsenPlugin.this._canProcess()) {
        return null;
      }

      // Position updates need both a payload and the shared SDK; the buffer count below runs
      // either way.
      if (data != null && _nielsenAppSDK != null) {
        double videoHead = getVideoHead(data);
        Boolean isInAd = getIsInAd(data);
        String streamType = getStreamType(data);

        // The first tick that reports no ad while the break flag is still set switches to content
        // tracking, so content resumes even if ad complete was missed.
        if (
          (_playbackPlayingAdBreak == true && isInAd == false)
        ) {
          // If we are already playing an ad while this tick is executing, then switch back to content immediately
          _logger.debug(
            _logTag,
            "#Switch to content from ad. Playhead: " + _playhead
          );
          beginTracking(false, videoHead, streamType, null);
          _playbackPlayingAdBreak = false;
        } else {
          setPlayhead(videoHead, _playbackPlayingAdBreak, streamType, null);
          setNielsenPlayheadPosition();
        }
      }

      // Stop tracking once we hit our buffer limit
      if (_playbackBuffering) {
        // Counting starts at 0, so with the limit of 30 the 31st tick of one buffer ends tracking
        // and holds the timer. Later ticks keep calling endTracking, which stays a no-op.
        if (_bufferTickCount >= NIELSEN_BUFFER_LIMIT) {
          // Stop Nielsen tracking and reset the timer
          endTracking();
          resetTimer();
        } else {
          _bufferTickCount++;
        }
      }

      return null;
    }
  };

  private ICallback _onError = new ICallback() {
    @Override
    public Object call(Object data) {
      AdobeNielsenPlugin.this._logger.debug(
          AdobeNielsenPlugin.this._logTag,
          "#_onError()"
        );
      // A playback error ends the session just as video complete does, recording the last position
      // first.
      if (AdobeNielsenPlugin.this._canProcess()) {
        setPlayhead(
          getVideoHead(data),
          getIsInAd(data),
          getStreamType(data),
          null
        );
        endTracking();
      }

      return null;
    }
  };

  private ICallback _cmdNielsenPlay = new ICallback() {
    @Override
    public Object call(Object data) {
      // The queued SDK callbacks check the shared handle at run time, since it may have changed
      // after queueing.
      if (_nielsenAppSDK != null) {
        _nielsenAppSDK.play((String) data);
      }
      return null;
    }
  };

  private ICallback _cmdNielsenStop = new ICallback() {
    @Override
    public Object call(Object data) {
      if (_nielsenAppSDK != null) {
        _nielsenAppSDK.stop();
      }
      return null;
    }
  };

  private ICallback _cmdNielsenLoadMetadata = new ICallback() {
    @Override
    public Object call(Object data) {
      if (_nielsenAppSDK != null) {
        _nielsenAppSDK.loadMetadata((String) data);
      }
      return null;
    }
  };

  private ICallback _cmdNielsenLoadOCRMetadata = new ICallback() {
    @Override
    public Object call(Object data) {
      // OCR metadata reaches the SDK only when the current settings report OCR support and the
      // payload is a String.
      if (
        _nielsenAppSDK != null &&
        _settings.isOCRSupported == true &&
        data != null &&
        data instanceof String
      ) {
        _nielsenAppSDK.loadMetadata((String) data);
      }
      return null;
    }
  };

  private ICallback _cmdNielsenSetPlayhead = new ICallback() {
    @Override
    public Object call(Object data) {
      if (_nielsenAppSDK != null) {
        // The queued data is the Long boxed from _playhead by setNielsenPlayheadPosition.
        _nielsenAppSDK.setPlayheadPosition((Long) data);
      }
      return null;
    }
  };

  private ICallback _cmdNielsenSendID3 = new ICallback() {
    @Override
    public Object call(Object data) {
      // ID3 data is sent only when the current settings report MTVR support.
      if (
        _nielsenAppSDK != null &&
        _settings.isMTVRSupported == true &&
        data != null &&
        data instanceof String
      ) {
        _nielsenAppSDK.sendID3((String) data);
      }
      return null;
    }
  };

  private ICallback _cmdNielsenDisableApi = new ICallback() {
    @Override
    public Object call(Object data) {
      if (_nielsenAppSDK != null) {
        // The queued Boolean comes from disableNielsenAPI or setupNielsen.
        _nielsenAppSDK.appDisableApi((Boolean) data);
      }
      return null;
    }
  };
}
