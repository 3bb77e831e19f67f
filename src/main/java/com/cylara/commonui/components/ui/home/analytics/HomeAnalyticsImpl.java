/*
 * Turns homepage interactions into AnalyticsTracker calls, using the Application held by
 * BffAnalyticsImpl for context and string resources. Each method reads fields from the item's
 * analytics data, its parent shelf data and its item analytics. Some missing values are replaced
 * with empty strings, the rest go to a single tracker call, and unused argument slots are filled
 * with null. The two modal event methods share trackModalEvent() and differ only in the CTA text
 * they report.
 */
package com.cylara.commonui.components.ui.home.analytics;

import android.app.Application;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.SlideItem;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.data.model.api.bff.items.UpcomingModalAnalytics;

import java.util.Objects;

public class HomeAnalyticsImpl extends BffAnalyticsImpl implements HomeAnalytics {

    public HomeAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void trackHomepageView() {
        // Passes the same fixed label for both page arguments.
        AnalyticsTracker.trackPage(application, "Homepage", "Homepage");
    }

    @Override
    public void trackItemClick(AnalyticsItem item) {
        // Analytics data, parent analytics data, item analytics and the tile are read without null
        // checks, so every one must be present. Only the brand and the machine name are optional,
        // and they fall back to empty strings.
        int tilePosition = item.getAnalyticsData().getPosition();
        int featuredPosition = item.getAnalyticsData().getParentAnalyticsData().getPosition();
        String shelfTitle = item.getAnalyticsData().getParentAnalyticsData().getTitle();
        String primaryText = item.getItemAnalytics().getEpisodeTitle();
        // The second text is always the live label on this path, whereas trackTileClick chooses
        // between the live and upcoming labels.
        String secondText = application.getString(ResourceIds.StringIds.analytics_live);
        String VXID = item.getTile().getV4ID();
        String programTitle = item.getItemAnalytics().getProgramTitle();
        String seasonNumber = item.getItemAnalytics().getSeasonNumber();
        String brandTitle = item.getItemAnalytics().getBrand() != null ? item.getItemAnalytics().getBrand().getTitle() : "";
        String moduleMachineName = item.getAnalyticsData().getParentAnalyticsData().getMachineName() != null ? item.getAnalyticsData().getParentAnalyticsData().getMachineName() : "";

        // Tile and shelf positions are passed as read with no offset, unlike trackSlideClick,
        // which adds one.
        AnalyticsTracker.trackLiveTileClick(application, null, tilePosition, featuredPosition, shelfTitle, primaryText,
                secondText, programTitle, seasonNumber, VXID,
                null, null, brandTitle, null, null, null, null,
                moduleMachineName);
    }

    @Override
    public void trackTileClick(UpcomingLiveItem item) {
        // Reads the same fields as trackItemClick without null checks, and also reads shelf type,
        // sport, league, entitlement and sponsor. The sponsor is passed on with no fallback.
        int tilePosition = item.getAnalyticsData().getPosition();
        int featuredPosition = item.getAnalyticsData().getParentAnalyticsData().getPosition();
        String shelfTitle = item.getAnalyticsData().getParentAnalyticsData().getTitle();
        String type = item.getAnalyticsData().getParentAnalyticsData().getShelfType();
        String primaryText = item.getItemAnalytics().getSecondaryTitle();
        String categoryText = item.getItemAnalytics().getProgramType();
        String sport = item.getItemAnalytics().getSport();
        String league = item.getItemAnalytics().getLeague();
        // The tile's live flag picks the label: a live tile reports the live string and any other
        // tile reports the upcoming string.
        String secondText = item.getTile().isLive()
                ? application.getString(ResourceIds.StringIds.analytics_live)
                : application.getString(ResourceIds.StringIds.analytics_upcoming);
        String assetType = item.getItemAnalytics().getLiveEntitlement();
        String VXID = item.getTile().getV4ID();
        String programTitle = item.getItemAnalytics().getTitle();
        String seasonNumber = item.getItemAnalytics().getSeasonNumber();
        String brandTitle = item.getItemAnalytics().getBrand() != null ? item.getItemAnalytics().getBrand().getTitle() : "";
        String moduleMachineName = item.getAnalyticsData().getParentAnalyticsData().getMachineName() != null ? item.getAnalyticsData().getParentAnalyticsData().getMachineName() : "";
        String moduleSponsor = item.getAnalyticsData().getParentAnalyticsData().getSponsorName();

        AnalyticsTracker.trackUpcomingLiveTileClick(application, null, tilePosition, featuredPosition, shelfTitle, type, primaryText,
                categoryText, programTitle, seasonNumber, VXID, assetType, null, brandTitle,
                null, null, null, moduleSponsor, moduleMachineName,
                sport, league, secondText);
    }

    @Override
    public void trackSlideClick(PositionedItem positionedItem) {
        // The cast assumes the positioned item is a SlideItem. A null item or missing item
        // analytics ends the method without tracking anything.
        SlideItem slideItem = (SlideItem) positionedItem.item;
        if (slideItem == null || slideItem.getItemAnalytics() == null) return;
        String programTitle = slideItem.getItemAnalytics().getTitle();
        // Programming type comes from the CTA analytics and falls back to an empty string when the
        // tile, the CTA or its analytics is missing.
        String type = slideItem.getSlideTile() != null
                && slideItem.getSlideTile().getCta() != null
                && slideItem.getSlideTile().getCta().getAnalytics() != null
                ? slideItem.getSlideTile().getCta().getAnalytics().getProgrammingType() : "";
        String brandTitle = slideItem.getItemAnalytics().getBrand() != null ? slideItem.getItemAnalytics().getBrand().getTitle()  : "";
        String season = slideItem.getItemAnalytics().getSeries();
        String episode = slideItem.getItemAnalytics().getSeasonNumber();
        String clipId = slideItem.getItemAnalytics().getMpxGuid();
        // An unlocked slide is reported as a free asset.
        boolean freeAsset = !slideItem.getItemAnalytics().getLocked();
        String sponsor = slideItem.getItemAnalytics().getSponsorName();
        // These stay empty unless the tile, CTA and CTA analytics all exist, which is the same
        // condition used for the programming type above.
        String ctaDestination = "";
        String ctaDestinationType = "";
        String ctaTitle = "";


        if ( slideItem.getSlideTile() != null
                && slideItem.getSlideTile().getCta() != null
                && slideItem.getSlideTile().getCta().getAnalytics() != null) {
            ctaDestination = slideItem.getSlideTile().getCta().getAnalytics().getDestination();
            // If the destination type is null, it falls back to an empty string.
            ctaDestinationType = Objects.toString(slideItem.getSlideTile().getCta().getAnalytics().getDestinationType(), "");
            ctaTitle = slideItem.getSlideTile().getCta().getAnalytics().getCtaTitle();
        }

        // Reported slide position is one-based.
        AnalyticsTracker.trackDynamicLeadClick(application, String.valueOf(positionedItem.position + 1), programTitle, type, brandTitle, season, episode, clipId, freeAsset, sponsor, ctaDestination, ctaDestinationType, ctaTitle);
    }

    @Override
    public void trackUpcomingModalView(UpcomingLiveItem item) {
        // Tracks nothing unless the tile, its upcoming-live modal and the modal's analytics are
        // all present. A missing modal name or modal type is reported as an empty string.
        if (item.getTile() != null && item.getTile().getUpcomingLiveModal() != null && item.getTile().getUpcomingLiveModal().getAnalytics() != null) {
            UpcomingModalAnalytics analytics = item.getTile().getUpcomingLiveModal().getAnalytics();
            String contentType = analytics.getModalName() != null ? analytics.getModalName() : "";
            String componentType = analytics.getModalType() != null ? analytics.getModalType() : "";
            AnalyticsTracker.trackModalView(application, contentType, componentType);
        }
    }

    @Override
    public void trackModalDismiss(UpcomingLiveItem item) {
        // Reports the modal's dismiss text as the CTA text, under the same presence check as the
        // modal view.
        if (item.getTile() != null && item.getTile().getUpcomingLiveModal() != null &&  item.getTile().getUpcomingLiveModal().getAnalytics() != null)
            trackModalEvent(item, item.getTile().getUpcomingLiveModal().getAnalytics().getDismissText());
    }

    @Override
    public void trackModalCta(UpcomingLiveItem item) {
        // Reports the CTA text from the modal data, or an empty string when the modal has no data,
        // since the guard checks only the analytics and not the data.
        if (item.getTile() != null && item.getTile().getUpcomingLiveModal() != null && item.getTile().getUpcomingLiveModal().getAnalytics() != null)
            trackModalEvent(item, item.getTile().getUpcomingLiveModal().getData() != null ? item.getTile().getUpcomingLiveModal().getData().getCtaText() : "");
    }

    /**
     * Shared by the dismiss and CTA events: it reads brand, title and season number from the item
     * analytics, which must be non-null, and sends them with the given text. A missing brand
     * becomes an empty string.
     */
    private void trackModalEvent(UpcomingLiveItem item, String ctaText) {
        String brandTitle = item.getItemAnalytics().getBrand() != null ? item.getItemAnalytics().getBrand().getTitle()  : "";
        String programTitle = item.getItemAnalytics().getTitle();
        String episodeTitle = item.getItemAnalytics().getSeasonNumber();
        AnalyticsTracker.trackModalClick(application, ctaText, programTitle, episodeTitle, brandTitle, null);
    }
}
