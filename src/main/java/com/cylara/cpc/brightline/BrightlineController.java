package com.cylara.cpc.brightline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylara.cpc.core.config.Brightline;
import com.cylara.cpc.player.adsModel.Companion;
import com.cylara.lib.logger.Logger2;

/**
 * Brightline interactive overlays of stitched ads. The Brightline SDK (an ad service) is not part
 * of the app: an ad's companion is shown as a plain overlay over the player, sized to the video
 * frame; tapping it opens the ad's microsite, tapping again closes it, and the listener hears both
 * so that the player pauses and resumes.
 */
public class BrightlineController {
    private static final String TAG = "BrightlineController";

    public interface BrightlineListner {
        void onBLMicrositeDidOpen();

        void onBLMicrositeClosed();
    }

    private final Brightline config;
    private final String brightlineId;
    private final BrightlineListner listener;
    private View overlay;
    private boolean micrositeOpen;

    public BrightlineController(Context context, Brightline config, String brightlineId, BrightlineListner listener) {
        this.config = config;
        this.brightlineId = brightlineId;
        this.listener = listener;
    }

    public void startBrightlineAd(Context context, ViewGroup rootView, Companion companion) {
        if (rootView == null || companion == null) {
            return;
        }
        hideAd();
        Logger2.debug(TAG, "[startBrightlineAd] #brightline; id: %s, companion: %s", brightlineId, companion.getType());
        FrameLayout view = new FrameLayout(context);
        view.setContentDescription(companion.getData());
        view.setOnClickListener(v -> toggleMicrosite());
        rootView.addView(view, new ViewGroup.LayoutParams(companion.getWidth() > 0 ? companion.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                companion.getHeight() > 0 ? companion.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = view;
    }

    public void updateAdFrame(int width, int height) {
        if (overlay != null && overlay.getLayoutParams() != null) {
            overlay.getLayoutParams().width = width;
            overlay.getLayoutParams().height = height;
            overlay.requestLayout();
        }
    }

    public void hideAd() {
        if (micrositeOpen) {
            toggleMicrosite();
        }
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private void toggleMicrosite() {
        micrositeOpen = !micrositeOpen;
        if (listener != null) {
            if (micrositeOpen) {
                listener.onBLMicrositeDidOpen();
            } else {
                listener.onBLMicrositeClosed();
            }
        }
    }
}
