/*
 * Sorts lists of Episode objects in place, ascending or descending. Episodes sort by order id and
 * movies by publication date value. The four shared comparators cast both arguments to Episode,
 * and getSortedList picks one of them.
 */
package com.aldetia.tve.client.core.utils;

import com.aldetia.tve.client.core.model.core.Episode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorUtils {
    private static final String DESC_ORDER = "DESC";
    private static final String MOVIE_TYPE = "movie";

    public static Comparator comparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            Episode lhEpisode = (Episode) lhs;
            Episode rhEpisode = (Episode) rhs;

            return Integer.compare(lhEpisode.getOrderId(),
                    rhEpisode.getOrderId());
        }
    };

    public static Comparator movieComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            Episode lhEpisode = (Episode) lhs;
            Episode rhEpisode = (Episode) rhs;

            return Long.compare(lhEpisode.getPublicationDateValue(),
                    rhEpisode.getPublicationDateValue());
        }
    };

    /**
     * Collections.reverseOrder inverts each comparison, so these give descending order.
     */
    public static Comparator reverseComparator = Collections.reverseOrder(comparator);
    public static Comparator reverseMovieComparator = Collections.reverseOrder(movieComparator);

    public static List getSortedList(List items, String sortOrder) {
        boolean isEpisode = true;

        // Only the first item's programming type is checked, matched against movie ignoring case.
        // An empty list keeps the episode default, and sorting it does nothing.
        if (items.size() > 0) {
            Episode episode = (Episode) items.get(0);
            isEpisode = !episode.getProgrammingType().equalsIgnoreCase(MOVIE_TYPE);
        }
        // Only the exact string DESC sorts descending; null or any other value sorts ascending.
        if (DESC_ORDER.equals(sortOrder)) {
            if(isEpisode){
                Collections.sort(items, reverseComparator);
            }else{
                Collections.sort(items, reverseMovieComparator);
            }
        } else {
            if(isEpisode){
                Collections.sort(items, comparator);
            }else{
                Collections.sort(items, movieComparator);
            }

        }
        // The same list object that was passed in is returned, now sorted.
        return items;
    }
}
