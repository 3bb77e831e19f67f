package com.cylara.data.model.api.bff;

/**
 * An item whose shelf click is reported.
 */
public class AnalyticsItem {
}
