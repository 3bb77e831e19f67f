/*
 * Formats a provider list as log text: its size, then the ids joined by commas. For example, ids a
 * and b give "2 [a, b]". A null list gives "null", and a null entry prints null.
 */
package com.cylara.commonui.identity;

import com.cylara.playback_auth_base.model.AuthMVPD;

import java.util.List;

/**
 * A provider list as log text: its size and the providers' ids.
 */
public final class MvpdListFormatter {
    private MvpdListFormatter() {
    }

    public static String format(List<AuthMVPD> mvpdList) {
        if (mvpdList == null) {
            return "null";
        }
        StringBuilder ids = new StringBuilder();
        for (AuthMVPD mvpd : mvpdList) {
            if (ids.length() > 0) {
                ids.append(", ");
            }
            ids.append(mvpd != null ? mvpd.getId() : null);
        }
        return mvpdList.size() + " [" + ids + "]";
    }
}
