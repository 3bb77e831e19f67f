/*
 * Builds, in toString, the MRSS text for the channel, with an item for the entity when one is
 * given. The item carries the entity's title and guid and, when it has a rating, a media:rating
 * element. Every value goes through xml(), so markup characters are escaped and null values become
 * empty text.
 */
package com.aldetia.tve.client.core.model.auth;

import android.text.TextUtils;

import com.aldetia.tve.client.core.model.vod.CPCEntity;

/**
 * The resource a TV provider authorizes: an MRSS document naming the channel and, when the
 * video has one, its rating.
 */
public class ChannelResource {
    private final String mChannel;
    private final CPCEntity mEntity;

    public ChannelResource(String channel, CPCEntity entity) {
        mChannel = channel;
        mEntity = entity;
    }

    private static String xml(String s) {
        // htmlEncode escapes characters such as <, > and &, so "A&B" is written as "A&amp;B".
        return s == null ? "" : TextUtils.htmlEncode(s);
    }

    @Override
    public String toString() {
        StringBuilder rss = new StringBuilder();
        rss.append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>")
                .append(xml(mChannel)).append("</title>");
        // Without an entity the document names only the channel and has no item.
        if (mEntity != null) {
            rss.append("<item><title>").append(xml(mEntity.getTitle())).append("</title><guid>")
                    .append(xml(mEntity.getGuid())).append("</guid>");
            if (!TextUtils.isEmpty(mEntity.getRating())) {
                // A rating without its own scheme is labelled with the v-chip scheme.
                String scheme = TextUtils.isEmpty(mEntity.getScheme()) ? "urn:v-chip" : mEntity.getScheme();
                rss.append("<media:rating scheme=\"").append(xml(scheme)).append("\">")
                        .append(xml(mEntity.getRating())).append("</media:rating>");
            }
            rss.append("</item>");
        }
        return rss.append("</channel></rss>").toString();
    }
}
