/*
 * Connects layout resource ids and root view tags to generated binding classes for this module's
 * data binding, and names binding variable ids as strings. getDataBinder turns a global layout id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag and
 * only builds the binding when that tag matches. getLayoutId runs the other way, from a tag string
 * to a layout id, and convertBrIdToString maps a variable id to its name. All lookup tables are
 * static, read-only after their static initializers run, and filled once when each class loads.
 */
package com.cylara.commonui.components.ui.brands;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.components.ui.brands.databinding.BrandLandingFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owns exactly one layout, brand_landing_fragment, while collectDependencies hands back mappers of
 * the other modules this one builds on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 always
   * means "not a layout of this module".
   */
  private static final int LAYOUT_BRANDLANDINGFRAGMENT = 1;

  /**
   * Capacity 1 matches the single layout entry put below; adding a layout means adding both a
   * constant and a put here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Keyed by the R.layout resource id that callers pass in, and valued by the local constant
    // that the switch statements in getDataBinder test.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_landing_fragment, LAYOUT_BRANDLANDINGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id outside this module the lookup yields 0, the if is skipped and the method
    // returns null at the end instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view tells which variant of the layout was inflated. A layout this
      // module owns but whose root carries no tag cannot be matched, so it throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BRANDLANDINGFRAGMENT: {
          // The constant string is the receiver of equals, so a tag that is not a String simply
          // compares false. Example: layoutId R.layout.brand_landing_fragment gives local 1, tag
          // "layout/brand_landing_fragment_0" builds the binding, and tag
          // "layout/brand_landing_fragment_1" reaches the throw below.
          if ("layout/brand_landing_fragment_0".equals(tag)) {
            return new BrandLandingFragmentBindingImpl(component, view);
          }
          // A known layout with an unexpected tag fails loudly here instead of returning null, so
          // a mismatch between the inflated layout and this table surfaces at once.
          throw new IllegalArgumentException("The tag for brand_landing_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array is what makes the views[0] access below safe from
    // a null pointer or index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload, so unknown layouts again end at
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of any later views in the array are not
      // checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The tag is still required here even though no case follows, so an owned layout with an
        // untagged first view throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for this module's layout the array overload returns null once
      // the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, which callers read as "no layout
    // here".
    if (tag == null) {
      return 0;
    }
    // A HashMap lookup that misses returns null, so the unboxing is guarded on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only a non-null value; a missing key becomes 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids outside 0 to 309 produce null rather
    // than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 equals the number of mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The mapper for the androidx base adapters, with the module mappers of this app listed after
    // it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylara.app.feature.multicc.mobile.DataBinderMapperImpl());
    result.add(new com.cylara.common.resources.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static initializer runs only the first time sKeys is used, in
   * getLayoutId. Code that only builds bindings never fills this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag string compared at the BrandLandingFragment case of getDataBinder
     * character for character. If they drift apart, getLayoutId resolves a tag that getDataBinder
     * then rejects.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // Example: getLayoutId("layout/brand_landing_fragment_0") returns
      // R.layout.brand_landing_fragment, and passing that id to getDataBinder maps it to local
      // constant 1.
      sKeys.put("layout/brand_landing_fragment_0", R.layout.brand_landing_fragment);
    }
  }

  /**
   * Another lazy holder class; its table is built on the first call to convertBrIdToString, not
   * when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 310 equals the number of entries, ids 0 through 309, so the array never grows while
     * the static block fills it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(310);

    static {
      // Id 0 is "_all", the data binding id that stands for a change to every property at once
      // rather than to one named variable.
      sKeys.put(0, "_all");
      // From here on, ids rise by one for each name and the names run in alphabetical order, so
      // each entry's id is one more than the one before it.
      sKeys.put(1, "aboutCategory");
      sKeys.put(2, "accessibilityEnabled");
      sKeys.put(3, "airDateText");
      sKeys.put(4, "algoliaHit");
      sKeys.put(5, "alternateIsShow");
      sKeys.put(6, "appLogoCaption");
      sKeys.put(7, "appTuneIn");
      sKeys.put(8, "appVersionSettings");
      sKeys.put(9, "applyHighlight");
      sKeys.put(10, "audioDescription");
      sKeys.put(11, "audioState");
      sKeys.put(12, "authAction");
      sKeys.put(13, "authMessage");
      sKeys.put(14, "authType");
      sKeys.put(15, "availableIncluded");
      sKeys.put(16, "backToStartVisibility");
      sKeys.put(17, "bffViewModel");
      sKeys.put(18, "bgOpacity");
      sKeys.put(19, "bodyText");
      sKeys.put(20, "brandCaption");
      sKeys.put(21, "brandLogo");
      sKeys.put(22, "buffering");
      sKeys.put(23, "buttonLeftText");
      sKeys.put(24, "buttonRightText");
      sKeys.put(25, "cTAColor");
      sKeys.put(26, "cTATitle");
      sKeys.put(27, "calc");
      sKeys.put(28, "callToAction");
      sKeys.put(29, "callback");
      sKeys.put(30, "cancelButtonText");
      sKeys.put(31, "cancelClickListener");
      sKeys.put(32, "captionsViewModel");
      sKeys.put(33, "cardViewmodel");
      sKeys.put(34, "carouselCurrentPosition");
      sKeys.put(35, "carouselPageChangeCallback");
      sKeys.put(36, "carouselShouldAnimate");
      sKeys.put(37, "categories");
      sKeys.put(38, "clickHandler");
      sKeys.put(39, "clickListener");
      sKeys.put(40, "clip");
      sKeys.put(41, "clipCategory");
      sKeys.put(42, "clipInfoLine");
      sKeys.put(43, "clipOrMovieRatingText");
      sKeys.put(44, "closeVisible");
      sKeys.put(45, "colorCaption");
      sKeys.put(46, "colorName");
      sKeys.put(47, "colorValue");
      sKeys.put(48, "colors");
      sKeys.put(49, "colour");
      sKeys.put(50, "compactHeroImage");
      sKeys.put(51, "confirmButtonText");
      sKeys.put(52, "contentDescription");
      sKeys.put(53, "contentScrollView");
      sKeys.put(54, "controller");
      sKeys.put(55, "coverImage");
      sKeys.put(56, "creditsAvailable");
      sKeys.put(57, "currentEndCardParent");
      sKeys.put(58, "darkModalData");
      sKeys.put(59, "data");
      sKeys.put(60, "dataError");
      sKeys.put(61, "date");
      sKeys.put(62, "dateText");
      sKeys.put(63, "dayOfWeekText");
      sKeys.put(64, "defaultButton");
      sKeys.put(65, "defaultShows");
      sKeys.put(66, "description");
      sKeys.put(67, "descriptionData");
      sKeys.put(68, "descriptionText");
      sKeys.put(69, "destinationType");
      sKeys.put(70, "detailedInfoLine");
      sKeys.put(71, "drawableResourceId");
      sKeys.put(72, "durationText");
      sKeys.put(73, "editorialShelveCategory");
      sKeys.put(74, "email");
      sKeys.put(75, "endCardBFF");
      sKeys.put(76, "endCardParent");
      sKeys.put(77, "environment");
      sKeys.put(78, "episodeCategory");
      sKeys.put(79, "episodeNumber");
      sKeys.put(80, "error");
      sKeys.put(81, "errorData");
      sKeys.put(82, "errorLoading");
      sKeys.put(83, "errorViewModel");
      sKeys.put(84, "eventHandler");
      sKeys.put(85, "expandable");
      sKeys.put(86, "featuredSectionState");
      sKeys.put(87, "finishedLoading");
      sKeys.put(88, "flag");
      sKeys.put(89, "flagString");
      sKeys.put(90, "focus");
      sKeys.put(91, "focusChangeListener");
      sKeys.put(92, "focused");
      sKeys.put(93, "forcedUpdateConfig");
      sKeys.put(94, "forkScreenVariant");
      sKeys.put(95, "fragment");
      sKeys.put(96, "fragmentManager");
      sKeys.put(97, "genre");
      sKeys.put(98, "globalkeyart");
      sKeys.put(99, "gradientColor");
      sKeys.put(100, "gradientEnd");
      sKeys.put(101, "gradientStart");
      sKeys.put(102, "gridSection");
      sKeys.put(103, "guid");
      sKeys.put(104, "guideEvent");
      sKeys.put(105, "guideEventsHandler");
      // Ids near the middle of the table follow the same step; for example id 209 names
      // "progressShouldShow" and id 210 names "progressViewModel".
      sKeys.put(106, "hasBackButton");
      sKeys.put(107, "hasConfigurationChanged");
      sKeys.put(108, "headerTitle");
      sKeys.put(109, "headline");
      sKeys.put(110, "height");
      sKeys.put(111, "heroImage");
      sKeys.put(112, "heroSection");
      sKeys.put(113, "hits");
      sKeys.put(114, "htmlContent");
      sKeys.put(115, "image");
      sKeys.put(116, "image1");
      sKeys.put(117, "image2");
      sKeys.put(118, "image3");
      sKeys.put(119, "images");
      sKeys.put(120, "indexTitle");
      sKeys.put(121, "indicatorAlignment");
      sKeys.put(122, "infoLine");
      sKeys.put(123, "infoLineText");
      sKeys.put(124, "input");
      sKeys.put(125, "internalId");
      sKeys.put(126, "isBrandInPackage");
      sKeys.put(127, "isChromeCastVisible");
      sKeys.put(128, "isClip");
      sKeys.put(129, "isClipOrMovie");
      sKeys.put(130, "isCloseButtonShowing");
      sKeys.put(131, "isClosedCaptions");
      sKeys.put(132, "isCurrentChannel");
      sKeys.put(133, "isEnded");
      sKeys.put(134, "isFocused");
      sKeys.put(135, "isFree");
      sKeys.put(136, "isFromSettings");
      sKeys.put(137, "isLandscape");
      sKeys.put(138, "isLightBg");
      sKeys.put(139, "isLoading");
      sKeys.put(140, "isLockVisible");
      sKeys.put(141, "isLocked");
      sKeys.put(142, "isPageSelected");
      sKeys.put(143, "isShowHome");
      sKeys.put(144, "isSmartShelf");
      sKeys.put(145, "isSmartTile");
      sKeys.put(146, "isTablet");
      sKeys.put(147, "isTextType");
      sKeys.put(148, "isTvProviderLinkingRecommended");
      sKeys.put(149, "isVisible");
      sKeys.put(150, "isWatched");
      sKeys.put(151, "item");
      sKeys.put(152, "itemData");
      sKeys.put(153, "itemShowMoreClick");
      sKeys.put(154, "itemType");
      sKeys.put(155, "itemVisibility");
      sKeys.put(156, "items");
      sKeys.put(157, "label");
      sKeys.put(158, "landscape");
      sKeys.put(159, "landscapeImage");
      sKeys.put(160, "leftVideoFocusable");
      sKeys.put(161, "line1Text");
      sKeys.put(162, "line2Text");
      sKeys.put(163, "live");
      sKeys.put(164, "liveFlag");
      sKeys.put(165, "liveScheduleIndex");
      sKeys.put(166, "loading");
      sKeys.put(167, "loadingData");
      sKeys.put(168, "loadingFinished");
      sKeys.put(169, "lockKeyVisible");
      sKeys.put(170, "logoCaption");
      sKeys.put(171, "logoImage");
      sKeys.put(172, "logoUrl");
      sKeys.put(173, "logos");
      sKeys.put(174, "longDescription");
      sKeys.put(175, "longTitle");
      sKeys.put(176, "marketingModule");
      sKeys.put(177, "mediaId");
      sKeys.put(178, "mediumDescription");
      sKeys.put(179, "message");
      sKeys.put(180, "messageSection");
      sKeys.put(181, "modal");
      sKeys.put(182, "movie");
      sKeys.put(183, "name");
      sKeys.put(184, "newFlag");
      sKeys.put(185, "nextOption");
      sKeys.put(186, "nextVideoCountDownRunning");
      sKeys.put(187, "nextVideoSecondsLeftToStartText");
      sKeys.put(188, "nextVideoTimeoutLeftSeconds");
      sKeys.put(189, "notificationData");
      sKeys.put(190, "number");
      sKeys.put(191, "onClickHandler");
      sKeys.put(192, "onClickListener");
      sKeys.put(193, "onPageChangeListener");
      sKeys.put(194, "pageSelected");
      sKeys.put(195, "percentViewed");
      sKeys.put(196, "playerEvent");
      // Names that share a prefix get neighbouring ids, such as 298 to 301 for the four "vilynx"
      // variables.
      sKeys.put(197, "playerViewModel");
      sKeys.put(198, "playlistItem");
      sKeys.put(199, "portraitImage");
      sKeys.put(200, "position");
      sKeys.put(201, "posterImage");
      sKeys.put(202, "preferredProvider");
      sKeys.put(203, "preferredProviders");
      sKeys.put(204, "premiumShelf");
      sKeys.put(205, "presenter");
      sKeys.put(206, "program");
      sKeys.put(207, "progress");
      sKeys.put(208, "progressFloatValue");
      sKeys.put(209, "progressShouldShow");
      sKeys.put(210, "progressViewModel");
      sKeys.put(211, "providers");
      sKeys.put(212, "rating");
      sKeys.put(213, "readMoreClicked");
      sKeys.put(214, "recommendShow");
      sKeys.put(215, "resourceOnWatchlist");
      sKeys.put(216, "retryVisible");
      sKeys.put(217, "scheduleItems");
      sKeys.put(218, "scrollPageData");
      sKeys.put(219, "searchClickHandler");
      sKeys.put(220, "searchInfoLine");
      sKeys.put(221, "searchText");
      sKeys.put(222, "searchable");
      sKeys.put(223, "season");
      sKeys.put(224, "seasonAirDateText");
      sKeys.put(225, "seasonFilterVisible");
      sKeys.put(226, "seasonNumber");
      sKeys.put(227, "seasonText");
      sKeys.put(228, "seasons");
      sKeys.put(229, "section");
      sKeys.put(230, "selectableComponentList");
      sKeys.put(231, "selected");
      sKeys.put(232, "selectedItemImageUrl");
      sKeys.put(233, "seriesItem");
      sKeys.put(234, "seriesTile");
      sKeys.put(235, "settingsItem");
      sKeys.put(236, "settingsItemList");
      sKeys.put(237, "settingsViewModel");
      sKeys.put(238, "shelfSection");
      sKeys.put(239, "shortDescription");
      sKeys.put(240, "shortTitle");
      sKeys.put(241, "shouldAnimateUp");
      sKeys.put(242, "shouldDisableOuterRecyclerScrolling");
      sKeys.put(243, "shouldShowExtraInfoInPlayerControls");
      sKeys.put(244, "show");
      sKeys.put(245, "showColor");
      sKeys.put(246, "showData");
      sKeys.put(247, "showDetailCategory");
      sKeys.put(248, "showDetailEpisodeInfoLine");
      sKeys.put(249, "showDetailEpisodeSeasonMinutesInfo");
      sKeys.put(250, "showExists");
      sKeys.put(251, "showHomeTopImage");
      sKeys.put(252, "showName");
      sKeys.put(253, "showNoResults");
      sKeys.put(254, "showPeacockExternalLink");
      sKeys.put(255, "showPeacockSuccess");
      sKeys.put(256, "showSignedInOverlayScreen");
      sKeys.put(257, "showsViewModel");
      sKeys.put(258, "slideItem");
      sKeys.put(259, "slideItemEventHandler");
      sKeys.put(260, "slideShowSection");
      sKeys.put(261, "smartTileCategory");
      sKeys.put(262, "startTimeSuffix");
      sKeys.put(263, "startTimeText");
      sKeys.put(264, "storeLink");
      sKeys.put(265, "subtitle");
      sKeys.put(266, "subtitleExists");
      sKeys.put(267, "switchHandler");
      sKeys.put(268, "synopsis");
      sKeys.put(269, "tab1");
      sKeys.put(270, "tab2");
      sKeys.put(271, "tab3");
      sKeys.put(272, "tabData");
      sKeys.put(273, "tabs");
      sKeys.put(274, "text");
      sKeys.put(275, "textOpacity");
      sKeys.put(276, "time");
      sKeys.put(277, "timerContentDescription");
      sKeys.put(278, "title");
      sKeys.put(279, "titleText");
      sKeys.put(280, "titleVisible");
      sKeys.put(281, "titleWithSeasonText");
      sKeys.put(282, "toolbarTitleValue");
      sKeys.put(283, "track");
      sKeys.put(284, "transistionGradient");
      sKeys.put(285, "tuneIn");
      sKeys.put(286, "url");
      sKeys.put(287, "uuid");
      sKeys.put(288, "video");
      sKeys.put(289, "videoController");
      sKeys.put(290, "videoItem");
      sKeys.put(291, "videoItem1");
      sKeys.put(292, "videoItem2");
      sKeys.put(293, "videoItem3");
      sKeys.put(294, "videoStoryItem");
      sKeys.put(295, "videoTile");
      sKeys.put(296, "videos");
      sKeys.put(297, "viewModel");
      sKeys.put(298, "vilynxAnalyticsData");
      sKeys.put(299, "vilynxCoordinator");
      sKeys.put(300, "vilynxEnabled");
      sKeys.put(301, "vilynxResponse");
      sKeys.put(302, "visible");
      sKeys.put(303, "watchLabel");
      sKeys.put(304, "watched");
      sKeys.put(305, "watchedVideoInfoLine");
      sKeys.put(306, "watching");
      sKeys.put(307, "watchlistEpisodeInfoLine");
      sKeys.put(308, "whiteLogo");
      // 309 is the highest id in the table; any larger or negative id makes convertBrIdToString
      // return null.
      sKeys.put(309, "width");
    }
  }
}
