package com.aldetia.tve.client.core.utils;

import com.aldetia.tve.client.core.BuildConfigHelper;

public class StringUtils {

    /**
     * Utility method to split the overview into multilines post a defined max character limit
     *
     * @param overview whole overview string
     * @param limit    character limit per line
     * @return String with line breaks added
     */
    public static String getStringWithCharLimit(String overview, int limit) {

        String finalString;

        // Text that already contains a line break is returned unchanged.
        if (overview.contains("\n")) {
            finalString = overview;
        } else {
            String remaining = overview;
            String formattedString = "";
            // Each pass cuts a line of at most limit characters. The "\n" counted in line.length()
            // skips one extra character, the space at the break: "one two three" with limit 8
            // gives "one two\nthree".
            while (remaining.length() > limit) {
                String line = getLimitedSizeString(remaining.substring(0, limit));
                if (line.isEmpty()) {
                    // No space, comma or period in the window: the line is cut at the limit.
                    int cut = remaining.charAt(0) == ' ' ? 1 : 0;
                    formattedString = formattedString.concat(remaining.substring(cut, limit)).concat("\n");
                    remaining = remaining.substring(limit);
                    continue;
                }
                line = line.concat("\n");
                formattedString = formattedString.concat(line);
                remaining = remaining.substring(line.length());
            }
            formattedString = formattedString.concat(remaining);
            finalString = formattedString;
        }
        return finalString;
    }

    /**
     * Utility method to trim the string to meaningful length
     *
     * @param line string to trim
     * @return trimmed string
     */
    private static String getLimitedSizeString(String line) {

        int i;
        int start = 0;
        int end;

        // A single leading space is dropped from the line.
        Character ch = line.charAt(start);
        if (ch.equals(' ')) {
            start = 1;
        }
        int lastCommaIndex = line.lastIndexOf(",");
        int lastFullIndex = line.lastIndexOf(".");
        int lastSpaceIndex = line.lastIndexOf(" ");
        int greaterLastIndex = Math.max(lastFullIndex, lastCommaIndex);
        // A space is used only if it comes after every comma and period; otherwise the line ends
        // just after the comma or period, keeping it.
        if (lastSpaceIndex > greaterLastIndex) {
            i = lastSpaceIndex;
        } else {
            i = greaterLastIndex + 1;
        }
        end = Math.max(i, start);
        return line.substring(start, end);
    }

    /**
     * Gets a season number appropriate for the current brand
     *
     * @param seasonNumber
     * @return formatted season label
     */
    public static String getFormattedSeasonForTitle(String seasonNumber) {
        // The two listed brands prefix seasons with T, all others with S; "3" gives "T3" or "S3".
        if (BuildConfigHelper.BRAND_NAME.equals("telemundo")
                || BuildConfigHelper.BRAND_NAME.equals("nbcuniverso") ) {
            return String.format("T%s", seasonNumber);
        } else {
            return String.format("S%s", seasonNumber);
        }
    }

    /**
     * Gets a formatted episode number
     *
     * @param episodeNumber
     * @return formatted episode label
     */
    public static String getFormattedEpisodeForTitle(String episodeNumber) {
        return String.format("E%s", episodeNumber);
    }
}
