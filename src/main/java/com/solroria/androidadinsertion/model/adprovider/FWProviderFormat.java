/*
 * Builds one FreeWheel request string per call. It gathers the provider's values into a
 * name-to-value map, adds the slot values for a preroll or a midroll, and fills three section
 * formats in order: global, user and ad. The sections are joined by ';', followed by any companion
 * sections. A separate helper produces extra midroll slot sections for the special cues of a live
 * stream, each starting with ';' so it can be appended directly.
 */
package com.solroria.androidadinsertion.model.adprovider;

import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.CAID;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes a FreeWheel ad request URL from an FWAdProvider's values: the global section (server and
 * request parameters), the key-value (user) section and one slot section per ad break, separated
 * by ';'. The ad settings may give each section as a format with {name} placeholders; the
 * defaults below are used for those they leave empty.
 */
public class FWProviderFormat {

    /**
     * The placeholder names in these defaults match the keys set in values(). metr and mode are
     * fixed here and cannot be changed through the map.
     */
    public static final String DEFAULT_GLOBAL_SECTION =
            "{scheme}://29773.v.fwmrm.net/ad/g/1?nw={nwid}&prof={profileId}&csid={csid}&caid={assetId}"
                    + "&resp=vast3&crtp=vast3ap&flag={flag}&afid={afid}&sfid={sfid}&pvrn={pvrn}&vprn={vprn}"
                    + "&vdur={vdur}&vip={vip}&vclr={vclr}&metr=1031&mode=live";
    public static final String DEFAULT_USER_SECTION =
            "_fw_did={did}&_fw_h_user_agent={userAgent}&ltlg={ltlg}&_fw_vcid2={mvpdId}&uoo={uoo}&_fw_lmt={lmt}{params}";
    public static final String DEFAULT_AD_SECTION =
            "slid={slid}&tpcl={tpcl}&ptgt=a&slau={slau}&tpos={tpos}&w={playerWidth}&h={playerHeight}";

    /**
     * \w+ matches letters, digits and underscores only, so a brace holding other characters stays
     * as it is in the output.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    public String format(AdCue adCue, String did, FWAdProvider provider, String lmt) {
        // A provider id of exactly "-1" selects the preroll slot, and any other id, including
        // null, selects a midroll.
        boolean preroll = "-1".equals(provider.getId());
        Map<String, String> values = values(provider, lmt);
        // For example, id "3" gives slid=mid3, and id "-1" gives slid=pre.
        values.put("slid", preroll ? "pre" : "mid" + provider.getId());
        values.put("tpcl", preroll ? "PREROLL" : "MIDROLL");
        values.put("slau", preroll ? "preroll" : "midroll");

        // The format is resolved in order: the preroll or midroll specific format first, then the
        // base ad section format, then DEFAULT_AD_SECTION if both of those are null or empty.
        String adSection = preroll ? provider.getAdSectionFormatPreroll() : provider.getAdSectionFormatMidroll();
        if (isEmpty(adSection)) adSection = provider.getBaseAdSectionFormat();

        StringBuilder url = new StringBuilder();
        url.append(fill(or(provider.getGlobalSectionFormat(), DEFAULT_GLOBAL_SECTION), values));
        url.append(';').append(fill(or(provider.getUserSectionFormat(), DEFAULT_USER_SECTION), values));
        url.append(';').append(fill(or(adSection, DEFAULT_AD_SECTION), values));
        // Boolean.TRUE.equals treats a null includeCompanions as false. Each companion is filled
        // with the same map, so it can use any of the same placeholders.
        if (Boolean.TRUE.equals(provider.getIncludeCompanions()) && provider.getCompanions() != null) {
            for (String companion : provider.getCompanions()) {
                url.append(';').append(fill(companion, values));
            }
        }
        return url.toString();
    }

    /**
     * For a live stream, one midroll slot per other special (non-standard) cue, so the ad server
     * answers for them in the same VMAP; "" otherwise.
     */
    public String buildMidrollSections(AdCue[] adCues, boolean isLive) {
        // Returns "" when the stream is not live or the cue array is null, so the result can
        // always be appended.
        if (!isLive || adCues == null) return "";
        StringBuilder sections = new StringBuilder();
        for (AdCue cue : adCues) {
            CAID caid = cue.getCaid();
            // A null preroll flag counts as not preroll. Cues without an id, CAID or cue type are
            // skipped, and so are cues whose type is "standard".
            if (Boolean.TRUE.equals(cue.getPreroll()) || cue.getId() == null || caid == null
                    || caid.getCueType() == null || "standard".equals(caid.getCueType())) {
                continue;
            }
            // For example, a cue with id 7 adds
            // ";slid=mid7&tpcl=MIDROLL&ptgt=a&slau=midroll&tpos=0". The id is appended without URL
            // encoding.
            sections.append(";slid=mid").append(cue.getId()).append("&tpcl=MIDROLL&ptgt=a&slau=midroll&tpos=0");
        }
        return sections.toString();
    }

    /**
     * Builds a fresh map on every call, so the slot entries that format() adds never carry over
     * into the next request.
     */
    private static Map<String, String> values(FWAdProvider p, String lmt) {
        Map<String, String> v = new HashMap<>();
        v.put("scheme", p.isUseHttps() ? "https" : "http");
        v.put("nwid", p.getNwid());
        v.put("profileId", p.getProfileId());
        v.put("csid", p.getCsid());
        v.put("assetId", p.getAssetId());
        v.put("flag", p.getFlag());
        v.put("afid", p.getAfid());
        v.put("sfid", p.getSfid());
        v.put("pvrn", String.valueOf(p.getPvrn()));
        v.put("vprn", String.valueOf(p.getVprn()));
        v.put("vdur", p.getVdur());
        v.put("vip", p.getVip());
        v.put("vclr", p.getVclr());
        v.put("ltlg", p.getLtlg());
        v.put("did", p.getDid());
        v.put("uoo", p.getUoo());
        v.put("mvpdId", p.getMvpdId());
        v.put("providerId", p.getProviderId());
        v.put("userAgent", p.getUserAgent());
        v.put("playerWidth", p.getPlayerWidth());
        v.put("playerHeight", p.getPlayerHeight());
        v.put("tpos", p.getTpos());
        v.put("chrontext", p.getChrontext());
        v.put("fwAppBundle", p.getFwAppBundle());
        v.put("nielsenAppId", p.getNielsenAppId());
        v.put("nielsenPlatform", p.getNielsenPlatform());
        v.put("nielsenDeviceGroup", p.getNielsenDeviceGroup());
        v.put("device", p.getDevice());
        v.put("deviceModel", p.getDeviceModel());
        // lmt comes from the caller's argument, not from the provider.
        v.put("lmt", lmt);
        v.put("params", p.getParams());
        return v;
    }

    /** Replaces each {name} with its value, URL-encoded (params, user agent and flag as they are). */
    private static String fill(String format, Map<String, String> values) {
        Matcher m = PLACEHOLDER.matcher(format);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            // A name that is missing from the map keeps its own placeholder text, which is then
            // encoded like any other value.
            String value = values.containsKey(name) ? values.get(name) : m.group();
            // A null value becomes an empty string, so for example a null vdur gives "vdur=&".
            if (value == null) value = "";
            else if (!name.equals("params") && !name.equals("userAgent") && !name.equals("flag") && !name.equals("scheme")) value = encode(value);
            // quoteReplacement is needed because appendReplacement would otherwise read a '$' or
            // '\' in a value as a group reference.
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * URLEncoder writes a space as '+'. If encoding throws, the value is returned unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * An empty format counts as unset, the same as null, so the fallback is used in both cases.
     */
    private static String or(String format, String fallback) {
        return isEmpty(format) ? fallback : format;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
