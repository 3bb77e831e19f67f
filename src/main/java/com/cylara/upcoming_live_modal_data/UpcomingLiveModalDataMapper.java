package com.cylara.upcoming_live_modal_data;

import com.cylara.commonui.utils.DateUtils;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.upcoming_live_modal.UpcomingLiveModalInput;

/**
 * The upcoming live event modal's input from an upcoming live tile: its title, image, action text
 * and the time left until it starts.
 */
public final class UpcomingLiveModalDataMapper {
    private UpcomingLiveModalDataMapper() {
    }

    public static UpcomingLiveModalInput map(UpcomingLiveItem item) {
        UpcomingLiveItem.UpcomingLiveTile tile = item.getTile();
        UpcomingLiveItem.ModalData data = tile.getUpcomingLiveModal() == null ? null : tile.getUpcomingLiveModal().getData();
        long untilStart = tile.getStartTime() == null ? 0L : DateUtils.getRemainingSeconds(tile.getStartTime()) * 1000;
        return new UpcomingLiveModalInput(tile.getTitle(), tile.getImage(), data == null ? null : data.getCtaText(),
                untilStart, 0L, 0L);
    }
}
