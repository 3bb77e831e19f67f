package com.cylara.commonui;

/**
 * The resource ids under the names the code uses for them (R of this module, nested under
 * several spellings).
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        public static final int activity_splash_screen = R.layout.activity_splash_screen;
        public static final int activity_dark_modal_screen = R.layout.activity_dark_modal_screen;
    }

    public static final class Layout {
        public static final int activity_splash_screen = R.layout.activity_splash_screen;
        public static final int dialog_device_update_required_popup = R.layout.dialog_device_update_required_popup;
        public static final int activity_web_view = R.layout.activity_web_view;
        public static final int item_horizontal_bottom_navigation_bar = R.layout.item_horizontal_bottom_navigation_bar;
    }

    public static final class Color {
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
    }

    public static final class Id {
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
    }

    public static final class Drawable {
        public static final int dark_splash = R.drawable.dark_splash;
    }

    public static final class Anim {
        public static final int fade_in_long = R.anim.fade_in_long;
        public static final int fade_out_long = R.anim.fade_out_long;
    }

    public static final class Style {
        public static final int device_update_dialog_fullscreen = R.style.device_update_dialog_fullscreen;
    }

    public static final class Colors {
        public static final int black = R.color.black;
        public static final int black_overlay = R.color.black_overlay;
    }

    public static final class Ids {
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int providerLogo = R.id.providerLogo;
        public static final int app_logo = R.id.app_logo;
        public static final int chromeCast = R.id.chromeCast;
        public static final int bottom_navigation = R.id.bottom_navigation;
        public static final int activity_app_bar = R.id.activity_app_bar;
        public static final int contentFrame = R.id.contentFrame;
        public static final int home = R.id.home;
        public static final int shows = R.id.shows;
        public static final int live = R.id.live;
        public static final int more = R.id.more;
        public static final int icon = R.id.icon;
        public static final int title = R.id.title;
    }

    public static final class StringIds {
        public static final int menu_item_hint_shows = R.string.menu_item_hint_shows;
        public static final int menu_item_hint_live = R.string.menu_item_hint_live;
        public static final int menu_item_hint_settings = R.string.menu_item_hint_settings;
        public static final int chrome_cast_introduction_text = R.string.chrome_cast_introduction_text;
    }

    public static final class Drawables {
        public static final int back_arrow_copy = R.drawable.back_arrow_copy;
        public static final int ic_close_video = R.drawable.ic_close_video;
    }

    public static final class Strings {
        public static final int chrome_cast_introduction_text = R.string.chrome_cast_introduction_text;
    }
}
