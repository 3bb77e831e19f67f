/*
 * Immutable, serializable holder of a video plus three strings: a brand logo, a provider logo and
 * a provider URL. The module's provideData builds it from the auth activity, and it is passed on
 * to the view model factory. The analytics class reads the video's title, season and brand from
 * it. equals and hashCode compare all four fields and handle nulls, so two holders with equal
 * contents, including matching nulls, are equal and hash alike.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.helper;

import com.cylara.logic.model.Video;

import java.io.Serializable;

/**
 * Serializing an instance works only if the Video it holds is itself serializable, since the field
 * is neither transient nor written by custom code.
 */
public class OutOfPackageData implements Serializable {
    private final Video video;
    private final String whiteBrandLogo;
    private final String providerLogo;
    private final String providerUrl;

    /**
     * No argument is checked, so any field may be null; equals, hashCode and toString handle that,
     * but the analytics methods dereference getVideo().
     */
    public OutOfPackageData(Video video, String whiteBrandLogo, String providerLogo, String providerUrl) {
        this.video = video;

        this.whiteBrandLogo = whiteBrandLogo;
        this.providerLogo = providerLogo;
        this.providerUrl = providerUrl;
    }

    public Video getVideo() {
        return video;
    }

    public String getWhiteBrandLogo() {
        return whiteBrandLogo;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OutOfPackageData data = (OutOfPackageData) o;

        // Each check treats two fields as equal when both are null or equals() holds, and returns
        // false at the first mismatch.
        if (video != null ? !video.equals(data.video) : data.video != null) return false;
        if (whiteBrandLogo != null ? !whiteBrandLogo.equals(data.whiteBrandLogo) : data.whiteBrandLogo != null)
            return false;
        if (providerLogo != null ? !providerLogo.equals(data.providerLogo) : data.providerLogo != null)
            return false;
        return providerUrl != null ? providerUrl.equals(data.providerUrl) : data.providerUrl == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combination, with a null field adding 0; for example, if only
        // providerUrl is set, with hash h, the result is ((0*31+0)*31+0)*31+h = h.
        int result = video != null ? video.hashCode() : 0;
        result = 31 * result + (whiteBrandLogo != null ? whiteBrandLogo.hashCode() : 0);
        result = 31 * result + (providerLogo != null ? providerLogo.hashCode() : 0);
        result = 31 * result + (providerUrl != null ? providerUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OutOfPackageData{" +
                "video=" + video +
                ", whiteBrandLogo='" + whiteBrandLogo + '\'' +
                ", providerLogo='" + providerLogo + '\'' +
                ", providerUrl='" + providerUrl + '\'' +
                '}';
    }
}
