/*
 * Maps data binding layout ids, view tags and numeric binding ids for this module, and names the
 * library mappers it depends on. The two layout tables, tagRequiredLayouts and
 * LayoutIdHolder.layoutIds, start empty and nothing adds to them. So both getDataBinder overloads
 * return null without throwing, and getLayoutId returns 0 for any tag. The only filled table is
 * BrIdHolder.brIdNames, which turns a binding id into its variable name for convertBrIdToString.
 * collectDependencies returns the mappers of the other modules, so the data binding runtime can
 * ask them for layouts this class does not know.
 */
package com.cylara.nbcapp;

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
   * Holds a value per layout id; SparseIntArray.get returns 0 for a missing key, so the "> 0"
   * tests below pass only for layouts stored here with a positive value. It is created with
   * capacity 0 and nothing is ever put, so no layout is listed.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  /**
   * Single-root lookup: it applies the tag rule for layoutId and then returns null, which tells
   * the caller this mapper has no binding for that layout. Example: layoutId 5 gives
   * tagRequiredLayouts.get(5) == 0, the condition is false, and null comes back even when the view
   * has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The && order means view.getTag() is only read for layouts that require a tag, so an untagged
    // view only matters for those layouts.
    if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Multi-root variant for layouts whose binding spans several root views; it uses the same tag
   * rule but checks the tag of the first root only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returning early here keeps views[0] below from throwing NullPointerException on a null array
    // or ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first root's tag is tested; a missing tag on views[1] or later roots never triggers
    // the exception.
    if (tagRequiredLayouts.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Resolves a root view's tag to a layout id, with 0 meaning the tag is unknown. A null tag
   * returns 0 at once, without a map lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map starts empty and nothing fills it, so this lookup yields null for every tag and the
    // method ends with 0.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // The ternary is needed because unboxing a null Integer to the int return type would throw
    // NullPointerException. An unknown tag therefore maps to 0 rather than failing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in BrIdHolder.brIdNames; this first call also triggers the holder's static
   * initialiser. Example: localId 1 gives "aboutCategory", localId 321 gives "width", and any id
   * outside 0..321, such as 400 or -1, gives null, which is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdHolder.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 10 equals the number of add calls below, so the list never
    // grows while it is filled. Adding a mapper without raising it only costs one resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // The list keeps the order of these add calls, with the library's base adapters mapper first.
    // Each call builds new mapper instances, so callers that want to reuse them must keep the
    // returned list themselves.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylara.app.feature.multicc.mobile.DataBinderMapperImpl());
    result.add(new com.cylara.app.feature.vodplayer.domain.DataBinderMapperImpl());
    result.add(new com.cylara.app.feature.vodplayer.mobile.DataBinderMapperImpl());
    result.add(new com.cylara.common.resources.DataBinderMapperImpl());
    result.add(new com.cylara.common.resources.mobile.DataBinderMapperImpl());
    result.add(new com.cylara.commonapp.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.components.ui.brands.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: the JVM initialises it only on its first use, which here is the first
   * getLayoutId call with a non-null tag. Until then the map is not created.
   */
  private static class LayoutIdHolder {
    /**
     * Capacity 0 with no puts, so every get on this map returns null.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * Holder for the binding id names. It is initialised on the first convertBrIdToString call, not
   * when DataBinderMapperImpl loads, so the 322-entry table is only built if names are actually
   * asked for.
   */
  private static class BrIdHolder {
    /**
     * Capacity 322 equals the number of puts below, keys 0 to 321, so the backing arrays never
     * grow while the table is filled.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(322);

    static {
      // Id 0 is the data binding "_all" entry, used when a change notification covers every
      // property rather than one named variable.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "aboutCategory");
      brIdNames.put(2, "accessibilityEnabled");
      brIdNames.put(3, "adViewModel");
      brIdNames.put(4, "airDateText");
      brIdNames.put(5, "algoliaHit");
      brIdNames.put(6, "alternateIsShow");
      brIdNames.put(7, "appLogoCaption");
      brIdNames.put(8, "appTuneIn");
      brIdNames.put(9, "appVersionSettings");
      brIdNames.put(10, "applyHighlight");
      brIdNames.put(11, "audioDescription");
      brIdNames.put(12, "audioState");
      brIdNames.put(13, "authAction");
      brIdNames.put(14, "authMessage");
      brIdNames.put(15, "authType");
      brIdNames.put(16, "availableIncluded");
      brIdNames.put(17, "backToStartVisibility");
      brIdNames.put(18, "bffViewModel");
      brIdNames.put(19, "bgOpacity");
      brIdNames.put(20, "bodyText");
      brIdNames.put(21, "brandCaption");
      brIdNames.put(22, "brandLogo");
      brIdNames.put(23, "buffering");
      brIdNames.put(24, "buttonLeftText");
      brIdNames.put(25, "buttonRightText");
      brIdNames.put(26, "cTAColor");
      brIdNames.put(27, "cTATitle");
      brIdNames.put(28, "calc");
      brIdNames.put(29, "callToAction");
      brIdNames.put(30, "callback");
      brIdNames.put(31, "cancelButtonText");
      brIdNames.put(32, "cancelClickListener");
      brIdNames.put(33, "captionsViewModel");
      brIdNames.put(34, "cardViewmodel");
      brIdNames.put(35, "carouselCurrentPosition");
      brIdNames.put(36, "carouselPageChangeCallback");
      brIdNames.put(37, "carouselShouldAnimate");
      brIdNames.put(38, "categories");
      brIdNames.put(39, "chromecastViewModel");
      brIdNames.put(40, "clickHandler");
      brIdNames.put(41, "clickListener");
      brIdNames.put(42, "clip");
      brIdNames.put(43, "clipCategory");
      brIdNames.put(44, "clipInfoLine");
      brIdNames.put(45, "clipOrMovieRatingText");
      brIdNames.put(46, "closeVisible");
      brIdNames.put(47, "colorCaption");
      brIdNames.put(48, "colorName");
      brIdNames.put(49, "colorValue");
      brIdNames.put(50, "colors");
      brIdNames.put(51, "colour");
      brIdNames.put(52, "compactHeroImage");
      brIdNames.put(53, "confirmButtonText");
      brIdNames.put(54, "contentDescription");
      brIdNames.put(55, "contentScrollView");
      brIdNames.put(56, "controller");
      brIdNames.put(57, "controlsViewModel");
      brIdNames.put(58, "coverImage");
      brIdNames.put(59, "creditsAvailable");
      brIdNames.put(60, "currentEndCardParent");
      brIdNames.put(61, "darkModalData");
      brIdNames.put(62, "data");
      brIdNames.put(63, "dataError");
      brIdNames.put(64, "date");
      brIdNames.put(65, "dateText");
      brIdNames.put(66, "dayOfWeekText");
      brIdNames.put(67, "defaultButton");
      brIdNames.put(68, "defaultShows");
      brIdNames.put(69, "description");
      brIdNames.put(70, "descriptionData");
      brIdNames.put(71, "descriptionText");
      brIdNames.put(72, "destinationType");
      brIdNames.put(73, "detailedInfoLine");
      brIdNames.put(74, "detailsViewModel");
      brIdNames.put(75, "drawableResourceId");
      brIdNames.put(76, "durationText");
      brIdNames.put(77, "editorialShelveCategory");
      brIdNames.put(78, "email");
      brIdNames.put(79, "endCardBFF");
      brIdNames.put(80, "endCardParent");
      brIdNames.put(81, "environment");
      brIdNames.put(82, "episodeCategory");
      brIdNames.put(83, "episodeNumber");
      brIdNames.put(84, "error");
      brIdNames.put(85, "errorData");
      brIdNames.put(86, "errorLoading");
      brIdNames.put(87, "errorViewModel");
      brIdNames.put(88, "eventHandler");
      brIdNames.put(89, "expandable");
      brIdNames.put(90, "featuredSectionState");
      brIdNames.put(91, "finishedLoading");
      brIdNames.put(92, "flag");
      brIdNames.put(93, "flagString");
      brIdNames.put(94, "focus");
      brIdNames.put(95, "focusChangeListener");
      brIdNames.put(96, "focused");
      brIdNames.put(97, "forcedUpdateConfig");
      brIdNames.put(98, "forkScreenVariant");
      brIdNames.put(99, "fragment");
      brIdNames.put(100, "fragmentManager");
      brIdNames.put(101, "genre");
      brIdNames.put(102, "globalkeyart");
      brIdNames.put(103, "gradientColor");
      brIdNames.put(104, "gradientEnd");
      brIdNames.put(105, "gradientStart");
      brIdNames.put(106, "gridSection");
      brIdNames.put(107, "guid");
      brIdNames.put(108, "guideEvent");
      brIdNames.put(109, "guideEventsHandler");
      brIdNames.put(110, "hasBackButton");
      brIdNames.put(111, "hasConfigurationChanged");
      brIdNames.put(112, "headerTitle");
      brIdNames.put(113, "headerView");
      brIdNames.put(114, "headline");
      brIdNames.put(115, "height");
      brIdNames.put(116, "heroImage");
      brIdNames.put(117, "heroSection");
      brIdNames.put(118, "hits");
      brIdNames.put(119, "htmlContent");
      brIdNames.put(120, "image");
      // The ids are positions in this list and not stable names. Inserting a name in the middle
      // would shift every later id by one, and it would then stop matching the ids the bindings
      // use.
      brIdNames.put(121, "image1");
      brIdNames.put(122, "image2");
      brIdNames.put(123, "image3");
      brIdNames.put(124, "images");
      brIdNames.put(125, "indexTitle");
      brIdNames.put(126, "indicatorAlignment");
      brIdNames.put(127, "infoLine");
      brIdNames.put(128, "infoLineText");
      brIdNames.put(129, "input");
      brIdNames.put(130, "internalId");
      brIdNames.put(131, "isBrandInPackage");
      brIdNames.put(132, "isChromeCastVisible");
      brIdNames.put(133, "isClip");
      brIdNames.put(134, "isClipOrMovie");
      brIdNames.put(135, "isCloseButtonShowing");
      brIdNames.put(136, "isClosedCaptions");
      brIdNames.put(137, "isCurrentChannel");
      brIdNames.put(138, "isEnded");
      brIdNames.put(139, "isFocused");
      brIdNames.put(140, "isFree");
      brIdNames.put(141, "isFromSettings");
      brIdNames.put(142, "isLandscape");
      brIdNames.put(143, "isLightBg");
      brIdNames.put(144, "isLoading");
      brIdNames.put(145, "isLockVisible");
      brIdNames.put(146, "isLocked");
      brIdNames.put(147, "isPageSelected");
      brIdNames.put(148, "isShowHome");
      brIdNames.put(149, "isSmartShelf");
      brIdNames.put(150, "isSmartTile");
      brIdNames.put(151, "isTablet");
      brIdNames.put(152, "isTextType");
      brIdNames.put(153, "isTvProviderLinkingRecommended");
      brIdNames.put(154, "isVisible");
      brIdNames.put(155, "isWatched");
      brIdNames.put(156, "item");
      brIdNames.put(157, "itemData");
      brIdNames.put(158, "itemShowMoreClick");
      brIdNames.put(159, "itemType");
      brIdNames.put(160, "itemVisibility");
      brIdNames.put(161, "items");
      brIdNames.put(162, "label");
      brIdNames.put(163, "landscape");
      brIdNames.put(164, "landscapeImage");
      brIdNames.put(165, "leftVideoFocusable");
      brIdNames.put(166, "line1Text");
      brIdNames.put(167, "line2Text");
      brIdNames.put(168, "live");
      brIdNames.put(169, "liveCtaViewModel");
      brIdNames.put(170, "liveFlag");
      brIdNames.put(171, "liveScheduleIndex");
      brIdNames.put(172, "loading");
      brIdNames.put(173, "loadingData");
      brIdNames.put(174, "loadingFinished");
      brIdNames.put(175, "lockKeyVisible");
      brIdNames.put(176, "logoCaption");
      brIdNames.put(177, "logoImage");
      brIdNames.put(178, "logoUrl");
      brIdNames.put(179, "logos");
      brIdNames.put(180, "longDescription");
      brIdNames.put(181, "longTitle");
      brIdNames.put(182, "marketingModule");
      brIdNames.put(183, "mediaId");
      brIdNames.put(184, "mediumDescription");
      brIdNames.put(185, "message");
      brIdNames.put(186, "messageSection");
      brIdNames.put(187, "modal");
      brIdNames.put(188, "movie");
      brIdNames.put(189, "name");
      brIdNames.put(190, "navViewModel");
      brIdNames.put(191, "newFlag");
      brIdNames.put(192, "nextOption");
      brIdNames.put(193, "nextVideoCountDownRunning");
      brIdNames.put(194, "nextVideoSecondsLeftToStartText");
      brIdNames.put(195, "nextVideoTimeoutLeftSeconds");
      brIdNames.put(196, "notificationData");
      brIdNames.put(197, "number");
      brIdNames.put(198, "onClickHandler");
      brIdNames.put(199, "onClickListener");
      brIdNames.put(200, "onPageChangeListener");
      brIdNames.put(201, "pageSelected");
      brIdNames.put(202, "percentViewed");
      brIdNames.put(203, "playbackViewModel");
      brIdNames.put(204, "playerEvent");
      brIdNames.put(205, "playerViewModel");
      brIdNames.put(206, "playlistInfo");
      brIdNames.put(207, "playlistItem");
      brIdNames.put(208, "playlistViewModel");
      brIdNames.put(209, "portraitImage");
      brIdNames.put(210, "position");
      brIdNames.put(211, "posterImage");
      brIdNames.put(212, "preferredProvider");
      brIdNames.put(213, "preferredProviders");
      brIdNames.put(214, "premiumShelf");
      brIdNames.put(215, "presenter");
      brIdNames.put(216, "program");
      brIdNames.put(217, "progress");
      brIdNames.put(218, "progressFloatValue");
      brIdNames.put(219, "progressShouldShow");
      brIdNames.put(220, "progressViewModel");
      brIdNames.put(221, "providers");
      brIdNames.put(222, "rating");
      brIdNames.put(223, "readMoreClicked");
      brIdNames.put(224, "recommendShow");
      brIdNames.put(225, "resourceOnWatchlist");
      brIdNames.put(226, "retryVisible");
      brIdNames.put(227, "scheduleItems");
      brIdNames.put(228, "scrollPageData");
      brIdNames.put(229, "searchClickHandler");
      brIdNames.put(230, "searchInfoLine");
      brIdNames.put(231, "searchText");
      brIdNames.put(232, "searchable");
      brIdNames.put(233, "season");
      brIdNames.put(234, "seasonAirDateText");
      brIdNames.put(235, "seasonFilterVisible");
      brIdNames.put(236, "seasonNumber");
      brIdNames.put(237, "seasonText");
      brIdNames.put(238, "seasons");
      brIdNames.put(239, "section");
      brIdNames.put(240, "selectableComponentList");
      brIdNames.put(241, "selected");
      brIdNames.put(242, "selectedItemImageUrl");
      brIdNames.put(243, "seriesItem");
      brIdNames.put(244, "seriesTile");
      brIdNames.put(245, "settingsItem");
      brIdNames.put(246, "settingsItemList");
      brIdNames.put(247, "settingsViewModel");
      brIdNames.put(248, "shelfSection");
      brIdNames.put(249, "shortDescription");
      brIdNames.put(250, "shortTitle");
      brIdNames.put(251, "shouldAnimateUp");
      brIdNames.put(252, "shouldDisableOuterRecyclerScrolling");
      brIdNames.put(253, "shouldShowExtraInfoInPlayerControls");
      brIdNames.put(254, "show");
      brIdNames.put(255, "showColor");
      brIdNames.put(256, "showData");
      brIdNames.put(257, "showDetailCategory");
      brIdNames.put(258, "showDetailEpisodeInfoLine");
      brIdNames.put(259, "showDetailEpisodeSeasonMinutesInfo");
      brIdNames.put(260, "showExists");
      brIdNames.put(261, "showHomeTopImage");
      brIdNames.put(262, "showName");
      brIdNames.put(263, "showNoResults");
      brIdNames.put(264, "showPeacockExternalLink");
      brIdNames.put(265, "showPeacockSuccess");
      brIdNames.put(266, "showSignedInOverlayScreen");
      brIdNames.put(267, "showsViewModel");
      brIdNames.put(268, "slideItem");
      brIdNames.put(269, "slideItemEventHandler");
      brIdNames.put(270, "slideShowSection");
      brIdNames.put(271, "smartTileCategory");
      brIdNames.put(272, "startTimeSuffix");
      brIdNames.put(273, "startTimeText");
      brIdNames.put(274, "storeLink");
      brIdNames.put(275, "subtitle");
      brIdNames.put(276, "subtitleExists");
      brIdNames.put(277, "subtitlesViewModel");
      brIdNames.put(278, "switchHandler");
      brIdNames.put(279, "synopsis");
      brIdNames.put(280, "tab1");
      brIdNames.put(281, "tab2");
      brIdNames.put(282, "tab3");
      brIdNames.put(283, "tabData");
      brIdNames.put(284, "tabs");
      brIdNames.put(285, "text");
      brIdNames.put(286, "textOpacity");
      brIdNames.put(287, "time");
      brIdNames.put(288, "timerContentDescription");
      brIdNames.put(289, "title");
      brIdNames.put(290, "titleText");
      brIdNames.put(291, "titleVisible");
      brIdNames.put(292, "titleWithSeasonText");
      brIdNames.put(293, "titlesViewModel");
      brIdNames.put(294, "toolbarTitleValue");
      brIdNames.put(295, "track");
      brIdNames.put(296, "transistionGradient");
      brIdNames.put(297, "tuneIn");
      brIdNames.put(298, "url");
      brIdNames.put(299, "uuid");
      brIdNames.put(300, "video");
      brIdNames.put(301, "videoController");
      brIdNames.put(302, "videoItem");
      brIdNames.put(303, "videoItem1");
      brIdNames.put(304, "videoItem2");
      brIdNames.put(305, "videoItem3");
      brIdNames.put(306, "videoStoryItem");
      brIdNames.put(307, "videoTile");
      brIdNames.put(308, "videos");
      brIdNames.put(309, "viewModel");
      brIdNames.put(310, "vilynxAnalyticsData");
      brIdNames.put(311, "vilynxCoordinator");
      brIdNames.put(312, "vilynxEnabled");
      brIdNames.put(313, "vilynxResponse");
      brIdNames.put(314, "visible");
      brIdNames.put(315, "watchLabel");
      brIdNames.put(316, "watched");
      brIdNames.put(317, "watchedVideoInfoLine");
      brIdNames.put(318, "watching");
      brIdNames.put(319, "watchlistEpisodeInfoLine");
      brIdNames.put(320, "whiteLogo");
      // Last entry: key 321 makes 322 entries in all, matching the capacity given above. A new id
      // would be 322 and needs a larger capacity to avoid a resize.
      brIdNames.put(321, "width");
    }
  }
}
