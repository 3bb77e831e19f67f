/*
 * Sorts a page's sections into a ShowsResponse in one pass, in input order. It keeps selectable
 * groups with their grids indexed by label, keeps lazy group sections as they come, and turns the
 * network items of grid sections into brand tiles; anything else is dropped.
 */
package com.cylara.data.model.api.bff.shows;

import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.SelectableGroupSection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the all-shows page's sections: the grid of brand tiles, the selectable group of categories
 * and the lazy groups of the brands.
 */
public final class ShowsResponseMapper {
    private ShowsResponseMapper() {
    }

    public static ShowsResponse to(List<BffComponent> sections) {
        ShowsResponse response = new ShowsResponse();
        for (BffComponent section : sections) {
            // The first matching branch wins, so a section tagged lazy is never scanned as a grid.
            if (section instanceof SelectableGroupSection) {
                SelectableGroupSection group = (SelectableGroupSection) section;
                response.getLinksSelectableGroupSections().add(group);
                // Each group replaces the whole label map, so with two groups only the second
                // one's grids remain, though both groups stay in the list.
                response.setShowsForCategories(createGridBasedOnItsLabel(group.getData()));
            } else if (section.getComponent() == BffComponent.ComponentType.LAZY_LINKS_SELECTABLE_GROUP) {
                response.getLazyLinksSelectableGroupSections().add(section);
            } else if (section instanceof GridSection) {
                for (Item item : ((GridSection) section).getGridData().getItems()) {
                    if (item instanceof NetworkItem) {
                        response.getBrandTileItems().add((NetworkItem) item);
                    }
                }
            }
        }
        return response;
    }

    /** Each label's grid, by the label (the grids are in the labels' order). */
    public static Map<String, GridSection> createGridBasedOnItsLabel(SelectableGroupSection.SelectableGroupData data) {
        Map<String, GridSection> grids = new LinkedHashMap<>();
        // Pairs stop at the shorter list, so 3 labels and 2 grids give 2 entries; a repeated label
        // keeps the later grid at its first position.
        for (int i = 0; i < data.getItemLabels().size() && i < data.getItems().size(); i++) {
            grids.put(data.getItemLabels().get(i), data.getItems().get(i));
        }
        return grids;
    }
}
