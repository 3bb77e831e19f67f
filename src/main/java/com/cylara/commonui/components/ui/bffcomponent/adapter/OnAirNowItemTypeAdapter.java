/*
 * Binds on-air-now tiles in a shelf and builds their accessibility text. bindItem sets the item,
 * the click listener given at construction rather than the one passed per bind, a compact flag and
 * a channel flag. getAccessibilityLabel appends a remaining-time phrase when the tile has an end
 * time, built by formatRemainingTime from pluralised hour and minute strings produced by
 * formatQuantity.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import android.content.res.Resources;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.commonui.databinding.OnAirNowItemBinding;
import com.cylara.commonui.utils.DateUtils;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.Item;

public class OnAirNowItemTypeAdapter implements ItemTypeAdapter<OnAirNowItemBinding, Item> {
    private final ItemListener<AnalyticsItem> listener;
    /**
     * Taken from the constructor's smart-continue-watching flag and bound to the layout as its
     * compact variable.
     */
    private final boolean isCompact;

    public OnAirNowItemTypeAdapter(ItemListener<AnalyticsItem> listener, boolean isSmartContinueWatching) {
        this.listener = listener;
        this.isCompact = isSmartContinueWatching;
    }

    @Override
    public boolean matches(Item item) {
        return item.getComponent() == Item.ComponentType.ON_AIR_NOW;
    }

    @Override
    public void bindItem(OnAirNowItemBinding binding, Item item, ItemListener<Item> listener, int position) {
        AnalyticsItem analyticsItem = (AnalyticsItem) item;
        binding.setItem(analyticsItem);
        binding.setListener(this.listener);
        binding.setCompact(this.isCompact);
        binding.setAccessibilityLabel(getAccessibilityLabel(analyticsItem, binding.getRoot().getResources()));
        // Compares the tile's channel id case-insensitively with a fixed id; a null channel id
        // gives false.
        binding.setNbcNews("nbcnews".equalsIgnoreCase(analyticsItem.getTile().getChannelId()));
    }

    private String getAccessibilityLabel(AnalyticsItem analyticsItem, Resources res) {
        if (analyticsItem.getTile().getEndTime() == null) {
            return analyticsItem.getTile().getAriaLabel();
        }
        Long durationSeconds = DateUtils.getRemainingSeconds(analyticsItem.getTile().getEndTime());
        return analyticsItem.getTile().getAriaLabel()
                + " "
                + res.getString(
                ResourceIds.Strings.accessibility_home_remaining_time,
                formatRemainingTime(durationSeconds, res));
    }

    private String formatRemainingTime(Long durationSeconds, Resources res) {
        // Seconds are split into whole hours and leftover minutes, dropping any remaining seconds:
        // 3725 seconds gives 1 hour and 2 minutes (3725 % 3600 = 125, 125 / 60 = 2).
        int hours = durationSeconds.intValue() / 3600;
        int minutes = (durationSeconds.intValue() % 3600) / 60;
        String hoursFormatted = formatQuantity(hours, ResourceIds.Plurals.hours_left, res);
        String minutesFormatted = formatQuantity(minutes, ResourceIds.Plurals.min_left, res);
        // Each non-empty part starts with a space, so trim removes the leading one; if both parts
        // are zero the result is an empty string.
        return (hoursFormatted + minutesFormatted).trim();
    }

    private String formatQuantity(int value, int stringResourceId, Resources res) {
        // Zero or negative values produce no text, so a unit with nothing to show is left out.
        if (value > 0) {
            return " ".concat(res.getQuantityString(stringResourceId, value, value));
        } else {
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_section_on_air_now_item;
    }
}
