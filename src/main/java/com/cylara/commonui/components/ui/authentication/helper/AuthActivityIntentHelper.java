package com.cylara.commonui.components.ui.authentication.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.logic.model.Video;

/**
 * Builds intents for AuthActivity. The screen colours, the video and the start scene travel in one
 * AuthData extra.
 */
public class AuthActivityIntentHelper {

    private static final int DEFAULT_ACCENT_COLOR = Color.parseColor("#4078D0");
    private static final int DEFAULT_GRADIENT_START = Color.parseColor("#D94078D0");
    private static final int DEFAULT_GRADIENT_END = Color.parseColor("#D92D094C");

    private static final AuthScene DEFAULT_SCENE = AuthScene.SIGN_UP;

    // Create an intent with a plain default set of resources
    public static Intent createAuthIntent(Context context) {
        // Unlike buildAuthIntent, only the accent colour is set here. The gradient and button
        // colours stay 0, and destination and comingFrom stay null.
        Intent intent = new Intent(context, AuthActivity.class);
        AuthData aData = new AuthData();
        aData.setAccentColor(DEFAULT_ACCENT_COLOR);
        // The extra key must match the key AuthActivity reads back; AuthData travels as a
        // Serializable.
        intent.putExtra("auth_activity_data", aData);
        return intent;
    }

    // Create the intent with set of resources for the particular scene
    public static Intent createAuthIntentForScene(Context context, AuthScene scene) {
        return buildAuthIntent(context, null, DEFAULT_ACCENT_COLOR, null, scene, AuthComingFrom.NONE);
    }

    // Create the intent with video info
    public static Intent createAuthIntentForVideo(Context context, Video video) {
        // Without a video or a show, the colours fall back to the defaults. The hero image is null
        // when the video has no show image.
        String imageUrl = getHeroImageUrl(video);
        return buildAuthIntent(context, video, getAccentColor(video), imageUrl, DEFAULT_SCENE, AuthComingFrom.NONE);
    }

    // Create the intent with coming from info
    public static Intent createAuthIntentForVideoFrom(Context context, Video video, AuthComingFrom comingFrom) {
        String imageUrl = getHeroImageUrl(video);
        return buildAuthIntent(context, video, getAccentColor(video), imageUrl, DEFAULT_SCENE, comingFrom);
    }

    // Create the intent with the video info for scene
    public static Intent createAuthIntentForVideoScene(Context context, Video video, AuthScene scene) {
        String imageUrl = getHeroImageUrl(video);
        return buildAuthIntent(context, video, getAccentColor(video), imageUrl, scene, AuthComingFrom.NONE);
    }

    // Create the intent for signIn with email
    public static Intent createSignInIntent(Context context) {
        // Both onboarding entry points use the default colours and pass no video.
        return buildAuthIntent(context, null, DEFAULT_ACCENT_COLOR, null, AuthScene.SIGN_IN_WITH_EMAIL, AuthComingFrom.ONBOARDING);
    }

    // Create the Intent for signUp with nbc email
    public static Intent createSignUpIntent(Context context) {
        return buildAuthIntent(context, null, DEFAULT_ACCENT_COLOR, null, AuthScene.SIGN_UP, AuthComingFrom.ONBOARDING);
    }

    // Build the intent for the sources that are provided and initialize the scene
    private static Intent buildAuthIntent(Context context, Video video, int accentColor, String heroImageUrl, AuthScene scene, AuthComingFrom comingFrom) {
        Intent intent = new Intent(context, AuthActivity.class);

        AuthData aData = new AuthData();
        aData.setAccentColor(accentColor);

        // Gradient and button colours are taken from the video, not from accentColor, so a null
        // video always gets the defaults here.
        aData.setGradientStart(getGradientStartColor(video));
        aData.setGradientEnd(getGradientEndColor(video));
        aData.setButtonColor(getButtonColor(video));

        aData.setHeroImageUrl(heroImageUrl);
        aData.setVideo(video);
        aData.setComingFrom(comingFrom);

        aData.setDestination(scene);

        intent.putExtra("auth_activity_data", aData);

        return intent;
    }

    // return the image for the url
    private static String getHeroImageUrl(Video video) {
        if (video != null && video.getShowImage() != null) {
            return video.getShowImage();
        }
        return null;
    }

    // return the color for color for the video specific show, if not available return default color
    private static int getAccentColor(Video video) {
        if (video != null && video.getShow() != null) {
            return video.getShow().getShowColor();
        }
        return DEFAULT_ACCENT_COLOR;
    }

    // return the gradient start color details for the video specif show, if not available return default
    private static int getGradientStartColor(Video video) {
        if (video != null && video.getShow() != null) {
            return video.getShow().getGradientStart();
        }
        return DEFAULT_GRADIENT_START;
    }

    // return the gradient end color details for the video specif show, if not available return default
    private static int getGradientEndColor(Video video) {
        if (video != null && video.getShow() != null) {
            return video.getShow().getGradientEnd();
        }
        return DEFAULT_GRADIENT_END;
    }

    // return the show's gradient start color for the button, if not available return default accent color
    private static int getButtonColor(Video video) {
        // The button reuses the show's gradient start. Without a show it gets the accent default
        // rather than the gradient default.
        if (video != null && video.getShow() != null) {
            return video.getShow().getGradientStart();
        }
        return DEFAULT_ACCENT_COLOR;
    }
}
