package com.cylara.data.model.api.bff.marketingmodule;

/**
 * A marketing module of a page.
 */
public class MarketingModule {
}
