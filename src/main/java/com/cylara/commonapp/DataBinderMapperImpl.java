/*
 * Maps data-binding requests for this module. It has no layouts of its own, so the binder lookups
 * return null and getLayoutId returns 0. It does hold a table of 134 binding property ids, 0
 * through 133, each with its name, for convertBrIdToString. collectDependencies returns two
 * further mappers, the base-adapters one and the video-player domain one, so that lookups can also
 * reach them.
 */
package com.cylara.commonapp;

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
   * Created with capacity 0 and filled nowhere, so get returns the default 0 for every layout id.
   */
  private static final SparseIntArray tagRequiredIds;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray(0);
    tagRequiredIds = sparseIntArray;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
    // With the table empty the first test is false for every id, so no view is checked and the
    // method falls through to return null.
    if (tagRequiredIds.get(paramInt) > 0 && 
      paramView.getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View[] paramArrayOfView, int paramInt) {
    // The first two tests stop a null or empty array before index 0 is read. The empty table then
    // makes the third test true for any id, so the exception line is not reached.
    if (paramArrayOfView == null || paramArrayOfView.length == 0 || tagRequiredIds.get(paramInt) <= 0 || paramArrayOfView[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }
  
  public int getLayoutId(String paramString) {
    int layoutId = 0;
    // A null name gets 0 at once. Any other name also ends at 0, because layoutIdsByName holds no
    // entries.
    if (paramString == null)
      return 0; 
    Integer integer = LayoutIdMap.layoutIdsByName.get(paramString);
    if (integer != null)
      layoutId = integer.intValue(); 
    return layoutId;
  }
  
  public String convertBrIdToString(int paramInt) {
    // Reads the table built in BrIdMap. For example, 9 gives "cTAColor" and 133 gives "whiteLogo",
    // while 134, a negative id or any other missing key gives null.
    return BrIdMap.brIdNames.get(paramInt);
  }
  
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 equals the number of mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper is listed first and the video-player domain mapper second; this is
    // the order in which they are returned.
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.cylara.app.feature.vodplayer.domain.DataBinderMapperImpl());
    return arrayList;
  }
  
  private static class BrIdMap {
    /**
     * Filled once in the static block below when BrIdMap is first used, that is on the first
     * convertBrIdToString call, and never changed after that.
     */
    static final SparseArray<String> brIdNames;
    
    static {
      // Capacity 134 matches the number of puts, keys 0 through 133, so the backing arrays are
      // sized for every entry from the start.
      SparseArray<String> sparseArray = new SparseArray(134);
      brIdNames = sparseArray;
      // Id 0 has the name "_all". The names for ids 1 to 133 follow character-code order, which is
      // why "cTAColor" (9) comes before "callToAction" (11) and "logoUrl" (68) before "logos"
      // (69).
      sparseArray.put(0, "_all");
      // Keys rise by exactly one from each put to the next, so every key up to 133 is present and
      // no id in that range returns null.
      sparseArray.put(1, "aboutCategory");
      sparseArray.put(2, "airDateText");
      sparseArray.put(3, "appTuneIn");
      sparseArray.put(4, "applyHighlight");
      sparseArray.put(5, "audioDescription");
      sparseArray.put(6, "authType");
      sparseArray.put(7, "availableIncluded");
      sparseArray.put(8, "buffering");
      sparseArray.put(9, "cTAColor");
      sparseArray.put(10, "cTATitle");
      sparseArray.put(11, "callToAction");
      sparseArray.put(12, "callback");
      sparseArray.put(13, "cancelButtonText");
      sparseArray.put(14, "clip");
      sparseArray.put(15, "clipCategory");
      sparseArray.put(16, "clipInfoLine");
      sparseArray.put(17, "clipOrMovieRatingText");
      sparseArray.put(18, "closeVisible");
      sparseArray.put(19, "colorName");
      sparseArray.put(20, "colorValue");
      sparseArray.put(21, "colors");
      sparseArray.put(22, "colour");
      sparseArray.put(23, "compactHeroImage");
      sparseArray.put(24, "confirmButtonText");
      sparseArray.put(25, "coverImage");
      sparseArray.put(26, "date");
      sparseArray.put(27, "dateText");
      sparseArray.put(28, "dayOfWeekText");
      sparseArray.put(29, "description");
      sparseArray.put(30, "descriptionText");
      sparseArray.put(31, "detailedInfoLine");
      sparseArray.put(32, "drawableResourceId");
      sparseArray.put(33, "durationText");
      sparseArray.put(34, "editorialShelveCategory");
      sparseArray.put(35, "episodeCategory");
      sparseArray.put(36, "episodeNumber");
      sparseArray.put(37, "errorViewModel");
      sparseArray.put(38, "expandable");
      sparseArray.put(39, "flag");
      sparseArray.put(40, "flagString");
      sparseArray.put(41, "genre");
      sparseArray.put(42, "globalkeyart");
      sparseArray.put(43, "gradientEnd");
      sparseArray.put(44, "gradientStart");
      sparseArray.put(45, "guid");
      sparseArray.put(46, "hasConfigurationChanged");
      sparseArray.put(47, "headline");
      sparseArray.put(48, "heroImage");
      sparseArray.put(49, "image");
      sparseArray.put(50, "images");
      sparseArray.put(51, "indexTitle");
      sparseArray.put(52, "infoLine");
      sparseArray.put(53, "internalId");
      sparseArray.put(54, "isClipOrMovie");
      sparseArray.put(55, "itemType");
      sparseArray.put(56, "items");
      sparseArray.put(57, "label");
      sparseArray.put(58, "landscapeImage");
      sparseArray.put(59, "line1Text");
      sparseArray.put(60, "line2Text");
      sparseArray.put(61, "live");
      sparseArray.put(62, "liveFlag");
      sparseArray.put(63, "liveScheduleIndex");
      sparseArray.put(64, "loading");
      sparseArray.put(65, "loadingData");
      sparseArray.put(66, "loadingFinished");
      sparseArray.put(67, "logoImage");
      sparseArray.put(68, "logoUrl");
      sparseArray.put(69, "logos");
      sparseArray.put(70, "longDescription");
      sparseArray.put(71, "longTitle");
      sparseArray.put(72, "mediaId");
      sparseArray.put(73, "mediumDescription");
      sparseArray.put(74, "message");
      sparseArray.put(75, "movie");
      sparseArray.put(76, "name");
      sparseArray.put(77, "newFlag");
      sparseArray.put(78, "number");
      sparseArray.put(79, "onClickListener");
      sparseArray.put(80, "percentViewed");
      sparseArray.put(81, "playerViewModel");
      sparseArray.put(82, "portraitImage");
      sparseArray.put(83, "posterImage");
      sparseArray.put(84, "program");
      sparseArray.put(85, "progress");
      sparseArray.put(86, "progressFloatValue");
      sparseArray.put(87, "progressShouldShow");
      sparseArray.put(88, "progressViewModel");
      sparseArray.put(89, "rating");
      sparseArray.put(90, "readMoreClicked");
      sparseArray.put(91, "resourceOnWatchlist");
      sparseArray.put(92, "retryVisible");
      sparseArray.put(93, "scheduleItems");
      sparseArray.put(94, "searchInfoLine");
      sparseArray.put(95, "season");
      sparseArray.put(96, "seasonAirDateText");
      sparseArray.put(97, "seasonFilterVisible");
      sparseArray.put(98, "seasonNumber");
      sparseArray.put(99, "seasonText");
      sparseArray.put(100, "seasons");
      sparseArray.put(101, "selected");
      sparseArray.put(102, "shortDescription");
      sparseArray.put(103, "shortTitle");
      sparseArray.put(104, "show");
      sparseArray.put(105, "showColor");
      sparseArray.put(106, "showData");
      sparseArray.put(107, "showDetailEpisodeInfoLine");
      sparseArray.put(108, "showDetailEpisodeSeasonMinutesInfo");
      sparseArray.put(109, "showExists");
      sparseArray.put(110, "showHomeTopImage");
      sparseArray.put(111, "showName");
      sparseArray.put(112, "smartTileCategory");
      sparseArray.put(113, "startTimeSuffix");
      sparseArray.put(114, "startTimeText");
      sparseArray.put(115, "storeLink");
      sparseArray.put(116, "subtitle");
      sparseArray.put(117, "subtitleExists");
      sparseArray.put(118, "synopsis");
      sparseArray.put(119, "text");
      sparseArray.put(120, "title");
      sparseArray.put(121, "titleText");
      sparseArray.put(122, "titleVisible");
      sparseArray.put(123, "titleWithSeasonText");
      sparseArray.put(124, "tuneIn");
      sparseArray.put(125, "uuid");
      sparseArray.put(126, "video");
      sparseArray.put(127, "videos");
      sparseArray.put(128, "viewModel");
      sparseArray.put(129, "visible");
      sparseArray.put(130, "watchedVideoInfoLine");
      sparseArray.put(131, "watching");
      sparseArray.put(132, "watchlistEpisodeInfoLine");
      // This is the last entry, key 133, one less than the 134 capacity given above.
      sparseArray.put(133, "whiteLogo");
    }
  }
  
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }
}
