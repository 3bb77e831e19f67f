package com.cylara.logic.managers;

/**
 * The screens the intro (first-run onboarding) hands on to: the TV-provider sign-in screen and the
 * activity that leaves the app (the launcher, started with "exit").
 */
public class IntroConfiguration {
    private final Class<?> authConfiguration;
    private final Class<?> exitActivityClass;

    public IntroConfiguration(Class<?> authConfiguration, Class<?> exitActivityClass) {
        this.authConfiguration = authConfiguration;
        this.exitActivityClass = exitActivityClass;
    }

    /** The TV-provider sign-in screen; null while the app names none. */
    public Class<?> getAuthConfiguration() {
        return authConfiguration;
    }

    /** The TV-provider sign-in screen a locked video's screens open. */
    public Class<?> getAuthConfig() {
        return authConfiguration;
    }

    public Class<?> getExitActivityClass() {
        return exitActivityClass;
    }
}
