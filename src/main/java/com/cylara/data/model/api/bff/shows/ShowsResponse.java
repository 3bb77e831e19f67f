package com.cylara.data.model.api.bff.shows;

import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.SelectableGroupSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The all-shows page as its screen uses it: the brand tiles (the "All" tile first), the category
 * group of the brand shown with a grid per category, the lazy groups of the other brands, and the
 * last grid page loaded.
 */
public class ShowsResponse {
    private List<NetworkItem> brandTileItems = new ArrayList<>();
    private List<SelectableGroupSection> linksSelectableGroupSections = new ArrayList<>();
    private List<BffComponent> lazyLinksSelectableGroupSections = new ArrayList<>();
    private Map<String, GridSection> showsForCategories = new HashMap<>();
    private BffComponent section;

    public List<NetworkItem> getBrandTileItems() { return brandTileItems; }
    public List<SelectableGroupSection> getLinksSelectableGroupSections() { return linksSelectableGroupSections; }
    public void setLinksSelectableGroupSections(List<SelectableGroupSection> sections) { this.linksSelectableGroupSections = sections; }
    public List<BffComponent> getLazyLinksSelectableGroupSections() { return lazyLinksSelectableGroupSections; }
    public Map<String, GridSection> getShowsForCategories() { return showsForCategories; }
    public void setShowsForCategories(Map<String, GridSection> showsForCategories) { this.showsForCategories = showsForCategories; }
    public BffComponent getSection() { return section; }
    public void setSection(BffComponent section) { this.section = section; }
}
