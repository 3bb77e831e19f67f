package com.cylara.data.model.api.bff;

/**
 * The data of a BFF page: its featured component and its sections; as a page's metadata, what the
 * page is about (a title's name, logo, genres, brand and kind).
 */
public class BrandInfo {
    /** The kind of title a page is about. */
    public enum PageMetaDataType {
        SERIES, MOVIE
    }

    private String title;
    private String shortTitle;
    private String titleLogo;
    private String brandDisplayTitle;
    private java.util.List<String> genres = new java.util.ArrayList<>();
    private PageMetaDataType pageMetaDataType;
    private java.util.List<String> availableSeasons = new java.util.ArrayList<>();
    private String brandLandingLogo;
    private String brandLandingHeadline;
    private String brandLandingDescription;
    private BffColor lightPrimaryColor;
    private BffColor darkPrimaryColor;
    private BffComponent featured;
    private java.util.List<BffComponent> sections = new java.util.ArrayList<>();

    public BffComponent getFeatured() {
        return featured;
    }

    public java.util.List<BffComponent> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    /** The address of the title's logo image; null where the page shows its name instead. */
    public String getTitleLogo() {
        return titleLogo;
    }

    public String getBrandDisplayTitle() {
        return brandDisplayTitle;
    }

    public java.util.List<String> getGenres() {
        return genres;
    }

    public PageMetaDataType getPageMetaDataType() {
        return pageMetaDataType;
    }

    /** The title's seasons, newest first (as numbers). */
    public java.util.List<String> getAvailableSeasons() {
        return availableSeasons;
    }

    /** A brand page's header: the brand's logo (null where its name shows instead), headline and description. */
    public String getBrandLandingLogo() {
        return brandLandingLogo;
    }

    public String getBrandLandingHeadline() {
        return brandLandingHeadline;
    }

    public String getBrandLandingDescription() {
        return brandLandingDescription;
    }

    /** A brand page's colours: the light and dark ends of its gradient. */
    public BffColor getLightPrimaryColor() {
        return lightPrimaryColor;
    }

    public BffColor getDarkPrimaryColor() {
        return darkPrimaryColor;
    }
}
