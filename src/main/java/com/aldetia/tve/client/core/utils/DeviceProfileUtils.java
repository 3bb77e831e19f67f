/*
 * Reads screen and device traits from a Context's resources, its Configuration, the default
 * display and the UI mode service, and turns them into unit conversions, size-class tests and a
 * device type label. Every method is static and keeps no state, and each call reads the current
 * configuration, so results follow rotation and configuration changes. deviceType checks the TV UI
 * mode first and then falls back to the Configuration size bucket, where LARGE or above counts as
 * tablet. getDeviceProfile gathers raw metrics and these tests into a map of strings, which
 * getDeviceProfileAsJsonString serializes and which isSmallerDensity and isAmazonFireTV read back
 * by key.
 */
package com.aldetia.tve.client.core.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Responsible for matching api screen category to device screen size
 *
 */
public class DeviceProfileUtils {

    /**
     * Values returned by deviceType, one for each of its three branches.
     */
    public static final String TV_DEVICE_TYPE = "tv";
    public static final String PHONE_DEVICE_TYPE = "mobile";
    public static final String TABLET_DEVICE_TYPE = "tablet";

    /**
     * Class simple name, used as the tag for the log calls in diagonalScreenSize and
     * getDeviceProfile.
     */
    private static final String LOG_TAG = DeviceProfileUtils.class.getSimpleName();

    /**
     * This method converts dp unit to equivalent device specific value in pixels.
     *
     * @param context A Context of the application package implementing
     * @param dp      A value in dp (Device independent pixels) unit.
     * @return An int value to represent Pixels equivalent to dp according to device
     */
    public static int convertDIPToPixels(Context context, final int dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // applyDimension multiplies dp by metrics.density, and the cast truncates toward zero: 10
        // dp at density 1.5 gives 15 px, while 3 dp at 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Float overload with the same truncation, so 2.5 dp at density 3.0 gives 7.5, which becomes
     * 7.
     */
    public static int convertDIPToPixels(Context context, final float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Converts a pixel value to DIP (Density independent pixels)
     *
     * @param context Activity Context
     * @param px      The Pixel Value that will be converted
     * @return The DIP value of the pixel passed
     */
    public static float convertPixelsToDIP(Context context, int px) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // densityDpi / 160f is the scale relative to the 160 dpi baseline, so 480 px on a 320 dpi
        // screen gives 240 dp; the float literal forces float division, so fractional scales such
        // as 1.5 are kept.
        return px / (metrics.densityDpi / 160f);
    }

    public static float getScreenDensity(Context pContext) {
        Resources resources = pContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The logical density factor, which is densityDpi / 160, for example 2.0 on a 320 dpi
        // screen.
        return metrics.density;
    }

    public static float getScaledDensity(Context pContext) {
        WindowManager mWindowManager = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        mDisplay.getMetrics(outMetrics);
        // Read from the default display rather than from resources; scaledDensity also includes
        // the user's font scale.
        return outMetrics.scaledDensity;
    }

    public static Point getScreenDimensionsInDIP(Context mContext) {
        Point screenDimensionsInDIP = null;

        // From API 13 the Configuration already holds the size in dp; the older branch converts
        // raw display pixels through convertPixelsToDIP instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // API level 13 and above
            Configuration configuration = mContext.getResources().getConfiguration();
            int widthDIP = configuration.screenWidthDp;
            int heightDIP = configuration.screenHeightDp;
            screenDimensionsInDIP = new Point(widthDIP, heightDIP);
        } else {
            // Lower than API level 13
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayM = new DisplayMetrics();
            Display d = wm.getDefaultDisplay();
            d.getMetrics(displayM);
            // The float dp values are truncated by the int cast, so 1001 px at 320 dpi gives
            // 500.5, stored as 500.
            int widthDIP = (int) DeviceProfileUtils.convertPixelsToDIP(mContext, displayM.widthPixels);
            int heightDIP = (int) DeviceProfileUtils.convertPixelsToDIP(mContext, displayM.heightPixels);
            screenDimensionsInDIP = new Point(widthDIP, heightDIP);
        }

        return screenDimensionsInDIP;
    }

    public static boolean isInLandscapeOrientation(Context mContext) {
        boolean isInLandscapeOrientation = false;

        Configuration configuration =  mContext.getResources().getConfiguration();
        // Only ORIENTATION_LANDSCAPE counts, so portrait and undefined orientations both return
        // false.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isInLandscapeOrientation = true;
        }

        return isInLandscapeOrientation;
    }

    public static boolean hasSmallScreen(Context mContext) {
        boolean bSmallScreen = false;
        // The four hasXxxScreen checks each test the masked size bucket for exact equality, so a
        // LARGE screen is false for hasNormalScreen and hasXLargeScreen, and
        // SCREENLAYOUT_SIZE_UNDEFINED matches none of them.
        int screenType = DeviceProfileUtils.getScreenSize(mContext);
        if (screenType == Configuration.SCREENLAYOUT_SIZE_SMALL)
            bSmallScreen = true;

        return bSmallScreen;
    }

    public static boolean hasNormalScreen(Context mContext) {
        boolean bNormalScreen = false;
        int screenType = DeviceProfileUtils.getScreenSize(mContext);
        if (screenType == Configuration.SCREENLAYOUT_SIZE_NORMAL)
            bNormalScreen = true;

        return bNormalScreen;
    }

    public static boolean hasLargeScreen(Context mContext) {
        boolean bLargeScreen = false;
        int screenType = DeviceProfileUtils.getScreenSize(mContext);
        if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE)
            bLargeScreen = true;

        return bLargeScreen;
    }

    public static boolean hasXLargeScreen(Context mContext) {
        boolean bXLargeScreen = false;
        int screenType = DeviceProfileUtils.getScreenSize(mContext);
        if (screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            bXLargeScreen = true;

        return bXLargeScreen;
    }

    /**
     * Returns the screen size
     *
     * @param mContext Context Instance
     * @return one of Configuration.SCREENLAYOUT_SIZE_ SMALL, NORMAL, LARGE, or XLARGE
     */
    public static int getScreenSize(Context mContext) {
        Configuration customConfiguration = mContext.getResources().getConfiguration();
        // screenLayout packs several flags; the mask keeps only the size bucket, which can also be
        // SCREENLAYOUT_SIZE_UNDEFINED.
        return customConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static float getScaledWidth(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int absoluteWidth = dm.widthPixels;
        // Dividing by scaledDensity rather than density means a larger user font scale shrinks the
        // result: 1080 px is 360 at scaledDensity 3.0 but about 327 at 3.3.
        return absoluteWidth / dm.scaledDensity;
    }

    public static float getScaledHeight(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int absoluteHeight = dm.heightPixels;
        // Same font-scaled division as getScaledWidth, applied to the height in pixels.
        return absoluteHeight / dm.scaledDensity;
    }

    public static boolean isPhone(Context mContext) {
        // Any device that is not a tablet by size bucket counts as a phone, including TVs and
        // undefined sizes.
        return !isTablet(mContext);
    }

    public static boolean isTablet(Context mContext) {
        Configuration customConfiguration = mContext.getResources().getConfiguration();
        // Relies on the size constants being ordered SMALL < NORMAL < LARGE < XLARGE, so >= LARGE
        // accepts both LARGE and XLARGE.
        return ((customConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static boolean isTabletFromSmallestScreenWidth(Context mContext) {
        Configuration customConfiguration = mContext.getResources().getConfiguration();
        // The smallest width in dp does not change with rotation; 600 dp is the threshold, so a
        // 600 x 960 dp screen counts and a 599 dp one does not.
        return (customConfiguration.smallestScreenWidthDp >= 600);
    }

    public static double diagonalScreenSize(Context pContext) {
        double diagonalInches = 0.0;
        try {
            Resources resources = pContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // xdpi and ydpi are physical pixels per inch, so 1080 px at 420 xdpi is about 2.57
            // inches; the diagonal is the hypotenuse of width and height.
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            diagonalInches = Math.sqrt(
                    Math.pow(screenWidth, 2) +
                            Math.pow(screenHeight, 2));
        } catch (Throwable t) {
            // Any failure is logged and the initial 0.0 is returned, so callers get 0 when the
            // size could not be computed.
            Timber.deprecatedE(LOG_TAG, "=> " + t.toString());
        }

        return diagonalInches;
    }

    public static boolean is7InchTablet(Context pContext) {
        final int sizeLarge = Configuration.SCREENLAYOUT_SIZE_LARGE;
        // isLayoutSizeAtLeast is a threshold test, so an XLARGE device also returns true here,
        // which gives the same result as isTablet.
        return pContext.getResources().getConfiguration().isLayoutSizeAtLeast(sizeLarge);
    }

    public static boolean is10InchTablet(Context pContext) {
        final int sizeXLarge = Configuration.SCREENLAYOUT_SIZE_XLARGE;
        // True for the XLARGE bucket or any larger bucket the platform reports.
        return pContext.getResources().getConfiguration().isLayoutSizeAtLeast(sizeXLarge);
    }

    public static boolean isSmallerDensity(Context pContext) {
        // Each getDeviceProfile call builds a fresh map; both keys are always written there as
        // integer strings, so parseInt receives numbers.
        int widthPixels = Integer.parseInt(getDeviceProfile(pContext).get("widthPixels"));
        int heightPixels = Integer.parseInt(getDeviceProfile(pContext).get("heightPixels"));
        // Both dimensions must be below their limits: 1280 x 800 gives true, 1920 x 1080 gives
        // false on width, and 1200 x 1920 gives false on height.
        return (widthPixels < 1920) && (heightPixels < 1200);
    }

    public static boolean isTV(Context pContext) {
        UiModeManager uiModeManager = (UiModeManager) pContext.getSystemService(Context.UI_MODE_SERVICE);
        // Based on UI mode type rather than screen size, so it is true in television mode whatever
        // the size bucket.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String deviceType(Context pContext) {
        String deviceType;

        // TV is tested first because isPhone is true for any device below LARGE, and a television
        // in a small bucket would otherwise come out as mobile.
        if (isTV(pContext)) {
            deviceType = TV_DEVICE_TYPE;
        } else if (isPhone(pContext)) {
            deviceType = PHONE_DEVICE_TYPE;
        } else {
            deviceType = TABLET_DEVICE_TYPE;
        }

        return deviceType;
    }

    public static Map<String, String> getDeviceProfile(Context pContext) {
        // Display Metrics
        WindowManager mWindowManager = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics metricsB = new DisplayMetrics();
        // Metrics come from the default display, as in getScaledDensity, not from the resource
        // metrics used by the conversion methods.
        mDisplay.getMetrics(metricsB);
        // Width
        int width = metricsB.widthPixels;
        // Height
        int height = metricsB.heightPixels;
        // Density of the screen
        float density = metricsB.density;
        // Scale density of the screen
        float scaledDensity = metricsB.scaledDensity;
        // Density Pixels per Inch.
        float xdpi = metricsB.xdpi;
        // Density Pixels per Inch.
        float ydpi = metricsB.ydpi;
        // Screen Width in Inches
        double xInches = (double) metricsB.widthPixels / metricsB.xdpi;
        // Screen Height in Inches
        double yInches = (double) metricsB.heightPixels / metricsB.ydpi;
        // diagonalInches
        double diagonalInches = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));
        // densityDpi
        double densityDpi = metricsB.density * DisplayMetrics.DENSITY_DEFAULT;

        // Every value is stored as a String, booleans as "true" or "false" and floats through
        // String.valueOf, so readers such as isSmallerDensity must parse them back.
        Map<String, String> displayConfig = new HashMap<>();
        displayConfig.put("device", Build.DEVICE);
        displayConfig.put("manufacturer", Build.MANUFACTURER);
        displayConfig.put("model", Build.MODEL);
        displayConfig.put("product", Build.PRODUCT);
        displayConfig.put("brand", Build.BRAND);
        displayConfig.put("density", String.valueOf(density));
        displayConfig.put("densityDpi", String.valueOf(metricsB.densityDpi));
        displayConfig.put("widthPixels", String.valueOf(width));
        displayConfig.put("heightPixels", String.valueOf(height));
        displayConfig.put("scaledDensity", String.valueOf(scaledDensity));
        displayConfig.put("xdpi", String.valueOf(xdpi));
        displayConfig.put("ydpi", String.valueOf(ydpi));
        displayConfig.put("xInches", String.valueOf(xInches));
        displayConfig.put("yInches", String.valueOf(yInches));
        displayConfig.put("diagonalInches", String.valueOf(diagonalInches));
        displayConfig.put("isTablet", String.valueOf(isTablet(pContext)));
        displayConfig.put("is7InchTablet", String.valueOf(is7InchTablet(pContext)));
        displayConfig.put("is10InchTablet", String.valueOf(is10InchTablet(pContext)));
        displayConfig.put("isPhone", String.valueOf(isPhone(pContext)));
        displayConfig.put("isTabletFromSmallestScreenWidth", String.valueOf
                (isTabletFromSmallestScreenWidth(pContext)));
        // The whole map is logged on each call, including the repeated calls made by
        // isSmallerDensity and isAmazonFireTV.
        Timber.deprecatedD(LOG_TAG, "=> getDeviceProfile displayConfig: " + displayConfig);
        return displayConfig;
    }

    public static String getDeviceProfileAsJsonString(Context pContext) {
        Gson gson = new GsonBuilder().create();
        // Gson writes the map as one flat JSON object with string values, so numbers and booleans
        // appear quoted.
        return gson.toJson(getDeviceProfile(pContext));
    }

    /**
     * Checks if current device is an Amazon Fire TV
     */
    public static boolean isAmazonFireTV(
            Context context) {
        // Needs the model to contain "AFT" (case-sensitive) and the manufacturer to equal the
        // literal ignoring case; each lookup builds a new profile map.
        return getDeviceProfile(context).get("model")
                       .contains("AFT")
                && getDeviceProfile(context).get("manufacturer")
                           .equalsIgnoreCase("Amazon");
    }

}
