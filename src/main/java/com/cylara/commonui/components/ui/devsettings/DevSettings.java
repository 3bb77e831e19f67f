/*
 * A developer settings screen that reads and writes app preferences through PreferencesStore,
 * shows device and account ids, and restarts the app so that changed settings take effect. Views
 * are looked up in onPostCreate, after onCreate has set the layout, and then setupListeners wires
 * them up. The environment list loads in the background, so the configs field stays null until
 * onConfigsLoaded runs. Most toggles write their own preference at once. The save button instead
 * writes the zip code, environment and channel together and then replaces the process through
 * restartApp.
 */
package com.cylara.commonui.components.ui.devsettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.analytics.helper.AnalyticsHelper;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.deeplinks.DeepLinkManager;
import com.cylara.commonui.dialog.NBCDialog;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.config.AppConfig;
import com.cylara.config.model.AppConfigEntry;
import com.cylara.config.model.AppConfigList;
import com.cylara.lib.android.context.AppContextUtils;
import com.cylara.lib.android.context.DeviceUtils2;
import com.cylara.lib.android.context.DeviceUtils2Kt;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.DialogModel;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.playback_auth_base.model.MockAdobeError;
import com.cylara.playback_auth_base.utils.MockAdobeErrorUtils;
import com.cylara.logic.utils.StringUtils2;

import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Depends on Dagger to inject configRepository before onPostCreate runs, because setupListeners
 * uses it at once.
 */
public class DevSettings extends DaggerAppCompatActivity {

  private static final String TAG = "DevSettings";

  AppCompatSpinner cmsSpinner;
  AppCompatSpinner playerChannelSpinner;
  ToggleButton gpsOverride;
  ToggleButton deleteFavesToggle;
  ToggleButton zeroBounceValidate;
  ToggleButton zeroBounceOverride;
  ToggleButton sslToggle;
  ToggleButton playerQosPanel;
  Button shareLogsButton;
  Button clearLogsButton;
  Button branchPayloadButton;
  Button nielsenOptOutButton;
  Button clearCacheButton;
  Button saveButton;
  TextView adIdText;
  TextView sessionIdText;
  TextView mparticleIdText;
  TextView idmIdText;
  TextView cpcVersionText;
  TextView appVersionText;
  TextView buildNumberText;
  LinearLayout geocoderLayout;
  EditText addressInput;
  ToggleButton idmOverride;
  ToggleButton smartTileBffOverride;
  RadioGroup smartTileOptionsGroup;
  RadioButton radioFalse;
  RadioButton radioTrue;
  EditText mockErrorInput;
  EditText mockErrorDescInput;
  @Inject
  AppConfig configRepository;

  /**
   * Holds the loaded environment entries in the same order as the items in cmsSpinner, so a
   * spinner position indexes this list directly; it is null until onConfigsLoaded succeeds.
   */
  private List<AppConfigEntry> configs;
  /**
   * Maps each spinner label to the value stored under "playerChannel"; the save handler turns the
   * selected label back into its value through this map.
   */
  private Map<String, String> playerChannels = new HashMap<>();
  /**
   * Holds only the most recently shown dialog: each new dialog replaces the reference, and
   * dismissDialog acts on this one.
   */
  NBCDialog settingsDialog;
  /**
   * Both buttons of every dialog shown here close it through the same callback.
   */
  DialogModel.DialogCallback dialogCallback = new DialogModel.DialogCallback() {
    @Override
    public void nbcDialogCancelCallback() {
      dismissDialog();
    }

    @Override
    public void nbcDialogConfirmCallback() {
      dismissDialog();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setupStatusBar(this);
    setContentView(R.layout.activity_dev_settings);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Find views
    cmsSpinner = findViewById(R.id.cms_spinner);
    playerChannelSpinner = findViewById(R.id.player_channel_spinner);
    gpsOverride = findViewById(R.id.gps_override);
    deleteFavesToggle = findViewById(R.id.delete_faves_toggle_btn);
    zeroBounceValidate = findViewById(R.id.validate_with_zerobounce);
    zeroBounceOverride = findViewById(R.id.zero_bounce_override);
    sslToggle = findViewById(R.id.ssl_toggle);
    playerQosPanel = findViewById(R.id.player_qos_panel);
    geocoderLayout = findViewById(R.id.geocoder_layout);
    addressInput = findViewById(R.id.et_address);
    idmOverride = findViewById(R.id.idm_override_toggle_btn);
    shareLogsButton = findViewById(R.id.shareLogsBtn);
    clearLogsButton = findViewById(R.id.clearLogsBtn);
    branchPayloadButton = findViewById(R.id.branch_payload);
    nielsenOptOutButton = findViewById(R.id.nielsen_opt_out);
    clearCacheButton = findViewById(R.id.clearCache);
    saveButton = findViewById(R.id.save);
    adIdText = findViewById(R.id.ad_id);
    sessionIdText = findViewById(R.id.session_id);
    mparticleIdText = findViewById(R.id.mparticle_id);
    idmIdText = findViewById(R.id.idm_id);
    cpcVersionText = findViewById(R.id.cpc_version);
    appVersionText = findViewById(R.id.app_version);
    buildNumberText = findViewById(R.id.build_number);
    smartTileBffOverride = findViewById(R.id.smart_tile_bff_override);
    smartTileOptionsGroup = findViewById(R.id.radio_group_smart_tile_options);
    radioFalse = findViewById(R.id.radio_false);
    radioTrue = findViewById(R.id.radio_true);
    mockErrorInput = findViewById(R.id.adobe_mock_error_input);
    mockErrorDescInput = findViewById(R.id.adobe_mock_error_desc_input);

    // Must run after all the lookups above, because setupListeners and the restore helpers it
    // calls use every one of these view fields.
    setupListeners();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
  }

  /**
   * Registers the toggle listeners before the restore helpers below call setChecked, so a restored
   * state that differs from the layout default fires its listener. For example, a saved smart tile
   * override shows the options group and restores the radio choice.
   */
  private void setupListeners() {
    WindowUtils.setStatusBarTranslucent(this, false);

    // The two-argument subscribe gives onConfigsLoaded either the entry list or the error, on the
    // main thread, after the load has run on an io thread.
    configRepository.loadConfigList()
        .map(DevSettings::extractConfigs)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onConfigsLoaded);

    gpsOverride.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only turning the override off clears the stored zip code and the field; turning it on
        // stores nothing until save.
        if (!isChecked) {
          SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
          editor.putString("zipcode", "");
          editor.apply();
          addressInput.setText("");
        }
      }
    });

    // IDM toggle button to override expires_in value
    idmOverride.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle writes its key with apply, which updates memory at once and writes to disk
        // in the background.
        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putBoolean("idm_expires", isChecked);
        editor.apply();
      }
    });

    // Toggle button to delete favorites
    deleteFavesToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putBoolean("delete_faves", isChecked);
        editor.apply();
      }
    });

    // Runs after both zero-bounce listeners exist, so the setChecked calls inside write the
    // restored values back through the setters.
    restoreIdmToggles();

    zeroBounceValidate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        PreferencesStore.setValidateWithZeroBounce(isChecked);
      }
    });

    zeroBounceOverride.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        PreferencesStore.setZeroBounceOverride(isChecked);
      }
    });

    sslToggle.setOnClickListener(this::onSslToggleClicked);
    playerQosPanel.setOnClickListener(this::onQosToggleClicked);
    shareLogsButton.setOnClickListener(this::onShareLogsClicked);
    clearLogsButton.setOnClickListener(DevSettings::onClearLogsClicked);
    branchPayloadButton.setOnClickListener(this::onBranchPayloadClicked);
    nielsenOptOutButton.setOnClickListener(this::onNielsenOptOutClicked);
    clearCacheButton.setOnClickListener(this::onClearCacheClicked);
    saveButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Saving needs the loaded entries to map the spinner position to a path, so it stops
            // here if the load has not finished or has failed.
            if (configs == null) {
              Toast.makeText(DevSettings.this, "Config list not loaded", Toast.LENGTH_SHORT).show();
              return;
            }
            SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();

            // If gps toggle is on and there is an address entered, save the zip code
            if (!addressInput.getText().toString().equals("") && gpsOverride.isChecked()) {
              editor.putString("zipcode", addressInput.getText().toString());
              Toast.makeText(DevSettings.this, "zip code saved", Toast.LENGTH_SHORT).show();
            } else {
              editor.putString("zipcode", "");
            }

            // The position and the path are both stored: the position reselects the spinner next
            // time, and the path identifies the chosen environment.
            int selectedItemPosition = cmsSpinner.getSelectedItemPosition();
            AppConfigEntry selectedConfig = configs.get(selectedItemPosition);

            // Save selected config pos
            editor.putInt("selected_config_position", selectedItemPosition);
            editor.putString("selected_config_path", selectedConfig.getPath());

            // Save selected player channel
            String playerChannelPos = (String) playerChannelSpinner.getSelectedItem();
            editor.putString("playerChannel", playerChannels.get(playerChannelPos));

            // Uses commit rather than apply so the values are written synchronously before
            // restartApp ends this process.
            editor.commit();
            Logger2.debug(TAG, "[btnSave.onClick] #appConfig; selectedConfig: %s, selectedChannel: %s", selectedConfig, playerChannelPos);

            // Save mock error data
            MockAdobeErrorUtils.saveMockError(DevSettings.this
                , mockErrorInput.getText().toString()
                , mockErrorDescInput.getText().toString()
            );

            // Force full restart of the app (plus reset the cpc instance) each time
            // the env is changed.
            restartApp();
          }
        }
    );

    // Smart tile bff config options are only visible while the override is on
    smartTileBffOverride.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The options group is visible only while the override is on, and turning it on reloads
        // the saved true or false choice into the radios.
        smartTileOptionsGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
          restoreSmartTileSelection();
        }
        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putBoolean("smart_tile_bff_toggle_button_enabled", isChecked);
        editor.apply();
      }
    });

    // These restore helpers run after every listener is registered; see the note on
    // setupListeners.
    restoreZipcode();
    restoreIdmExpires();
    restoreDeleteFaves();
    populateDeviceInfo();
    restoreSmartTileBff();
    restoreSslToggle();
    restoreQosToggle();
    setupChannelSpinner();
    populateMockAdobeErrors();
  }

  /**
   * Used in the map step to turn the loaded AppConfigList into its plain entry list.
   */
  private static List extractConfigs(AppConfigList result) {
    return result.getConfigs();
  }

  /**
   * A failed load is logged and leaves configs unset. The stored position defaults to 0 when
   * nothing has been saved.
   */
  private void onConfigsLoaded(List result, Throwable e) {
    // Either an error or a null list counts as a failure, and configs stays null, so save keeps
    // showing its toast.
    if (e != null || result == null) {
      Logger2.error(TAG, "[onConfigsLoaded] failed: %s", e);
      return;
    }
    configs = result;
    List<String> strings = new ArrayList<>();
    for (AppConfigEntry config : configs) {
      strings.add(config.getName());
    }
    cmsSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, strings));
    // Reselects the stored position, which the save handler wrote from this same spinner.
    int selected = PreferencesStore.getPreferences().getInt("selected_config_position", 0);
    cmsSpinner.setSelection(selected);
  }

  /**
   * Stores the new SSL state and shows a dialog asking for a manual restart; unlike save, this
   * does not restart the app.
   */
  private void onSslToggleClicked(View view) {
    setSslEnabled(sslToggle.isChecked());
    showSslChangedDialog();
  }

  private void onQosToggleClicked(View view) {
    setQosPanelEnabled(playerQosPanel.isChecked());
  }

  private void onShareLogsClicked(View view) {
    // The logger hands back the logs file through a callback, which is sent on to handleLogsFile
    // with the clicked view.
    Logger2.getLogsFile((logsFile) -> handleLogsFile(view, logsFile));
  }

  /**
   * Returns Unit so the method fits the Kotlin function type that the callback expects.
   */
  private Unit handleLogsFile(View view, File logsFile) {
    // Posting to the view runs the share on the main thread, whatever thread the callback arrives
    // on.
    view.post(() -> this.shareLogs(logsFile));
    return Unit.INSTANCE;
  }

  private void shareLogs(File logsFile) {
    shareLogFile(logsFile);
  }

  private static void onClearLogsClicked(View view) {
    Logger2.clearLogs();
  }

  private void onBranchPayloadClicked(View view) {
    // null until Branch answers a session with data
    org.json.JSONObject branchPayload = DeepLinkManager.getInstance().getBranchPayload();
    // A null payload and a payload that formats to an empty string both end up showing the
    // fallback text.
    String payload = branchPayload == null ? "" : StringUtils2.format(branchPayload.toString());
    if (payload.isEmpty()) {
      payload = "No payload received from Branch.io";
    }

    DialogModel model = new DialogModel("Branch.io Payload", payload, "CLOSE", "OK", dialogCallback);
    settingsDialog = new NBCDialog(model);
    settingsDialog.show(getSupportFragmentManager(), "settings_dialog_tag");
  }

  private void onNielsenOptOutClicked(View view) {
    Intent nielsenOptOutIntent = new Intent(Intent.ACTION_VIEW);
    nielsenOptOutIntent.setData(Uri.parse("https://www.nielsen.com/us/en/legal/privacy-statement/privacy-policy-nielsen/"));
    startActivity(nielsenOptOutIntent);
  }

  /**
   * Deletes the whole cache directory tree, the directory included. Any exception is logged and
   * reported with the same toast as a partial failure.
   */
  private void onClearCacheClicked(View view) {
    try {
      File dir = getCacheDir();
      if (dir != null && dir.isDirectory()) {
        // clear cache toast
        if (deleteRecursively(dir)) {
          Toast.makeText(this, "Cache cleared correctly", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this, "Cache could not be fully cleared", Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e) {
      Logger2.error(TAG, "[clearCache] failed: %s", e);
      Toast.makeText(this, "Cache could not be fully cleared", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Reads the stored choice, false when unset, and checks the matching radio.
   */
  private void restoreSmartTileSelection() {
    boolean enabledBff = PreferencesStore.getPreferences().getBoolean("smart_tile_bff_enabled", false);
    if (enabledBff) {
      radioTrue.setChecked(true);
    } else {
      radioFalse.setChecked(true);
    }
  }

  /**
   * Writes the choice only when the clicked button is now checked. When the id matches neither
   * radio, an empty edit is applied.
   */
  public void onSmartTileConfigRadioButtonClicked(View view) {
    boolean checked = ((RadioButton) view).isChecked();
    SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
    int id = view.getId();
    if (id == R.id.radio_false && checked) {
      editor.putBoolean("smart_tile_bff_enabled", false);
    } else if (id == R.id.radio_true && checked) {
      editor.putBoolean("smart_tile_bff_enabled", true);
    }
    editor.apply();
  }

  /**
   * Fills the read-only info fields from singletons and preferences each time the screen is set
   * up.
   */
  private void populateDeviceInfo() {
    adIdText.setText(DeviceUtils2Kt.getAdvertisingId(getApplicationContext()));
    sessionIdText.setText(AnalyticsHelper.getSessionId());

    long mParticleId = AuthManager2.getInstance().getMParticleId();
    // The ternary mixes a long and a string, so the result is boxed and String.valueOf prints
    // either form: an id of 42 shows "42", while -1 shows the placeholder text.
    mparticleIdText.setText(String.valueOf(mParticleId != (-1L) ? mParticleId : "mparticle user null"));

    UserInfo userTrialInfo = AuthManager2.getInstance().getUserData().getUserTrialInfo();
    String idmId = userTrialInfo != null ? userTrialInfo.getIdmID() : null;
    // The signed-out text replaces any id. When signed in without trial info, idmId stays null and
    // the field is set to null.
    if (!AuthManager2.getInstance().isSignedIn()) {
      idmId = "Not signed in";
    }

    idmIdText.setText(idmId);

    cpcVersionText.setText("4.10.71.2");
    appVersionText.setText(ConfigManager.getInstance().getAppVersion());
    buildNumberText.setText(ConfigManager.getInstance().getBuildNumber());
  }

  private void restoreDeleteFaves() {
    boolean deleteFaves = PreferencesStore.getPreferences().getBoolean("delete_faves", false);
    deleteFavesToggle.setChecked(deleteFaves);
  }

  /**
   * With nothing stored, validation defaults to on and the override defaults to off.
   */
  private void restoreIdmToggles() {
    boolean validate = PreferencesStore.getValidateWithZeroBounce(true);
    boolean override = PreferencesStore.getZeroBounceOverride(false);

    zeroBounceValidate.setChecked(validate);
    zeroBounceOverride.setChecked(override);
  }

  private void restoreSslToggle() {
    boolean enabled = PreferencesStore.getPreferences().getBoolean("isSslEnabled", true);
    sslToggle.setChecked(enabled);
  }

  private void restoreQosToggle() {
    boolean enabled = PreferencesStore.getPreferences().getBoolean("showPlayerQosPanel", false);
    playerQosPanel.setChecked(enabled);
  }

  private void restoreZipcode() {
    String zip = PreferencesStore.getPreferences().getString("zipcode", "");

    // A saved zip code means the GPS override is on
    if (!zip.equals("")) {
      gpsOverride.setChecked(true);
    }
    // Sets the field even when the stored zip is empty, so a cleared value also clears the input.
    addressInput.setText(zip);
  }

  private void restoreIdmExpires() {
    boolean idmExpires = PreferencesStore.getPreferences().getBoolean("idm_expires", false);
    idmOverride.setChecked(idmExpires);
  }

  private void restoreSmartTileBff() {
    boolean enabledBff = PreferencesStore.getPreferences().getBoolean("smart_tile_bff_toggle_button_enabled", false);
    smartTileBffOverride.setChecked(enabledBff);
  }

  /**
   * Starts a fresh process whose first screen is the launcher activity, so the app reads the newly
   * saved settings from a clean state.
   */
  protected void restartApp() {
    NavigationManager navManager = NavigationManager.getInstance();

    // Prepare and start the first activity within the app
    Intent nextIntent = new Intent(this, navManager.getActivityClasses().getLauncherActivityClass());
    // The custom action marks the launch intent as a restart rather than a normal start.
    nextIntent.setAction("com.cylara.intent.action.APP_RESTART");
    Logger2.debug(TAG, "[restartApp] #appConfig; nextIntent: %s", nextIntent);

    // other cleanup before restart
    ConfigManager.getInstance().reset();
    // Both singletons are reset before the rebirth call below ends this process, because no code
    // after that call can be relied on to run.
    CloudPathManager.getInstance().reset();
    // TV devices skip finishAffinity and leave their activities to the process restart.
    if (!DeviceUtils2.isTv(this)) {
      // Only non-tv devices finish all activities before the restart
      Logger2.info(TAG, "[restartApp] #appConfig; finishAffinity on non-tv deviceType: '%s'", DeviceUtils2.getDeviceType(this));
      finishAffinity();
    }

    // Launches a new process and kills the current one
    ProcessPhoenix.triggerRebirth(this, nextIntent);
  }

  /**
   * Deletes depth-first: for a folder dir holding a/b.txt, it deletes b.txt, then a, then dir. A
   * plain file goes straight to the final delete.
   */
  public static boolean deleteRecursively(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      // Returns false at the first child that cannot be deleted, and the children after it are
      // left in place.
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteRecursively(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    // The directory itself is deleted only once it is empty, since File.delete does not remove a
    // directory that still has entries.
    return dir.delete();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button closes the screen, and the item is still passed to super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resume and pause are reported in pairs so the tracker sees when this screen is in the
    // foreground.
    AnalyticsTracker2.getInstance().onActivityResumed(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsTracker2.getInstance().onActivityPaused();
  }

  /**
   * Null until the first dialog is shown; after that it dismisses the most recent one.
   */
  private void dismissDialog() {
    if (settingsDialog != null) {
      settingsDialog.dismiss();
    }
  }

  /**
   * These two setters use apply, because only the SSL change needs a restart and it asks the user
   * to do that by hand.
   */
  private void setSslEnabled(boolean enabled) {
    PreferencesStore.getPreferences().edit()
        .putBoolean("isSslEnabled", enabled)
        .apply();
  }

  private void setQosPanelEnabled(boolean enabled) {
    PreferencesStore.getPreferences().edit()
        .putBoolean("showPlayerQosPanel", enabled)
        .apply();
  }

  /**
   * Shows one message with per-platform steps for forcing a full restart, using the same callback
   * and tag as the deep-link payload dialog.
   */
  private void showSslChangedDialog() {
    DialogModel model = new DialogModel("SSL Changed", "Please manually restart the app when changing the SSL.\n" +
        "FTV: Settings -> Applications -> Manage Installed Applications -> NBC App -> Force Stop -> Launch Application\n" +
        "ATV: Settings -> Apps -> Running Apps -> NBC -> Force Stop. Then go to all apps and launch the application\n" +
        "Mobile & Kindle: remove from recent", "CLOSE", "OK", dialogCallback);
    settingsDialog = new NBCDialog(model);
    settingsDialog.show(getSupportFragmentManager(), "settings_dialog_tag");
  }

  /**
   * Rebuilds the label-to-value map, then lists the labels in the map's own iteration order, so an
   * index counted during that same loop matches the adapter's positions.
   */
  private void setupChannelSpinner() {
    playerChannels.clear();
    playerChannels.put("Bravo", "bravo");
    playerChannels.put("CNBC", "cnbc");
    playerChannels.put("E!", "e!");
    playerChannels.put("MSNBC", "msnbc");
    playerChannels.put("NBC", "nbc");
    playerChannels.put("NBCNews (VOD only)", "nbcnews");
    playerChannels.put("Oxygen", "oxygen");
    playerChannels.put("Syfy", "syfy");
    playerChannels.put("Telemundo (VOD only)", "telemundo");
    playerChannels.put("UniKids (VOD only)", "sprout");
    playerChannels.put("Universo", "mun2");
    playerChannels.put("USA", "usa");

    // Let's find the saved position
    List<String> options = new ArrayList<>();
    // The default used here selects that channel's entry when nothing has been saved yet.
    String saved = PreferencesStore.getPreferences().getString("playerChannel", "nbc");

    int selectedIndex = 0;
    int index = 0;
    // If no value matches the saved one, selectedIndex stays 0 and the first label is selected.
    for (Map.Entry<String, String> channel : playerChannels.entrySet()) {
      options.add(channel.getKey());
      if (saved.equals(channel.getValue())) {
        selectedIndex = index;
      }
      index++;
    }

    playerChannelSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, options));
    playerChannelSpinner.setSelection(selectedIndex);

  }

  /**
   * Fills the two mock error fields from the stored error, leaving both fields as the layout sets
   * them when none is stored.
   */
  private void populateMockAdobeErrors() {
    MockAdobeError mockError = MockAdobeErrorUtils.getMockError(this);
    if (mockError == null) {
      return;
    }

    mockErrorInput.setText(mockError.getErrorCode());
    mockErrorDescInput.setText(mockError.getErrorDescription());
  }

  /**
   * Shares the logs file through a FileProvider content URI, which other apps can open only with
   * the read grant added below.
   */
  private void shareLogFile(File file) {
    try {
      // getUriForFile throws when the file is outside the provider's configured paths; the catch
      // below logs that and any other failure.
      Uri logsUri = FileProvider.getUriForFile(this,
          AppContextUtils.getFileProviderAuthority(this),
          file);

      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.putExtra(Intent.EXTRA_STREAM, logsUri);
      // The wildcard type lets any app that accepts a shared file appear in the chooser.
      sharingIntent.setType("*/*");
      sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivity(Intent.createChooser(sharingIntent, "Share Logs"));
    } catch (Throwable err) {
      Logger2.error(TAG, "[shareLogs] failed: %s", err);
    }
  }
}
