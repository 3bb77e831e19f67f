package com.solroria.androidadinsertion.model.adprovider;

import static org.junit.Assert.assertTrue;

import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.androidadinsertion.model.CAID;
import com.solroria.androidadinsertion.model.ContentKind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FWAdProviderTest {

    private static AdCue cue(String id, AdOptions options) {
        AdCue cue = new AdCue();
        cue.setId(id);
        cue.setAssetId("asset-123");
        cue.setCaid(new CAID("cueType=affiliate&key=station&value=wnbc"));
        cue.setAdOptions(options);
        return cue;
    }

    /** A live affiliate midroll: csid suffixes, live midroll flags, cue key-value, FireTV did and one slot per special cue. */
    @Test
    public void liveAffiliateMidrollUrl() {
        AdSettings settings = new AdSettings();
        settings.setNwId("169843");
        settings.setProfileId("nbcu_live");
        settings.setCsid("nbc");
        settings.setCsidMobile("_m");
        settings.setChrContext("ctx");
        AdOptions options = new AdOptions();
        options.setAdSettings(settings);
        options.setDevicesPlatform("mobile");
        options.setStationValue("WNBC");
        options.setPlatform(DeviceKind.FIRETV);
        AdCue midroll = cue("7", options);
        AdCue other = cue("9", options);

        String url = new FWAdProvider(options::isUseHttps, new AdCue[]{midroll, other})
                .buildAdTagUrl(midroll, "device-uuid", 1280, 720, ContentKind.LIVE, null);

        assertTrue(url, url.startsWith("https://29773.v.fwmrm.net/ad/g/1?nw=169843&prof=nbcu_live&csid=nbc_m_WNBC_ctx&caid=asset-123"));
        assertTrue(url, url.contains("&flag=" + FWAdProvider.LIVE_MIDROLL_FLAGS + "&"));
        assertTrue(url, url.contains(";_fw_did=firetv%3Adevice-uuid&"));
        assertTrue(url, url.contains("&station=wnbc;"));
        assertTrue(url, url.contains(";slid=mid7&tpcl=MIDROLL&ptgt=a&slau=midroll&tpos=0&w=1280&h=720"));
        assertTrue(url, url.endsWith(";slid=mid7&tpcl=MIDROLL&ptgt=a&slau=midroll&tpos=0;slid=mid9&tpcl=MIDROLL&ptgt=a&slau=midroll&tpos=0"));
    }
}
