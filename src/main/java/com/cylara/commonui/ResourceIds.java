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
    }

    public static final class Color {
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
    }

    public static final class Id {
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
}
