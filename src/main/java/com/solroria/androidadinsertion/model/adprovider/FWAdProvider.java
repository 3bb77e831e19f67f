/*
 * Builds the ad-request URL for a single ad cue. buildAdTagUrl records the playback kind and runs
 * buildParameters, which fills the instance fields from the cue's AdOptions. It reads AdSettings
 * when present, otherwise Auditude, and otherwise marks the provider empty and stops early. The
 * cue's FWProviderFormat then receives the cue, the device id, this provider and the lmt value,
 * and its midroll sections for the stored cue array are appended. Fields are overwritten on every
 * build, so the getters reflect the most recent cue. setContentType and setAdsModule only affect a
 * build if they are called before buildAdTagUrl.
 */
package com.solroria.androidadinsertion.model.adprovider;

import android.text.TextUtils;

import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.androidadinsertion.model.Auditude;
import com.solroria.androidadinsertion.model.CAID;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData;

import java.net.URLEncoder;

public class FWAdProvider implements AdProvider {

  private static final String SERVER_URL = "29773.v.fwmrm.net/ad/g/1?";

  private static final String CR_TYPE = "vast3ap";

  private static final String RESPONSE_TYPE = "vast3";

  private static final String MODE = "live";

  // Used for midroll params
  private static final String MIDROLL_SLOT_ID = "mid";

  private static final String PREROLL_SLOT_ID = "pre";

  private static final String PREROLL_AD_UNIT = "preroll";

  private static final String MIDROLL_AD_UNIT = "midroll";

  /**
   * Both time positions are "0", so tpos ends up "0" whichever branch buildParameters takes.
   */
  private static final String PREROLL_TIME_POSITION = "0";

  private static final String MIDROLL_TPCL = "MIDROLL";

  private static final String MIDROLL_TIME_POSITION = "0";

  public static final String VOD_PREROLL_FLAGS =
          "+qtcb+fbad+vicb+slcb+sltp+amsl+emcr-play-uapl";
  private static final String FLAGS_PREROLL =
          "+amcb+fbad+vicb+slcb+sltp+amsl+emcr-play-uapl";

  private static final String CUE_TYPE_STANDARD = "standard";
  private static final String CUE_TYPE_AFFILIATE = "affiliate";

  // VOD
  public static final String VOD_MIDROLL_FLAGS =
          "+qtcb+fbad-vicb+slcb+sltp+amsl+emcr-play-uapl";
  private static final String FLAGS_MIDROLL =
          "+amcb+fbad-vicb+slcb+sltp+amsl+emcr-play-uapl";

  // Full Event Replay
  public static final String FER_MIDROLL_FLAGS =
          "+qtcb-fbad-vicb-slcb+sltp+amsl+emcr-play-uapl";
  public static final String FER_PREROLL_FLAGS =
          "+qtcb-fbad+vicb+slcb+sltp+amsl-emcr-play-uapl";

  // Live
  public static final String LIVE_MIDROLL_FLAGS =
          "+qtcb-fbad-vicb-slcb+sltp+amsl+emcr-play-uapl";
  public static final String LIVE_PREROLL_FLAGS =
          "+qtcb-fbad+exvt-vicb-slcb+sltp+amsl+emcr-play-uapl";

  private static final String AD_SLOT_TYPE = "a";

  private static final String BANNER_SLOT_TYPE = "p";

  private static final String DEFAULT_CAPABILITIES =  "1031";

  private static final String COMPANION_MOBILE = "slid={width}companion&slau=FW%20Video-{width}x{height}&ptgt=p&flag=+cmpn&w={width}&h={height}&cd={width}%2C{height}";
  private static final String COMPANION_300x250 = "slid=300companion&slau=FW%20Video-300x250|FW%20Video-300x600&ptgt=p&flag=+cmpn&w=300&h=250&cd=300%2C250|300%2C600";
  private static final String COMPANION_728x90 = ";slid=728companion&slau=FW%20Video-728x90|FW%20Video-970x66&ptgt=p&flag=+cmpn&w=728&h=90&cd=728%2C90|970%2C66";
  private static final String COMPANION_BRIGHTLINE = ";slid=bl_overlay&w=1280&h=720&ptgt=s&slau=FW%20Video-Brightline-Overlay&flag=+cmpn";
  private static final String COMPANION_728x90_FULLSCREEN = ";slid=728fullscreen&slau=FW%20Video-728x90-Image&ptgt=p&flag=+cmpn&w=728&h=90&cd=728%2C90|970%2C66";

  private String url;

  private String params = "";

  private String providerId;

  private String mvpdId;

  private String vip;

  private String nwId;

  private String flag;

  private String sfid;

  private String chrontext;

  private String profileId;

  private String afid;

  private Long userId;

  private String csid;

  private String assetId;

  /**
   * Set to true only when a cue's options carry neither AdSettings nor Auditude data.
   */
  private boolean isEmpty = false;

  /**
   * Derived from csid and userId during a build; vprn below is derived the same way from assetId.
   */
  private int pvrn;

  private int vprn;

  private String id;

  private String globalSectionFormat;

  private String userSectionFormat;

  private String baseAdSectionFormat;

  private String adSectionFormatPreroll;

  private String adSectionFormatMidroll;

  private String fwAppBundle = "";

  private Boolean includeCompanions;

  private String[] companions;

  private String nielsenDeviceGroup;

  private String nielsenPlatform;

  private String nielsenAppId;

  private String device;

  private String deviceModel;

  private String userAgent = "";

  private int playerWidth;

  private int playerHeight;

  private String vclr;

  private String vdur;

  /**
   * Only the exact value "cmaf" changes behaviour: it selects the CMAF profile id from the
   * settings.
   */
  private String contentType = "";

  private String ltlg;

  private String tpos;

  private String did;

  private String uoo;

  private String deviceType;

  private ContentKind playbackType;

  private AdsModuleData adsModuleData = null;

  private final AdProviderConfigSource configSource;

  // Keeps track of all cues so that we can output all the special midrolls to FW
  private final AdCue[] adCues;

  /**
   * An empty array rather than null lets buildMidrollSections receive a real array when no cues
   * are tracked.
   */
  public FWAdProvider(AdProviderConfigSource configSource) {
    this.configSource = configSource;
    this.adCues = new AdCue[0];
  }

  public FWAdProvider(AdProviderConfigSource configSource, AdCue[] adCues) {
    this.configSource = configSource;
    this.adCues = adCues;
  }

  public String getProviderId() {
    return providerId;
  }

  public String getMvpdId() {
    return mvpdId;
  }

  public String getVip() {
    return vip;
  }

  public String getLtlg() {
    return ltlg;
  }

  public String getVclr() { return vclr; }

  public String getVdur() {
    return vdur;
  }

  public String getNwid() {
    return nwId;
  }

  public String getFlag() {
    return flag;
  }

  public String getSfid() {
    return sfid;
  }

  public String getChrontext() { return chrontext; }

  public String getProfileId() {
    return profileId;
  }

  public String getAfid() {
    return afid;
  }

  public Long getUserId() {
    return userId;
  }

  public String getCsid() {
    return csid;
  }

  public String getAssetId() {
    return assetId;
  }

  public String getParams() {
    return params;
  }

  public String getTpos() {
    return tpos;
  }

  public int getPvrn() {
    return pvrn;
  }

  public int getVprn() {
    return vprn;
  }

  public String getId() {
    return id;
  }

  public String getUserAgent() {
    return userAgent;
  }

  /**
   * The player size is rendered as a decimal string, for example 1280 becomes "1280"; it reads "0"
   * before the first build.
   */
  public String getPlayerWidth() {
    return Integer.valueOf(playerWidth).toString();
  }

  public String getPlayerHeight() {
    return Integer.valueOf(playerHeight).toString();
  }

  public String getGlobalSectionFormat() {
    return globalSectionFormat;
  }

  public String getUserSectionFormat() {
    return userSectionFormat;
  }

  public String getBaseAdSectionFormat() {
    return baseAdSectionFormat;
  }

  public Boolean getIncludeCompanions() { return includeCompanions; }

  public String[] getCompanions() { return companions; }

  public String getAdSectionFormatPreroll() {
    return adSectionFormatPreroll;
  }

  public String getAdSectionFormatMidroll() {
    return adSectionFormatMidroll;
  }

  public String getNielsenDeviceGroup() { return nielsenDeviceGroup; }

  public String getNielsenPlatform() { return nielsenPlatform; }

  public String getNielsenAppId() { return nielsenAppId; }

  public String getDevice() { return device; }

  public String getDeviceModel() { return deviceModel; }

  public ContentKind getPlaybackType() { return playbackType; }

  public String getFwAppBundle() { return fwAppBundle; }

  /**
   * Read from the config source on each call rather than cached, so config changes apply to the
   * next request.
   */
  public boolean isUseHttps() {
    return configSource.getUseHttps();
  }

  @Override
  public String buildAdTagUrl(AdCue adCue, String did, int playerWidth, int playerHeight, ContentKind playbackType, String lmt) {
    this.playbackType = playbackType;
    // The formatter comes from the cue's own options, so different cues can be formatted
    // differently.
    final FWProviderFormat formatter = adCue.getAdOptions().getFwProviderFormat();

    // Must run before format, because the formatter is handed this provider and needs the freshly
    // filled fields.
    buildParameters(adCue, did, playerWidth, playerHeight, playbackType);

    //populate params
    return formatter.format(adCue, did, this, lmt) + formatter.buildMidrollSections(adCues, playbackType == ContentKind.LIVE);
  }

  @Override
  public void setAdsModule(AdsModuleData adsModuleData){
    this.adsModuleData = adsModuleData;
  }

  @Override
  public void setContentType(String type) {
    // Null is stored as "", so later string comparisons on contentType see a non-null value.
    contentType = (type == null) ? "" : type;
  }

  private void buildParameters(AdCue adCue, String did, int playerWidth,
                               int playerHeight, ContentKind playbackType) {
    boolean isPreroll;
    AdOptions adOptions = adCue.getAdOptions();
    Auditude auditude = adOptions.getAuditude();
    AdSettings settings = adOptions.getAdSettings();
    uoo = adOptions.getUoo();
    deviceType = adOptions.getDeviceType();
    this.did = adOptions.getDid();

    fwAppBundle = adOptions.getFwAppBundle();
    if (fwAppBundle == null) {
      fwAppBundle = "";
    }

    // The platform's device type is the fallback when the options do not name one.
    if(deviceType == null){
      deviceType = adOptions.getPlatform().getDeviceType();
    }

    // For fire tv we want to prepend the fire tv device type to the did
    if (uoo != null && uoo.equalsIgnoreCase("1")) {
      // When uoo is "1" (case-insensitive), the device id is cleared and the Fire TV prefix is
      // skipped entirely.
      this.did = "";
    } else {
      // A did from the options wins; the caller's did is used only when the options value is null
      // or empty.
      if (this.did == null || this.did.isEmpty()) {
        this.did = did;
      }

      // For example, with device type T and did "abc", the result is "T:abc".
      if(deviceType.equals(DeviceKind.FIRETV.getDeviceType())) {
        this.did = deviceType + ":" + this.did;
      }
    }

    if (adCue.getId() != null) {
      id = adCue.getId();
    } else {
      id = "-1";
    }
    // A cue without an id gets "-1" and is treated as a preroll; any other id is a midroll.
    isPreroll = "-1".equals(id) ? true : false;

    this.playerHeight = playerHeight;
    this.playerWidth = playerWidth;
    providerId = adOptions.getProviderId();
    mvpdId = adOptions.getMvpdId() != null ? adOptions.getMvpdId() : "";
    vip = adOptions.getVip() != null ? adOptions.getVip() : "";
    ltlg = adOptions.getLtlg() != null ? adOptions.getLtlg() : "";
    vclr = adOptions.getVclr() != null ? adOptions.getVclr() : "";
    // The duration defaults to "600" when the options give none; the other optional values default
    // to "".
    vdur = adOptions.getVdur() != null ? adOptions.getVdur() : "600";
    flag = "";

    if (settings != null) {
      this.globalSectionFormat = settings.getGlobalSectionFormat();
      this.userSectionFormat = settings.getUserSectionFormat();
      this.baseAdSectionFormat = settings.getBaseAdSectionFormat();
      this.adSectionFormatPreroll = settings.getAdSectionFormatPreroll();
      this.adSectionFormatMidroll = settings.getAdSectionFormatMidroll();
      this.includeCompanions = settings.getIncludeCompanions();
      this.companions = settings.getCompanions();
      // This replaces the app bundle read from the options a few lines above.
      this.fwAppBundle = settings.getFwAppBundle();

      nwId = settings.getNwId();
      sfid = settings.getSfid();
      chrontext = settings.getChrContext();
      // Only the content type "cmaf" picks the CMAF profile; any other or empty type uses the
      // standard profile id.
      if(contentType != null && !contentType.isEmpty() && contentType.equals("cmaf")) {
        profileId = settings.getProfileIDCMAF();
      } else{
        profileId = settings.getProfileId();
      }
      afid = settings.getAfid();
      userId = null;
      // A missing or non-numeric user id becomes 0; for example "42" gives 42 and "abc" gives 0.
      if (settings.getUserId() == null) {
        userId = 0L;
      } else {
        try{
          userId = Long.parseLong(settings.getUserId());
        }catch (Exception ex){
          userId = 0L;
        }
      }
      csid = settings.getCsid();
      // Only "mobile" and "tablet" append a suffix to the base csid; any other platform keeps it
      // unchanged.
      switch (adOptions.getDevicesPlatform()) {
        case "mobile":
          csid = csid + settings.getCsidMobile();
          break;
        case "tablet":
          csid = csid + settings.getCsidTablet();
          break;
      }

      this.nielsenDeviceGroup = settings.getNielsenDeviceGroup();
      this.nielsenPlatform = settings.getNielsenPlatform();
      this.nielsenAppId = settings.getNielsenAppId();
      this.device = settings.getDevice();
      this.deviceModel = settings.getDeviceModel();

      // Playback-specific flags come from the settings; an empty or missing result falls through
      // to the built-in defaults further down.
      switch (playbackType) {
        case VIDEO_ON_DEMAND_CLIP:
          flag = isPreroll ? settings.getFlagsVODClipPreroll() : settings.getFlagsVODClipMidroll();
          break;
        case LIVE:
          flag = isPreroll ? settings.getFlagsLivePreroll() : settings.getFlagsLiveMidroll();
          break;
        case FULL_EVENT_REPLAY:
          flag = isPreroll ? settings.getFlagsFERPreroll() : settings.getFlagsFERMidroll();
          break;
        default:
          flag = "";
      }
    } else if (auditude != null) {
      nwId = auditude.getNwID();
      sfid = auditude.getSfid();
      chrontext = auditude.getChrcontext();
      profileId = auditude.getProfileID();
      afid = auditude.getAfid();
      userId = null;
      if (auditude.getUserId() == null) {
        userId = 0L;
      } else {
        try{
          userId = Long.parseLong(auditude.getUserId());
        }catch (Exception ex){
          userId = 0L;
        }
      }
    } else {
      // Returns before params, assetId, flags, hashes and tpos are recomputed for this cue.
      isEmpty = true;
      return;
    }

    // Reset so a previous cue's key/value pair does not leak into this request.
    params = "";
    final CAID caid = adCue.getCaid();
    if (caid != null) {

      // Special midrolls are on unless the options explicitly say false.
      boolean isSpecialMidrolls = true;
      if (adOptions.getSpecialMidrolls() == null) {
        isSpecialMidrolls = true;
      } else if (!adOptions.getSpecialMidrolls()) {
        isSpecialMidrolls = false;
      }

      // Only non-standard cue types are special. An affiliate cue appends the station, so csid
      // "site" with station "st" becomes "site_st". A non-empty key "k" and value "v" set params
      // to "&k=v".
      if (!CUE_TYPE_STANDARD.equals(caid.getCueType()) && isSpecialMidrolls) {
        if (caid.getCueType().equals(CUE_TYPE_AFFILIATE)) {
          csid = String.format("%s_%s", csid, adOptions.getStationValue());
        }

        if (caid.getKey() != null && !caid.getKey().isEmpty()
                && caid.getValue() != null && !caid.getValue().isEmpty()) {
          params = String.format("&%s=%s", caid.getKey(), caid.getValue());
        }
      }
    }

    if (chrontext != null && !chrontext.isEmpty()) {
      // This runs after the affiliate step, so csid "site" with station "st" and chrontext "ctx"
      // gives "site_st_ctx".
      csid = String.format("%s_%s", csid, chrontext);
    }

    // The asset id is taken from the cue first (even when empty), then from non-empty options,
    // then from non-empty settings, and otherwise becomes "".
    if (adCue.getAssetId() != null) {
      assetId = adCue.getAssetId();
    } else if (adOptions.getAssetId() != null && !adOptions.getAssetId().isEmpty()) {
      assetId = adOptions.getAssetId();
    } else if (settings != null && settings.getAssetId() != null && !settings.getAssetId().isEmpty()) {
      assetId = settings.getAssetId();
    } else {
      assetId = "";
    }

    // When no flags were set, they default by playback kind; any kind other than VOD clip or live
    // uses the full-event-replay flags.
    if (TextUtils.isEmpty(flag)) {
      if (playbackType == ContentKind.VIDEO_ON_DEMAND_CLIP) {
        flag = isPreroll ? VOD_PREROLL_FLAGS : VOD_MIDROLL_FLAGS;
      } else if (playbackType == ContentKind.LIVE) {
        flag = isPreroll ? LIVE_PREROLL_FLAGS : LIVE_MIDROLL_FLAGS;
      } else {
        flag = isPreroll ? FER_PREROLL_FLAGS : FER_MIDROLL_FLAGS;
      }
    }

    // pvrn keys on the site section (csid) and vprn on the asset, each combined with the user id
    // and passed through Math.abs.
    pvrn = Math.abs(new HashGenerator(csid, userId).hashCode());
    vprn = Math.abs(new HashGenerator(assetId, userId).hashCode());

    try {
      // A fixed user-agent string is URL-encoded; if encoding throws, userAgent keeps its previous
      // value, which is "" before the first build.
      userAgent = URLEncoder.encode("Mozilla/5.0 (Linux; U; Android 4.2.2; en-us; AFTB Build/JDQ39) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30", "UTF-8");
    } catch (Exception ex) {
    }
    try {
      // A real cue id means midroll, and "-1" or empty means preroll.
      if (!TextUtils.isEmpty(id) && !id.equals("-1")) {
        tpos = MIDROLL_TIME_POSITION;
      } else {
        tpos = PREROLL_TIME_POSITION;
      }
    } catch (Exception ex) {
      tpos = PREROLL_TIME_POSITION;
    }

    // Integrate original BuildParameters with sync module
    if(adsModuleData != null){
      // The ads module only fills values that are still blank, so values from the options and
      // settings take precedence.
      if(TextUtils.isEmpty(uoo)){
        // The module's numeric uoo is stored as its decimal string.
        uoo = Integer.toString(adsModuleData.getUoo());
      }
      if(this.did.isEmpty()){
        this.did = adsModuleData.getDid();
      }
      if(TextUtils.isEmpty(nwId)){
        nwId = adsModuleData.getNw();
      }
      if(TextUtils.isEmpty(sfid)){
        sfid = adsModuleData.getSfid();
      }
      if(TextUtils.isEmpty(afid)){
        afid = adsModuleData.getAfid();
      }
      if(csid.isEmpty()){
        csid = adsModuleData.getCsid();
      }
    }
  }

  /**
   * Returns the array passed at construction, or the empty array from the single-argument
   * constructor.
   */
  public AdCue[] getAdCues() {
    return adCues;
  }

  public String getDid() {
    return did;
  }

  public String getUoo() {
    return uoo;
  }

}
