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
}
