package com.cylara.commonui.components.ui.discovery.helper;

import android.content.Context;
import android.content.Intent;

import com.cylara.data.model.api.bff.Item;

import java.util.ArrayList;

/**
 * The intent of the video stories screen (DiscoveryActivity): the stories and the one to start at.
 */
public final class DiscoveryActivityIntentHelper {
    public static final String EXTRA_ITEMS = "discovery_items";
    public static final String EXTRA_POSITION = "discovery_position";

    private DiscoveryActivityIntentHelper() {
    }

    public static Intent createIntent(Context context, ArrayList<Item> items, int position) {
        return new Intent().setClassName(context, "com.cylara.commonui.components.ui.discovery.view.DiscoveryActivity")
                .putExtra(EXTRA_ITEMS, items)
                .putExtra(EXTRA_POSITION, position);
    }
}
