package com.solroria.androidadinsertion.model.adprovider;

/** A hash of a text and a user id, used for the FreeWheel page-view and video-view random numbers. */
public class HashGenerator {
    private final String text;
    private final Long userId;

    public HashGenerator(String text, Long userId) {
        this.text = text;
        this.userId = userId;
    }

    @Override
    public int hashCode() {
        return 31 * (text == null ? 0 : text.hashCode()) + (userId == null ? 0 : userId.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HashGenerator)) return false;
        HashGenerator other = (HashGenerator) o;
        return (text == null ? other.text == null : text.equals(other.text))
                && (userId == null ? other.userId == null : userId.equals(other.userId));
    }
}
