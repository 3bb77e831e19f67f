package com.aldetia.tve.client.core;

import android.support.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * Reads BuildConfig values of the mobile or tv project using reflection.
 */
public class BuildConfigHelper {

    /**
     * Checked in this order, so the mobile helper wins when both classes are on the classpath.
     */
    private static final String BUILD_CONFIG_MOBILE = "com.aldetia.tve.client.mobile.BuildConfigHelper";
    private static final String BUILD_CONFIG_TV = "com.aldetia.tve.client.tv.BuildConfigHelper";

    /**
     * Filled once during static initialization. A missing class or field gives null here rather
     * than an exception.
     */
    public static final String API_BASE_URL = (String) getBuildConfigValue("API_BASE_URL");
    public static final String ENVIRONMENT = (String) getBuildConfigValue("ENVIRONMENT");
    public static final String BRAND_NAME = (String) getBuildConfigValue("BRAND_NAME");
    public static final String SERVICE_BRAND_NAME = (String) getBuildConfigValue("SERVICE_BRAND_NAME");
    public static final Boolean DEBUG = (Boolean) getBuildConfigValue("DEBUG");

    /**
     * Get specific field of the BuildConfig using reflection
     *
     * @param name - name of the field
     * @return - value of the field
     */
    @Nullable
    private static Object getBuildConfigValue(String name) {
        // Any reflection failure, such as a missing class, a missing field or a non-static field,
        // is logged and leaves the result null.
        Object value = null;
        try {
            Class<?> clazz = Class.forName(getBuildConfig());
            Field f = clazz.getDeclaredField(name);
            // Allows non-public fields to be read as well.
            f.setAccessible(true);
            value = f.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Check dependency which project to use
     *
     * @return - BuildConfigHelper for mobile or tv project
     */
    private static String getBuildConfig() {
        if (isClass(BUILD_CONFIG_MOBILE)) {
            return BUILD_CONFIG_MOBILE;
        } else {
            // The tv helper's existence is not checked. If it is absent, Class.forName fails in
            // getBuildConfigValue and each value ends up null.
            return BUILD_CONFIG_TV;
        }
    }

    /**
     * Check if given class exists (include in dependencies) on project
     *
     * @param className - name of class that will be checked
     * @return true if exists, false otherwise
     */
    private static boolean isClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
