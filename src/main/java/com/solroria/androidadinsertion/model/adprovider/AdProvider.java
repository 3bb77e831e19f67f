package com.solroria.androidadinsertion.model.adprovider;

import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData;

/** Builds the ad server request URL for an ad cue. */
public interface AdProvider {
    String buildAdTagUrl(AdCue adCue, String did, int playerWidth, int playerHeight, ContentKind playbackType, String lmt);

    void setAdsModule(AdsModuleData adsModuleData);

    void setContentType(String type);
}
