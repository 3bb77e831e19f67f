/*
 * Stand-in for the Anvato video SDK's player view (com.anvato.androidsdk.player.AnvatoPlayerUI):
 * a frame painted as a plain video surface (no decoder draws into it) that keeps the caption style
 * and shows its message dialogs as a toast.
 */
package com.anvato.androidsdk.player;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

public class AnvatoPlayerUI extends FrameLayout {
    public enum OverlayButtonTypes { ERROR }

    public final Player player = new Player();
    public final ClosedCaptions cc = new ClosedCaptions();

    public AnvatoPlayerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF263238);
    }

    public final class Player {
        private Drawable progressBarIcon;

        public void setProgressBarIcon(Drawable icon) {
            progressBarIcon = icon;
        }

        public void showMessageDialog(String message, String button, Bundle extras) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static final class ClosedCaptions {
        public Typeface typeface;
        public int textSize;
        public int textColor;
        public int backgroundColor;
        public int backgroundOpacity;
        public int textOpacity;
        public int highlightColor;
        public int highlightOpacity;
        public int visibility;

        public void setClosedCaptionTypeFace(Typeface typeface) { this.typeface = typeface; }

        public void setClosedCaptionTextSize(int size) { textSize = size; }

        public void setClosedCaptionTextColor(int color) { textColor = color; }

        public void setClosedCaptionBackgroundColor(int color) { backgroundColor = color; }

        public void setClosedCaptionBackgroundOpacity(int opacity) { backgroundOpacity = opacity; }

        public void setClosedCaptionTextOpacity(int opacity) { textOpacity = opacity; }

        public void setClosedCaptionHighlightColor(int color) { highlightColor = color; }

        public void setClosedCaptionHighlightOpacity(int opacity) { highlightOpacity = opacity; }

        public void setClosedCaptionVisibitility(int visibility) { this.visibility = visibility; }
    }
}
