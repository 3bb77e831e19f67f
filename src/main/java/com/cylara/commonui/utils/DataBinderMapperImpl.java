/*
 * Supplies an androidx DataBinderMapper whose lookups run against static tables. Both
 * getDataBinder overloads check that the view carries a tag only when its layout id is flagged in
 * tagRequiredIds, and then return null in all cases. getLayoutId maps tags through an empty map,
 * convertBrIdToString maps ids 0 to 127 to binding property names, and collectDependencies adds
 * the library's base-adapter mapper. The two tables sit in nested holder classes, so each is built
 * only when first read.
 */
package com.cylara.commonui.utils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never filled here, so get returns 0 for every layout id and the tag checks
   * below cannot throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A value above 0 marks a layout whose root must carry a tag, and missing keys read as 0.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, because reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      // Only the first view's tag is checked.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 without touching the map, and 0 is also the answer for any unknown
      // tag.
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing tag maps to 0
    // instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For an id with no entry, such as -1, SparseArray.get returns null and that null goes
    // straight back to the caller.
    String tmpVal = BrNameHolder.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the one mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because it shares the simple name DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The JVM initialises this holder class on the first access to layoutIds, so the map is not
   * built when DataBinderMapperImpl loads.
   */
  private static class LayoutIdHolder {
    /**
     * Capacity 0, and the map stays empty since nothing here inserts into it.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrNameHolder {
    /**
     * The initial capacity of 128 matches the entries put below, ids 0 through 127.
     */
    static final SparseArray<String> brNames = new SparseArray<>(128);

    static {
      // Keys rise by one in the same order as the names, which follow character-code order after
      // "_all" at 0. Putting entries in key order lets SparseArray add each one at the end of its
      // sorted arrays instead of shifting.
      brNames.put(0, "_all");
      brNames.put(1, "aboutCategory");
      brNames.put(2, "airDateText");
      brNames.put(3, "appTuneIn");
      brNames.put(4, "applyHighlight");
      brNames.put(5, "audioDescription");
      brNames.put(6, "authType");
      brNames.put(7, "availableIncluded");
      brNames.put(8, "buffering");
      brNames.put(9, "cTAColor");
      brNames.put(10, "cTATitle");
      brNames.put(11, "callToAction");
      brNames.put(12, "callback");
      brNames.put(13, "cancelButtonText");
      brNames.put(14, "clip");
      brNames.put(15, "clipCategory");
      brNames.put(16, "clipInfoLine");
      brNames.put(17, "clipOrMovieRatingText");
      brNames.put(18, "closeVisible");
      brNames.put(19, "colorName");
      brNames.put(20, "colorValue");
      brNames.put(21, "colors");
      brNames.put(22, "colour");
      brNames.put(23, "compactHeroImage");
      brNames.put(24, "confirmButtonText");
      brNames.put(25, "coverImage");
      brNames.put(26, "date");
      brNames.put(27, "dateText");
      brNames.put(28, "dayOfWeekText");
      brNames.put(29, "description");
      brNames.put(30, "descriptionText");
      brNames.put(31, "detailedInfoLine");
      brNames.put(32, "drawableResourceId");
      brNames.put(33, "durationText");
      brNames.put(34, "editorialShelveCategory");
      brNames.put(35, "episodeCategory");
      brNames.put(36, "episodeNumber");
      brNames.put(37, "expandable");
      brNames.put(38, "flag");
      brNames.put(39, "flagString");
      brNames.put(40, "genre");
      brNames.put(41, "globalkeyart");
      brNames.put(42, "gradientEnd");
      brNames.put(43, "gradientStart");
      brNames.put(44, "guid");
      brNames.put(45, "hasConfigurationChanged");
      brNames.put(46, "headline");
      brNames.put(47, "heroImage");
      brNames.put(48, "image");
      brNames.put(49, "images");
      brNames.put(50, "indexTitle");
      brNames.put(51, "infoLine");
      brNames.put(52, "internalId");
      brNames.put(53, "isClipOrMovie");
      brNames.put(54, "itemType");
      brNames.put(55, "items");
      brNames.put(56, "label");
      brNames.put(57, "landscapeImage");
      brNames.put(58, "line1Text");
      brNames.put(59, "line2Text");
      brNames.put(60, "live");
      brNames.put(61, "liveFlag");
      brNames.put(62, "liveScheduleIndex");
      brNames.put(63, "loading");
      brNames.put(64, "loadingData");
      brNames.put(65, "loadingFinished");
      brNames.put(66, "logoImage");
      brNames.put(67, "logoUrl");
      brNames.put(68, "logos");
      brNames.put(69, "longDescription");
      brNames.put(70, "longTitle");
      brNames.put(71, "mediaId");
      brNames.put(72, "mediumDescription");
      brNames.put(73, "message");
      brNames.put(74, "movie");
      brNames.put(75, "name");
      brNames.put(76, "newFlag");
      brNames.put(77, "number");
      brNames.put(78, "onClickListener");
      brNames.put(79, "percentViewed");
      brNames.put(80, "portraitImage");
      brNames.put(81, "posterImage");
      brNames.put(82, "program");
      brNames.put(83, "progress");
      brNames.put(84, "rating");
      brNames.put(85, "readMoreClicked");
      brNames.put(86, "resourceOnWatchlist");
      brNames.put(87, "retryVisible");
      brNames.put(88, "scheduleItems");
      brNames.put(89, "searchInfoLine");
      brNames.put(90, "season");
      brNames.put(91, "seasonAirDateText");
      brNames.put(92, "seasonFilterVisible");
      brNames.put(93, "seasonNumber");
      brNames.put(94, "seasonText");
      brNames.put(95, "seasons");
      brNames.put(96, "selected");
      brNames.put(97, "shortDescription");
      brNames.put(98, "shortTitle");
      brNames.put(99, "show");
      brNames.put(100, "showColor");
      brNames.put(101, "showData");
      brNames.put(102, "showDetailEpisodeInfoLine");
      brNames.put(103, "showDetailEpisodeSeasonMinutesInfo");
      brNames.put(104, "showExists");
      brNames.put(105, "showHomeTopImage");
      brNames.put(106, "showName");
      brNames.put(107, "smartTileCategory");
      brNames.put(108, "startTimeSuffix");
      brNames.put(109, "startTimeText");
      brNames.put(110, "storeLink");
      brNames.put(111, "subtitle");
      brNames.put(112, "subtitleExists");
      brNames.put(113, "synopsis");
      brNames.put(114, "text");
      brNames.put(115, "title");
      brNames.put(116, "titleText");
      brNames.put(117, "titleVisible");
      brNames.put(118, "titleWithSeasonText");
      brNames.put(119, "tuneIn");
      brNames.put(120, "uuid");
      brNames.put(121, "video");
      brNames.put(122, "videos");
      brNames.put(123, "visible");
      brNames.put(124, "watchedVideoInfoLine");
      brNames.put(125, "watching");
      brNames.put(126, "watchlistEpisodeInfoLine");
      // 127 is the highest id, so convertBrIdToString returns null for anything from 128 up.
      brNames.put(127, "whiteLogo");
    }
  }
}
