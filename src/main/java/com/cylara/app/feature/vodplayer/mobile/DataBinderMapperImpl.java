/*
 * Maps the vod player module's layout resources to their binding classes and back. A static
 * SparseIntArray turns each of 22 resource ids into a local number from 1 to 22. getDataBinder
 * switches on that number, checks the root view's tag against the expected "layout/..._0" string
 * and builds the matching binding. getLayoutId goes the other way through a tag-to-resource
 * HashMap, and convertBrIdToString reads a table of 158 variable names keyed 0 to 157. All tables
 * are filled in static initializers and only read afterward, and collectDependencies returns four
 * further mappers for the caller to search.
 */
package com.cylara.app.feature.vodplayer.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.app.feature.vodplayer.mobile.databinding.ActivityFeatureVodPlayerMobileBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.FragmentVodPlayerBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.FragmentVodPlayerChromecastBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodAuthButtonLoadingContentBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBffBrandInPackageDimOverlayBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBffSectionLandscapeBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBffSectionVideoItemLandscapeNewBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBffSectionVideoItemPortraitNewBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBffVideoLockViewBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodBrandTileLogoViewBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodFragmentPlaylistLandscapeBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodFragmentPlaylistPortraitBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodDetailsBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodIncludeControlsToolbarBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodIncludeInactiveTimeoutDialogBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodIncludePlaylistHeaderStaticPortraitBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodIncludePlaylistHeaderStickyPortraitBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodViewMoreEpisodesItemBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodViewVideoAdBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodViewVideoPlayerControlsBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodViewVideoProgressChromecastBindingImpl;
import com.cylara.app.feature.vodplayer.mobile.databinding.VodViewWatchedLayerBffBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 22 with no gaps. Zero is left free because
   * SparseIntArray.get returns 0 for a missing key, so any value above 0 means the layout belongs
   * to this module.
   */
  private static final int LAYOUT_ACTIVITYFEATUREVODPLAYERMOBILE = 1;

  private static final int LAYOUT_FRAGMENTVODPLAYER = 2;

  private static final int LAYOUT_FRAGMENTVODPLAYERCHROMECAST = 3;

  private static final int LAYOUT_VODAUTHBUTTONLOADINGCONTENT = 4;

  private static final int LAYOUT_VODBFFBRANDINPACKAGEDIMOVERLAY = 5;

  private static final int LAYOUT_VODBFFSECTIONLANDSCAPE = 6;

  private static final int LAYOUT_VODBFFSECTIONVIDEOITEMLANDSCAPENEW = 7;

  private static final int LAYOUT_VODBFFSECTIONVIDEOITEMPORTRAITNEW = 8;

  private static final int LAYOUT_VODBFFVIDEOLOCKVIEW = 9;

  private static final int LAYOUT_VODBRANDTILELOGOVIEW = 10;

  private static final int LAYOUT_VODFRAGMENTPLAYLISTLANDSCAPE = 11;

  private static final int LAYOUT_VODFRAGMENTPLAYLISTPORTRAIT = 12;

  private static final int LAYOUT_VODFRAGMENTVIDEODETAILS = 13;

  private static final int LAYOUT_VODINCLUDECONTROLSTOOLBAR = 14;

  private static final int LAYOUT_VODINCLUDEINACTIVETIMEOUTDIALOG = 15;

  private static final int LAYOUT_VODINCLUDEPLAYLISTHEADERSTATICPORTRAIT = 16;

  private static final int LAYOUT_VODINCLUDEPLAYLISTHEADERSTICKYPORTRAIT = 17;

  private static final int LAYOUT_VODVIEWMOREEPISODESITEM = 18;

  private static final int LAYOUT_VODVIEWVIDEOAD = 19;

  private static final int LAYOUT_VODVIEWVIDEOPLAYERCONTROLS = 20;

  private static final int LAYOUT_VODVIEWVIDEOPROGRESSCHROMECAST = 21;

  /**
   * 22 is the highest local number and equals the capacity given to layoutIdsByKey. Adding a
   * layout needs a new number, a new put and a new switch case together.
   */
  private static final int LAYOUT_VODVIEWWATCHEDLAYERBFF = 22;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; written once in the
   * static block and read only by the two getDataBinder overloads.
   */
  private static final SparseIntArray layoutIdsByKey = new SparseIntArray(22);

  static {
    // Each put pairs a resource id with its local number, so the switch in getDataBinder can use
    // the constant numbers as case labels. If two puts shared a resource id, the later one would
    // overwrite the earlier.
    layoutIdsByKey.put(R.layout.activity_feature_vod_player_mobile, LAYOUT_ACTIVITYFEATUREVODPLAYERMOBILE);
    layoutIdsByKey.put(R.layout.fragment_vod_player, LAYOUT_FRAGMENTVODPLAYER);
    layoutIdsByKey.put(R.layout.fragment_vod_player_chromecast, LAYOUT_FRAGMENTVODPLAYERCHROMECAST);
    layoutIdsByKey.put(R.layout.vod_auth_button_loading_content, LAYOUT_VODAUTHBUTTONLOADINGCONTENT);
    layoutIdsByKey.put(R.layout.vod_bff_brand_in_package_dim_overlay, LAYOUT_VODBFFBRANDINPACKAGEDIMOVERLAY);
    layoutIdsByKey.put(R.layout.vod_bff_section_landscape, LAYOUT_VODBFFSECTIONLANDSCAPE);
    layoutIdsByKey.put(R.layout.vod_bff_section_video_item_landscape_new, LAYOUT_VODBFFSECTIONVIDEOITEMLANDSCAPENEW);
    layoutIdsByKey.put(R.layout.vod_bff_section_video_item_portrait_new, LAYOUT_VODBFFSECTIONVIDEOITEMPORTRAITNEW);
    layoutIdsByKey.put(R.layout.vod_bff_video_lock_view, LAYOUT_VODBFFVIDEOLOCKVIEW);
    layoutIdsByKey.put(R.layout.vod_brand_tile_logo_view, LAYOUT_VODBRANDTILELOGOVIEW);
    layoutIdsByKey.put(R.layout.vod_fragment_playlist_landscape, LAYOUT_VODFRAGMENTPLAYLISTLANDSCAPE);
    layoutIdsByKey.put(R.layout.vod_fragment_playlist_portrait, LAYOUT_VODFRAGMENTPLAYLISTPORTRAIT);
    layoutIdsByKey.put(R.layout.vod_fragment_video_details, LAYOUT_VODFRAGMENTVIDEODETAILS);
    layoutIdsByKey.put(R.layout.vod_include_controls_toolbar, LAYOUT_VODINCLUDECONTROLSTOOLBAR);
    layoutIdsByKey.put(R.layout.vod_include_inactive_timeout_dialog, LAYOUT_VODINCLUDEINACTIVETIMEOUTDIALOG);
    layoutIdsByKey.put(R.layout.vod_include_playlist_header_static_portrait, LAYOUT_VODINCLUDEPLAYLISTHEADERSTATICPORTRAIT);
    layoutIdsByKey.put(R.layout.vod_include_playlist_header_sticky_portrait, LAYOUT_VODINCLUDEPLAYLISTHEADERSTICKYPORTRAIT);
    layoutIdsByKey.put(R.layout.vod_view_more_episodes_item, LAYOUT_VODVIEWMOREEPISODESITEM);
    layoutIdsByKey.put(R.layout.vod_view_video_ad, LAYOUT_VODVIEWVIDEOAD);
    layoutIdsByKey.put(R.layout.vod_view_video_player_controls, LAYOUT_VODVIEWVIDEOPLAYERCONTROLS);
    layoutIdsByKey.put(R.layout.vod_view_video_progress_chromecast, LAYOUT_VODVIEWVIDEOPROGRESSCHROMECAST);
    // After this block the table holds 22 entries, one per local number, so get can only return 0
    // or a number that has a case below.
    layoutIdsByKey.put(R.layout.vod_view_watched_layer_bff, LAYOUT_VODVIEWWATCHEDLAYERBFF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a resource id this table does not hold, get returns 0, the branch is skipped and the
    // method returns null without reading the tag.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails with RuntimeException for every
      // known layout. A null view throws NullPointerException here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default case is needed: localizedLayoutId can only be 1 to 22 here, and each case
      // either returns or throws, so control never falls out of the switch.
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.activity_feature_vod_player_mobile gives 1. A tag equal to
        // "layout/activity_feature_vod_player_mobile_0" then wraps the view in a new
        // ActivityFeatureVodPlayerMobileBindingImpl.
        case  LAYOUT_ACTIVITYFEATUREVODPLAYERMOBILE: {
          // The literal is the receiver of equals, so a tag that is not a String compares false
          // instead of causing a cast error, and the throw below reports it through its toString.
          if ("layout/activity_feature_vod_player_mobile_0".equals(tag)) {
            return new ActivityFeatureVodPlayerMobileBindingImpl(bindingComponent, view);
          }
          // A tag that is present but names another layout raises IllegalArgumentException, kept
          // apart from the RuntimeException thrown above for a missing tag.
          throw new IllegalArgumentException("The tag for activity_feature_vod_player_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVODPLAYER: {
          if ("layout/fragment_vod_player_0".equals(tag)) {
            return new FragmentVodPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vod_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVODPLAYERCHROMECAST: {
          if ("layout/fragment_vod_player_chromecast_0".equals(tag)) {
            return new FragmentVodPlayerChromecastBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vod_player_chromecast is invalid. Received: " + tag);
        }
        case  LAYOUT_VODAUTHBUTTONLOADINGCONTENT: {
          if ("layout/vod_auth_button_loading_content_0".equals(tag)) {
            return new VodAuthButtonLoadingContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_auth_button_loading_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VODBFFBRANDINPACKAGEDIMOVERLAY: {
          if ("layout/vod_bff_brand_in_package_dim_overlay_0".equals(tag)) {
            return new VodBffBrandInPackageDimOverlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_bff_brand_in_package_dim_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_VODBFFSECTIONLANDSCAPE: {
          if ("layout/vod_bff_section_landscape_0".equals(tag)) {
            return new VodBffSectionLandscapeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_bff_section_landscape is invalid. Received: " + tag);
        }
        // The landscape and portrait item layouts have separate numbers, 7 and 8, and separate
        // binding classes. A portrait view passed with the landscape id fails this tag test and
        // throws.
        case  LAYOUT_VODBFFSECTIONVIDEOITEMLANDSCAPENEW: {
          if ("layout/vod_bff_section_video_item_landscape_new_0".equals(tag)) {
            return new VodBffSectionVideoItemLandscapeNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_bff_section_video_item_landscape_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VODBFFSECTIONVIDEOITEMPORTRAITNEW: {
          if ("layout/vod_bff_section_video_item_portrait_new_0".equals(tag)) {
            return new VodBffSectionVideoItemPortraitNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_bff_section_video_item_portrait_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VODBFFVIDEOLOCKVIEW: {
          if ("layout/vod_bff_video_lock_view_0".equals(tag)) {
            return new VodBffVideoLockViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_bff_video_lock_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VODBRANDTILELOGOVIEW: {
          if ("layout/vod_brand_tile_logo_view_0".equals(tag)) {
            return new VodBrandTileLogoViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_brand_tile_logo_view is invalid. Received: " + tag);
        }
        // The playlist layouts are split the same way, 11 for landscape and 12 for portrait, and
        // each accepts only its own tag.
        case  LAYOUT_VODFRAGMENTPLAYLISTLANDSCAPE: {
          if ("layout/vod_fragment_playlist_landscape_0".equals(tag)) {
            return new VodFragmentPlaylistLandscapeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_fragment_playlist_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_VODFRAGMENTPLAYLISTPORTRAIT: {
          if ("layout/vod_fragment_playlist_portrait_0".equals(tag)) {
            return new VodFragmentPlaylistPortraitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_fragment_playlist_portrait is invalid. Received: " + tag);
        }
        // Layout vod_fragment_video_details is bound by VodDetailsBindingImpl, so a search for a
        // class named after the layout will not find it.
        case  LAYOUT_VODFRAGMENTVIDEODETAILS: {
          if ("layout/vod_fragment_video_details_0".equals(tag)) {
            return new VodDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_fragment_video_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VODINCLUDECONTROLSTOOLBAR: {
          if ("layout/vod_include_controls_toolbar_0".equals(tag)) {
            return new VodIncludeControlsToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_include_controls_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VODINCLUDEINACTIVETIMEOUTDIALOG: {
          if ("layout/vod_include_inactive_timeout_dialog_0".equals(tag)) {
            return new VodIncludeInactiveTimeoutDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_include_inactive_timeout_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VODINCLUDEPLAYLISTHEADERSTATICPORTRAIT: {
          if ("layout/vod_include_playlist_header_static_portrait_0".equals(tag)) {
            return new VodIncludePlaylistHeaderStaticPortraitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_include_playlist_header_static_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_VODINCLUDEPLAYLISTHEADERSTICKYPORTRAIT: {
          if ("layout/vod_include_playlist_header_sticky_portrait_0".equals(tag)) {
            return new VodIncludePlaylistHeaderStickyPortraitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_include_playlist_header_sticky_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_VODVIEWMOREEPISODESITEM: {
          if ("layout/vod_view_more_episodes_item_0".equals(tag)) {
            return new VodViewMoreEpisodesItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_view_more_episodes_item is invalid. Received: " + tag);
        }
        // Example: layoutId R.layout.vod_view_video_ad maps to 19. The tag
        // "layout/vod_view_video_ad_0" builds a VodViewVideoAdBindingImpl, while any other tag,
        // such as that of vod_view_video_player_controls, throws with that tag in the message.
        case  LAYOUT_VODVIEWVIDEOAD: {
          if ("layout/vod_view_video_ad_0".equals(tag)) {
            return new VodViewVideoAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_view_video_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VODVIEWVIDEOPLAYERCONTROLS: {
          if ("layout/vod_view_video_player_controls_0".equals(tag)) {
            return new VodViewVideoPlayerControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_view_video_player_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_VODVIEWVIDEOPROGRESSCHROMECAST: {
          if ("layout/vod_view_video_progress_chromecast_0".equals(tag)) {
            return new VodViewVideoProgressChromecastBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_view_video_progress_chromecast is invalid. Received: " + tag);
        }
        // This is the last case, number 22. A layout added to the table without its own case would
        // pass the tag check, leave the switch and return null.
        case  LAYOUT_VODVIEWWATCHEDLAYERBFF: {
          if ("layout/vod_view_watched_layer_bff_0".equals(tag)) {
            return new VodViewWatchedLayerBffBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vod_view_watched_layer_bff is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from layoutIdsByKey, because every case above returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    // Only the first view's tag is checked; the remaining views are never read.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from a view array, so even when the tag check passes, this overload
    // returns null for all 22 layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is queried, since no entry uses a null key.
    if(tag == null) {
      return 0;
    }
    // This is the reverse of the switch: "layout/fragment_vod_player_0" gives
    // R.layout.fragment_vod_player. An unknown tag gives null, which becomes 0 because unboxing
    // null into the int return would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 157 return their name. Any other id, negative ones included, gets null from
    // SparseArray.get, and that null is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 equals the number of mappers added below. Each call builds new instances
    // and a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylara.app.feature.multicc.mobile.DataBinderMapperImpl());
    // This mapper's own list also contains the base adapters mapper, so that class appears twice
    // across the collected lists.
    result.add(new com.cylara.app.feature.vodplayer.domain.DataBinderMapperImpl());
    result.add(new com.cylara.commonui.utils.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * With capacity 22, HashMap allocates 32 buckets with a resize threshold of 24 at the default
     * load factor of 0.75, so the 22 puts below never cause a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Keys are the same strings the switch in getDataBinder compares against, so each key must
      // stay identical to its case literal for a tag to resolve both ways.
      sKeys.put("layout/activity_feature_vod_player_mobile_0", R.layout.activity_feature_vod_player_mobile);
      sKeys.put("layout/fragment_vod_player_0", R.layout.fragment_vod_player);
      sKeys.put("layout/fragment_vod_player_chromecast_0", R.layout.fragment_vod_player_chromecast);
      sKeys.put("layout/vod_auth_button_loading_content_0", R.layout.vod_auth_button_loading_content);
      sKeys.put("layout/vod_bff_brand_in_package_dim_overlay_0", R.layout.vod_bff_brand_in_package_dim_overlay);
      sKeys.put("layout/vod_bff_section_landscape_0", R.layout.vod_bff_section_landscape);
      sKeys.put("layout/vod_bff_section_video_item_landscape_new_0", R.layout.vod_bff_section_video_item_landscape_new);
      sKeys.put("layout/vod_bff_section_video_item_portrait_new_0", R.layout.vod_bff_section_video_item_portrait_new);
      sKeys.put("layout/vod_bff_video_lock_view_0", R.layout.vod_bff_video_lock_view);
      sKeys.put("layout/vod_brand_tile_logo_view_0", R.layout.vod_brand_tile_logo_view);
      sKeys.put("layout/vod_fragment_playlist_landscape_0", R.layout.vod_fragment_playlist_landscape);
      sKeys.put("layout/vod_fragment_playlist_portrait_0", R.layout.vod_fragment_playlist_portrait);
      sKeys.put("layout/vod_fragment_video_details_0", R.layout.vod_fragment_video_details);
      sKeys.put("layout/vod_include_controls_toolbar_0", R.layout.vod_include_controls_toolbar);
      sKeys.put("layout/vod_include_inactive_timeout_dialog_0", R.layout.vod_include_inactive_timeout_dialog);
      sKeys.put("layout/vod_include_playlist_header_static_portrait_0", R.layout.vod_include_playlist_header_static_portrait);
      sKeys.put("layout/vod_include_playlist_header_sticky_portrait_0", R.layout.vod_include_playlist_header_sticky_portrait);
      sKeys.put("layout/vod_view_more_episodes_item_0", R.layout.vod_view_more_episodes_item);
      sKeys.put("layout/vod_view_video_ad_0", R.layout.vod_view_video_ad);
      sKeys.put("layout/vod_view_video_player_controls_0", R.layout.vod_view_video_player_controls);
      sKeys.put("layout/vod_view_video_progress_chromecast_0", R.layout.vod_view_video_progress_chromecast);
      // After this block the map holds 22 entries, matching layoutIdsByKey one for one by resource
      // id.
      sKeys.put("layout/vod_view_watched_layer_bff_0", R.layout.vod_view_watched_layer_bff);
    }
  }

  private static class InnerBrLookup {
    /**
     * Capacity 158 covers ids 0 to 157 exactly, so the puts below never grow the arrays.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(158);

    static {
      // Id 0 maps to "_all" here, as in the domain module's table, so both mappers give the same
      // answer for it.
      sKeys.put(0, "_all");
      // Ids are put in ascending order, so each put lands at the end of SparseArray's sorted key
      // array and no existing entry is shifted.
      sKeys.put(1, "aboutCategory");
      sKeys.put(2, "adViewModel");
      sKeys.put(3, "airDateText");
      sKeys.put(4, "appTuneIn");
      sKeys.put(5, "applyHighlight");
      sKeys.put(6, "audioDescription");
      sKeys.put(7, "authType");
      sKeys.put(8, "availableIncluded");
      sKeys.put(9, "buffering");
      sKeys.put(10, "cTAColor");
      sKeys.put(11, "cTATitle");
      sKeys.put(12, "callToAction");
      sKeys.put(13, "callback");
      sKeys.put(14, "cancelButtonText");
      sKeys.put(15, "chromecastViewModel");
      sKeys.put(16, "clip");
      sKeys.put(17, "clipCategory");
      sKeys.put(18, "clipInfoLine");
      sKeys.put(19, "clipOrMovieRatingText");
      sKeys.put(20, "closeVisible");
      sKeys.put(21, "colorName");
      sKeys.put(22, "colorValue");
      sKeys.put(23, "colors");
      sKeys.put(24, "colour");
      sKeys.put(25, "compactHeroImage");
      sKeys.put(26, "confirmButtonText");
      sKeys.put(27, "controlsViewModel");
      sKeys.put(28, "coverImage");
      sKeys.put(29, "date");
      sKeys.put(30, "dateText");
      sKeys.put(31, "dayOfWeekText");
      sKeys.put(32, "description");
      sKeys.put(33, "descriptionText");
      sKeys.put(34, "detailedInfoLine");
      sKeys.put(35, "detailsViewModel");
      sKeys.put(36, "drawableResourceId");
      sKeys.put(37, "durationText");
      sKeys.put(38, "editorialShelveCategory");
      sKeys.put(39, "episodeCategory");
      sKeys.put(40, "episodeNumber");
      sKeys.put(41, "errorViewModel");
      sKeys.put(42, "expandable");
      sKeys.put(43, "flag");
      sKeys.put(44, "flagString");
      sKeys.put(45, "genre");
      sKeys.put(46, "globalkeyart");
      sKeys.put(47, "gradientEnd");
      sKeys.put(48, "gradientStart");
      sKeys.put(49, "guid");
      sKeys.put(50, "hasConfigurationChanged");
      sKeys.put(51, "headerView");
      sKeys.put(52, "headline");
      sKeys.put(53, "heroImage");
      sKeys.put(54, "image");
      sKeys.put(55, "images");
      sKeys.put(56, "indexTitle");
      sKeys.put(57, "infoLine");
      sKeys.put(58, "internalId");
      sKeys.put(59, "isBrandInPackage");
      sKeys.put(60, "isClipOrMovie");
      sKeys.put(61, "isFocused");
      sKeys.put(62, "isLoading");
      sKeys.put(63, "isLockVisible");
      sKeys.put(64, "isShowHome");
      sKeys.put(65, "isSmartTile");
      sKeys.put(66, "isVisible");
      sKeys.put(67, "item");
      sKeys.put(68, "itemType");
      sKeys.put(69, "items");
      sKeys.put(70, "label");
      sKeys.put(71, "landscapeImage");
      sKeys.put(72, "line1Text");
      sKeys.put(73, "line2Text");
      sKeys.put(74, "live");
      // Names appear sorted by character code, uppercase before lowercase (so "cTAColor" precedes
      // "callToAction"), and the ids count up by one with no gaps.
      sKeys.put(75, "liveCtaViewModel");
      sKeys.put(76, "liveFlag");
      sKeys.put(77, "liveScheduleIndex");
      sKeys.put(78, "loading");
      sKeys.put(79, "loadingData");
      sKeys.put(80, "loadingFinished");
      sKeys.put(81, "logoCaption");
      sKeys.put(82, "logoImage");
      sKeys.put(83, "logoUrl");
      sKeys.put(84, "logos");
      sKeys.put(85, "longDescription");
      sKeys.put(86, "longTitle");
      sKeys.put(87, "mediaId");
      sKeys.put(88, "mediumDescription");
      sKeys.put(89, "message");
      sKeys.put(90, "movie");
      sKeys.put(91, "name");
      sKeys.put(92, "navViewModel");
      sKeys.put(93, "newFlag");
      sKeys.put(94, "number");
      sKeys.put(95, "onClickListener");
      sKeys.put(96, "percentViewed");
      sKeys.put(97, "playbackViewModel");
      sKeys.put(98, "playerViewModel");
      sKeys.put(99, "playlistInfo");
      sKeys.put(100, "playlistViewModel");
      sKeys.put(101, "portraitImage");
      sKeys.put(102, "posterImage");
      sKeys.put(103, "program");
      sKeys.put(104, "progress");
      sKeys.put(105, "progressFloatValue");
      sKeys.put(106, "progressShouldShow");
      sKeys.put(107, "progressViewModel");
      sKeys.put(108, "rating");
      sKeys.put(109, "readMoreClicked");
      sKeys.put(110, "resourceOnWatchlist");
      sKeys.put(111, "retryVisible");
      sKeys.put(112, "scheduleItems");
      sKeys.put(113, "searchInfoLine");
      sKeys.put(114, "season");
      sKeys.put(115, "seasonAirDateText");
      sKeys.put(116, "seasonFilterVisible");
      sKeys.put(117, "seasonNumber");
      sKeys.put(118, "seasonText");
      sKeys.put(119, "seasons");
      sKeys.put(120, "selected");
      sKeys.put(121, "shortDescription");
      sKeys.put(122, "shortTitle");
      sKeys.put(123, "show");
      sKeys.put(124, "showColor");
      sKeys.put(125, "showData");
      sKeys.put(126, "showDetailEpisodeInfoLine");
      sKeys.put(127, "showDetailEpisodeSeasonMinutesInfo");
      sKeys.put(128, "showExists");
      sKeys.put(129, "showHomeTopImage");
      sKeys.put(130, "showName");
      sKeys.put(131, "smartTileCategory");
      sKeys.put(132, "startTimeSuffix");
      sKeys.put(133, "startTimeText");
      sKeys.put(134, "storeLink");
      sKeys.put(135, "subtitle");
      sKeys.put(136, "subtitleExists");
      sKeys.put(137, "subtitlesViewModel");
      sKeys.put(138, "synopsis");
      sKeys.put(139, "text");
      sKeys.put(140, "textOpacity");
      sKeys.put(141, "title");
      sKeys.put(142, "titleText");
      sKeys.put(143, "titleVisible");
      sKeys.put(144, "titleWithSeasonText");
      sKeys.put(145, "titlesViewModel");
      sKeys.put(146, "track");
      sKeys.put(147, "tuneIn");
      sKeys.put(148, "uuid");
      sKeys.put(149, "video");
      sKeys.put(150, "videoItem");
      sKeys.put(151, "videos");
      sKeys.put(152, "viewModel");
      sKeys.put(153, "visible");
      sKeys.put(154, "watchedVideoInfoLine");
      sKeys.put(155, "watching");
      sKeys.put(156, "watchlistEpisodeInfoLine");
      // 157 is the last id, so convertBrIdToString(158) or any higher id returns null.
      sKeys.put(157, "whiteLogo");
    }
  }
}
