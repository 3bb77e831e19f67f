package com.solroria.androidadinsertion.model.adprovider;

/** Where an ad provider reads whether requests go over https. */
public interface AdProviderConfigSource {
    boolean getUseHttps();
}
