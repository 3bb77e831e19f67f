/*
 * Re-exports this module's generated R resource ids as int constants in nested classes, so callers
 * name a resource through ResourceIds rather than R. Each nested class draws from a single R type:
 * layout, color, id, string, drawable, anim, style, dimen, integer, mipmap, font or plurals.
 * Several groups repeat the same resource under differently spelled holder names; id, Id and Ids
 * all carry R.id.toolbar, so those constants hold one and the same value. Nothing here is
 * computed: adding, renaming or removing a resource means editing the matching line, and a removed
 * resource makes this class fail to compile.
 */
package com.cylara.commonui;

/**
 * The resource ids under the names the code uses for them (R of this module, nested under
 * several spellings).
 */
public final class ResourceIds {
    /**
     * Private, so the holder is never instantiated; everything is reached statically.
     */
    private ResourceIds() {
    }

    /**
     * Lower-case holder for R.layout ids. It is separate from the capitalized Layout below,
     * because Java tells the two apart by case, so callers must pick the spelling that lists the
     * layout they need.
     */
    public static final class layout {
        /**
         * The same id appears again in Layout, so ResourceIds.layout.activity_splash_screen and
         * ResourceIds.Layout.activity_splash_screen compare equal.
         */
        public static final int activity_splash_screen = R.layout.activity_splash_screen;
        public static final int activity_dark_modal_screen = R.layout.activity_dark_modal_screen;
        public static final int activity_how_to_sign_in = R.layout.activity_how_to_sign_in;
    }

    /**
     * Holds a menu resource id. Ids declared inside layouts or menus come from R.id instead, as in
     * the id group below.
     */
    public static final class menu {
        public static final int menu_chrome_cast_expanded_controller = R.menu.menu_chrome_cast_expanded_controller;
    }

    /**
     * View ids from R.id. toolbar, toolbar_title and app_logo recur in Id and Ids with identical
     * values, so a view found with one holder's constant is found with the others too.
     */
    public static final class id {
        public static final int media_route_menu_item = R.id.media_route_menu_item;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int app_logo = R.id.app_logo;
    }

    /**
     * A string id is only an int key; the text comes from resolving it against the current
     * configuration's resources. settings_link repeats in StringIds with the same value.
     */
    public static final class string {
        public static final int settings_link = R.string.settings_link;
    }

    /**
     * Capitalized holder for most of the module's layouts. Each constant is the int that an
     * inflater or setContentView takes, not a View; activity_splash_screen duplicates the entry in
     * layout.
     */
    public static final class Layout {
        public static final int activity_fork = R.layout.activity_fork;
        public static final int out_of_package_nbc_auth = R.layout.out_of_package_nbc_auth;
        public static final int out_of_package_no_credits = R.layout.out_of_package_no_credits;
        public static final int fragment_mvpd_fork = R.layout.fragment_mvpd_fork;
        public static final int fragment_no_provider_marketing = R.layout.fragment_no_provider_marketing;
        public static final int activity_settings_detail = R.layout.activity_settings_detail;
        public static final int activity_settings_web_detail = R.layout.activity_settings_web_detail;
        public static final int activity_authentication = R.layout.activity_authentication;
        public static final int auth_sign_up_frame = R.layout.auth_sign_up_frame;
        public static final int auth_sign_up_with_email_frame = R.layout.auth_sign_up_with_email_frame;
        public static final int auth_sign_in_with_email_scene = R.layout.auth_sign_in_with_email_scene;
        public static final int social_sign_in_confirm_fragment = R.layout.social_sign_in_confirm_fragment;
        public static final int social_sign_up_confirm_fragment = R.layout.social_sign_up_confirm_fragment;
        public static final int peacock_sign_up_fragment = R.layout.peacock_sign_up_fragment;
        public static final int activity_discovery = R.layout.activity_discovery;
        public static final int discovery_item = R.layout.discovery_item;
        public static final int bff_brand_slideshow_item = R.layout.bff_brand_slideshow_item;
        public static final int bff_message_section = R.layout.bff_message_section;
        public static final int end_card_fragment = R.layout.end_card_fragment;
        public static final int bff_section = R.layout.bff_section;
        public static final int onboarding_identity_fragment = R.layout.onboarding_identity_fragment;
        public static final int identity_success_fragment = R.layout.identity_success_fragment;
        public static final int onboarding_mvpd_fragment = R.layout.onboarding_mvpd_fragment;
        public static final int onboarding_categories_fragment = R.layout.onboarding_categories_fragment;
        public static final int onboarding_favorites_fragment = R.layout.onboarding_favorites_fragment;
        public static final int list_item_onboarding_category = R.layout.list_item_onboarding_category;
        public static final int onboarding_favorite_series_item = R.layout.onboarding_favorite_series_item;
        public static final int bff_section_on_air_now_item = R.layout.bff_section_on_air_now_item;
        public static final int bff_section_playlist_item = R.layout.bff_section_playlist_item;
        public static final int bff_section_series_item = R.layout.bff_section_series_item;
        public static final int bff_section_upcoming_live_item = R.layout.bff_section_upcoming_live_item;
        public static final int bff_section_video_item = R.layout.bff_section_video_item;
        public static final int bff_section_video_story_item = R.layout.bff_section_video_story_item;
        public static final int bff_smart_tile_item = R.layout.bff_smart_tile_item;
        public static final int dynamic_lead_carousel_item = R.layout.dynamic_lead_carousel_item;
        public static final int dynamic_lead_hero_image_item = R.layout.dynamic_lead_hero_image_item;
        public static final int fragment_networks = R.layout.fragment_networks;
        public static final int home_fragment = R.layout.home_fragment;
        public static final int list_item_networks = R.layout.list_item_networks;
        public static final int list_item_networks_homepage = R.layout.list_item_networks_homepage;
        public static final int movie_details_activity = R.layout.movie_details_activity;
        public static final int peacock_notification_cta = R.layout.peacock_notification_cta;
        public static final int shows_categories_list_item = R.layout.shows_categories_list_item;
        public static final int shows_fragment = R.layout.shows_fragment;
        public static final int shows_networks_list_item = R.layout.shows_networks_list_item;
        public static final int activity_splash_screen = R.layout.activity_splash_screen;
        public static final int dialog_device_update_required_popup = R.layout.dialog_device_update_required_popup;
        public static final int activity_web_view = R.layout.activity_web_view;
        public static final int activity_onboarding = R.layout.activity_onboarding;
        public static final int item_horizontal_bottom_navigation_bar = R.layout.item_horizontal_bottom_navigation_bar;
        public static final int live_guide_column_header_item = R.layout.live_guide_column_header_item;
        public static final int live_guide_corner = R.layout.live_guide_corner;
        public static final int live_guide_listing_item = R.layout.live_guide_listing_item;
        public static final int live_guide_row_header_item = R.layout.live_guide_row_header_item;
        public static final int live_player_fragment = R.layout.live_player_fragment;
        public static final int dialog_favorite_show_action = R.layout.dialog_favorite_show_action;
        public static final int activity_nbc_auth_credit_vod = R.layout.activity_nbc_auth_credit_vod;
        public static final int fragment_nbc_auth_credit_confirmation = R.layout.fragment_nbc_auth_credit_confirmation;
        public static final int activity_out_of_credit = R.layout.activity_out_of_credit;
        public static final int fragment_nbc_auth_out_of_credits = R.layout.fragment_nbc_auth_out_of_credits;
        public static final int view_custom_toolbar = R.layout.view_custom_toolbar;
    }

    /**
     * Color resource ids, not ARGB values: callers must resolve them, for instance with
     * ContextCompat.getColor, before painting. black and the four identity_ colors repeat in
     * Colors with the same ids.
     */
    public static final class Color {
        public static final int bonanza_dark_gray_background = R.color.bonanza_dark_gray_background;
        public static final int bottom_nav_black = R.color.bottom_nav_black;
        public static final int transparent = R.color.transparent;
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
        public static final int black = R.color.black;
        public static final int identity_error_red = R.color.identity_error_red;
        public static final int identity_error_none = R.color.identity_error_none;
        public static final int identity_peacock_bg = R.color.identity_peacock_bg;
        public static final int identity_peacock_error_bg = R.color.identity_peacock_error_bg;
        public static final int white = R.color.white;
        public static final int brandGradientLight = R.color.brandGradientLight;
        public static final int brandGradientDark = R.color.brandGradientDark;
        public static final int mvpd_start = R.color.mvpd_start;
        public static final int mvpd_end = R.color.mvpd_end;
        public static final int category_start = R.color.category_start;
        public static final int category_end = R.color.category_end;
        public static final int favorite_start = R.color.favorite_start;
        public static final int favorite_end = R.color.favorite_end;
    }

    /**
     * Capitalized view-id holder. toolbar, toolbar_title, providerLogo, app_logo, chromeCast and
     * contentFrame also appear in Ids, and toolbar, toolbar_title and app_logo appear in id, all
     * with the same R.id values.
     */
    public static final class Id {
        public static final int videoPlaybackSwitch = R.id.videoPlaybackSwitch;
        public static final int contentFrame = R.id.contentFrame;
        public static final int fragment_container = R.id.fragment_container;
        public static final int close_toolbar_text = R.id.close_toolbar_text;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int providerLogo = R.id.providerLogo;
        public static final int app_logo = R.id.app_logo;
        public static final int chromeCast = R.id.chromeCast;
        public static final int webView = R.id.webView;
        public static final int webView_container = R.id.webView_container;
        public static final int progressView = R.id.progressView;
        public static final int errorMessage = R.id.errorMessage;
        public static final int loading_view = R.id.loading_view;
        public static final int splashScreen = R.id.splashScreen;
        public static final int guide_container = R.id.guide_container;
        public static final int player_view_container = R.id.player_view_container;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int peacock_container = R.id.peacock_container;
        public static final int go_back_textView = R.id.go_back_textView;
        public static final int watch_now_button = R.id.watch_now_button;
    }

    /**
     * Drawable ids. Choosing between discovery_border_watched and discovery_border_unwatched is
     * left to callers; this class only names them.
     */
    public static final class Drawable {
        public static final int dark_splash = R.drawable.dark_splash;
        public static final int discovery_border_watched = R.drawable.discovery_border_watched;
        public static final int discovery_border_unwatched = R.drawable.discovery_border_unwatched;
        public static final int discovery_gradient_circle = R.drawable.discovery_gradient_circle;
    }

    /**
     * Animation resource ids from R.anim.
     */
    public static final class Anim {
        public static final int fade_in_long = R.anim.fade_in_long;
        public static final int fade_out_long = R.anim.fade_out_long;
        public static final int layout_animation_shows = R.anim.layout_animation_shows;
        public static final int layout_animation_onboarding = R.anim.layout_animation_onboarding;
        public static final int logo_scale_opacity = R.anim.logo_scale_opacity;
        /**
         * bottum_up and the two bottum_up_end_card entries keep that spelling, while bottom_up2
         * and bottom_up_button use another. Each constant must match its resource name exactly, or
         * the R reference fails to compile.
         */
        public static final int bottum_up = R.anim.bottum_up;
        public static final int bottom_up2 = R.anim.bottom_up2;
        public static final int bottom_up_button = R.anim.bottom_up_button;
        public static final int peacock_form_entrance = R.anim.peacock_form_entrance;
        public static final int bottum_up_end_card = R.anim.bottum_up_end_card;
        public static final int bottum_up_end_card_alt = R.anim.bottum_up_end_card_alt;
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
    }

    /**
     * Style ids from R.style, for APIs that take a theme or style resource id.
     */
    public static final class Style {
        public static final int device_update_dialog_fullscreen = R.style.device_update_dialog_fullscreen;
        public static final int favorite_dialog_fullscreen = R.style.favorite_dialog_fullscreen;
        public static final int favorite_dialog_animation = R.style.favorite_dialog_animation;
    }

    /**
     * Second color holder: it has the same black and identity_ ids as Color, plus black_overlay,
     * which only this holder lists.
     */
    public static final class Colors {
        public static final int black = R.color.black;
        public static final int identity_error_red = R.color.identity_error_red;
        public static final int identity_error_none = R.color.identity_error_none;
        public static final int identity_peacock_bg = R.color.identity_peacock_bg;
        public static final int identity_peacock_error_bg = R.color.identity_peacock_error_bg;
        public static final int black_overlay = R.color.black_overlay;
    }

    /**
     * Another view-id holder. Besides the ids it shares with Id and id, it holds
     * bottom_navigation, activity_app_bar, the home, shows, live and more ids, and the generic
     * icon and title.
     */
    public static final class Ids {
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int providerLogo = R.id.providerLogo;
        public static final int app_logo = R.id.app_logo;
        public static final int chromeCast = R.id.chromeCast;
        public static final int bottom_navigation = R.id.bottom_navigation;
        public static final int activity_app_bar = R.id.activity_app_bar;
        public static final int contentFrame = R.id.contentFrame;
        /**
         * This is the module's own R.id.home, a different constant from the platform's
         * android.R.id.home; the two are not interchangeable.
         */
        public static final int home = R.id.home;
        public static final int shows = R.id.shows;
        public static final int live = R.id.live;
        public static final int more = R.id.more;
        public static final int icon = R.id.icon;
        public static final int title = R.id.title;
    }

    /**
     * String resource ids. settings_link repeats the one in string, and
     * accessibility_home_remaining_time and chrome_cast_introduction_text repeat in Strings, each
     * with the same value.
     */
    public static final class StringIds {
        public static final int top_navigation_more = R.string.top_navigation_more;
        public static final int identity_error_summary_title_ready = R.string.identity_error_summary_title_ready;
        public static final int settings_link = R.string.settings_link;
        public static final int deep_linking_brand_url = R.string.deep_linking_brand_url;
        public static final int menu_item_hint_shows = R.string.menu_item_hint_shows;
        public static final int menu_item_hint_live = R.string.menu_item_hint_live;
        public static final int menu_item_hint_settings = R.string.menu_item_hint_settings;
        public static final int chrome_cast_introduction_text = R.string.chrome_cast_introduction_text;
        public static final int onboarding_skip = R.string.onboarding_skip;
        public static final int onboarding_next = R.string.onboarding_next;
        public static final int analytics_live = R.string.analytics_live;
        public static final int bff_app_name = R.string.bff_app_name;
        public static final int analytics_upcoming = R.string.analytics_upcoming;
        public static final int accessibility_home_remaining_time = R.string.accessibility_home_remaining_time;
        public static final int view_preview = R.string.view_preview;
        public static final int accessibility_season_and_episode = R.string.accessibility_season_and_episode;
        public static final int currently_playing = R.string.currently_playing;
        public static final int default_live_channel = R.string.default_live_channel;
        public static final int default_live_channel_title = R.string.default_live_channel_title;
        public static final int dismiss = R.string.dismiss;
        public static final int including_audio_description = R.string.including_audio_description;
        public static final int live_location_error_tip = R.string.live_location_error_tip;
        public static final int location_permission_allow = R.string.location_permission_allow;
        public static final int location_permission_message = R.string.location_permission_message;
        public static final int location_permission_settings = R.string.location_permission_settings;
        public static final int location_permission_settings_message = R.string.location_permission_settings_message;
        public static final int location_permission_title = R.string.location_permission_title;
        public static final int location_services = R.string.location_services;
        public static final int location_services_cancel = R.string.location_services_cancel;
        public static final int location_services_enable_button = R.string.location_services_enable_button;
        public static final int location_services_request_message = R.string.location_services_request_message;
        public static final int menu_item_title_live = R.string.menu_item_title_live;
        public static final int no_wifi_close = R.string.no_wifi_close;
        public static final int no_wifi_message = R.string.no_wifi_message;
        public static final int no_wifi_title = R.string.no_wifi_title;
        public static final int video_error_authz_invalid_token_message = R.string.video_error_authz_invalid_token_message;
        public static final int video_error_authz_invalid_token_title = R.string.video_error_authz_invalid_token_title;
        public static final int video_error_metadata_not_available = R.string.video_error_metadata_not_available;
        public static final int video_error_retrans_channel_rights = R.string.video_error_retrans_channel_rights;
        public static final int video_error_subtitle_connection_failed = R.string.video_error_subtitle_connection_failed;
        public static final int video_error_subtitle_content_load_failed = R.string.video_error_subtitle_content_load_failed;
        public static final int video_error_subtitle_not_authorized_live = R.string.video_error_subtitle_not_authorized_live;
        public static final int video_error_subtitle_not_available = R.string.video_error_subtitle_not_available;
        public static final int video_error_subtitle_not_entitled = R.string.video_error_subtitle_not_entitled;
        public static final int video_error_title_connection_failed = R.string.video_error_title_connection_failed;
        public static final int video_error_title_content_load_failed = R.string.video_error_title_content_load_failed;
        public static final int video_error_title_not_authorized = R.string.video_error_title_not_authorized;
        public static final int video_error_title_not_available = R.string.video_error_title_not_available;
        public static final int video_error_title_not_entitled = R.string.video_error_title_not_entitled;
    }

    /**
     * A second drawable holder; none of its entries repeat those in Drawable.
     */
    public static final class Drawables {
        public static final int back_arrow_copy = R.drawable.back_arrow_copy;
        public static final int auth_flow_checkbox = R.drawable.auth_flow_checkbox;
        public static final int auth_flow_checkbox_error = R.drawable.auth_flow_checkbox_error;
        public static final int ic_close_video = R.drawable.ic_close_video;
    }

    /**
     * Both ids are also in StringIds; either holder yields the same int.
     */
    public static final class Strings {
        public static final int accessibility_home_remaining_time = R.string.accessibility_home_remaining_time;
        public static final int chrome_cast_introduction_text = R.string.chrome_cast_introduction_text;
    }

    /**
     * Dimension ids, not pixel sizes. The size comes from resolving the id through the resources
     * API, for example getDimensionPixelSize, which applies the display density.
     */
    public static final class Dimen {
        public static final int discovery_item_art_size = R.dimen.discovery_item_art_size;
        public static final int network_circle_diameter = R.dimen.network_circle_diameter;
        public static final int network_horizontal_spacing = R.dimen.network_horizontal_spacing;
        public static final int network_spacing = R.dimen.network_spacing;
        public static final int shows_tiles_vertical_spacing = R.dimen.shows_tiles_vertical_spacing;
        public static final int cast_mini_controller_icon_height = R.dimen.cast_mini_controller_icon_height;
        public static final int onboarding_category_spacing = R.dimen.onboarding_category_spacing;
    }

    /**
     * This nested class is named Integer, so inside ResourceIds the simple name Integer means this
     * class rather than java.lang.Integer. Code added here that needs the boxed type must write
     * java.lang.Integer.
     */
    public static final class Integer {
        public static final int all_shows_grid_columns = R.integer.all_shows_grid_columns;
    }

    /**
     * Holds the same all_shows_grid_columns id as Integer and IntegerRes: three holders, one
     * value.
     */
    public static final class Integers {
        public static final int all_shows_grid_columns = R.integer.all_shows_grid_columns;
    }

    /**
     * Integer resource ids, not the counts themselves. The count is resolved from the id by
     * Resources.getInteger, so it can vary by configuration while the id stays fixed.
     */
    public static final class IntegerRes {
        public static final int all_shows_grid_columns = R.integer.all_shows_grid_columns;
        public static final int onboarding_categories_grid_columns = R.integer.onboarding_categories_grid_columns;
    }

    /**
     * ic_notification resolves through R.mipmap, so the resource must stay in a mipmap folder;
     * moved to a drawable folder, this line would no longer compile.
     */
    public static final class Mipmap {
        public static final int ic_notification = R.mipmap.ic_notification;
    }

    /** Copies of the machine's DejaVu Sans under the names the identity forms use. */
    public static final class Fonts {
        /**
         * These are R.font ids, not font files or Typeface objects; a caller turns them into a
         * Typeface through the font resource APIs.
         */
        public static final int sourcesanspro_regular = R.font.sourcesanspro_regular;
        public static final int sourcesanspro_semibold = R.font.sourcesanspro_semibold;
    }

    /**
     * Plural resource ids: the text is picked by quantity, for example with getQuantityString and
     * a count, so one id covers the singular and plural forms.
     */
    public static final class Plurals {
        public static final int hours_left = R.plurals.hours_left;
        public static final int identity_error_summary_title = R.plurals.identity_error_summary_title;
        public static final int min_left = R.plurals.min_left;
    }

    /**
     * Lower-case integer holder, separate from Integer, Integers and IntegerRes, and the only one
     * that lists shows_column_number.
     */
    public static final class integer {
        public static final int shows_column_number = R.integer.shows_column_number;
    }

    /**
     * Lower-case dimen holder, separate from Dimen; show_item_spacing is listed only here.
     */
    public static final class dimen {
        public static final int show_item_spacing = R.dimen.show_item_spacing;
    }
}
