/*
 * Plain Gson model for a feed of preview clips: a list of entries, each with a title, content
 * files carrying a URL and pixel size, and named categories. It is not a Realm object, so it
 * exists only in memory after parsing, and keys containing "$" map onto fields spelled the same
 * way.
 */
package com.aldetia.tve.client.core.model.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreviewClipFeed {

    public static class Category {

        @SerializedName("media$name")
        public String media$name;

        public Category() {}

        public String getMediaName() {
            return this.media$name;
        }
    }

    public static class Content {
        @SerializedName("plfile$url")
        public String plfile$url;
        /**
         * Width and height are 0 when the JSON omits them.
         */
        @SerializedName("plfile$width")
        public int plfile$width;
        @SerializedName("plfile$height")
        public int plfile$height;

        public Content() {}
        public String getUrl() {
            return this.plfile$url;
        }
        public  int getWidth() {
            return this.plfile$width;
        }
        public  int getHeight() {
            return this.plfile$height;
        }
    }
    public static class Entry {
        @SerializedName("title")
        public String title;

        @SerializedName("media$content")
        public ArrayList<Content> media$content;

        @SerializedName("media$categories")
        public ArrayList<Category> media$categories;

        public Entry() {
        }

        public String getTitle() {
            return this.title;
        }
        public ArrayList<Content> getContent() {
            return this.media$content;
        }
        public ArrayList<Category> getCategory(){
            return this.media$categories;
        }
    }

    /**
     * Null when the JSON has no entries key, so callers need a null check before iterating.
     */
    @SerializedName("entries")
    private ArrayList<Entry> entries;

    public PreviewClipFeed() { }

    public ArrayList<Entry> getEntries(){
        return this.entries;
    }

}
