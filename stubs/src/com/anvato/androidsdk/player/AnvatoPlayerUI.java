/*
 * Stand-in for the Anvato video SDK's player view (com.anvato.androidsdk.player.AnvatoPlayerUI):
 * a frame painted as a plain video surface (no decoder draws into it) that keeps the caption style,
 * shows the caption line the stream has at the playhead while captions are on, and shows its
 * message dialogs as a toast.
 */
package com.anvato.androidsdk.player;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AnvatoPlayerUI extends FrameLayout {
    public enum OverlayButtonTypes { ERROR }

    public final Player player = new Player();
    public final ClosedCaptions cc = new ClosedCaptions();

    private final TextView captionView;

    public AnvatoPlayerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF263238);
        captionView = new TextView(context);
        captionView.setTextColor(0xFFFFFFFF);
        captionView.setBackgroundColor(0x99000000);
        captionView.setTextSize(16);
        captionView.setPadding(12, 4, 12, 4);
        captionView.setVisibility(View.GONE);
        addView(captionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The stream's caption line at the playhead (null: none); shown while captions are on. */
    public void showCaption(String text) {
        captionView.setText(text);
        captionView.setVisibility(cc.visibility == View.VISIBLE && text != null ? View.VISIBLE : View.GONE);
    }

    /** The caption line on screen, or null. */
    public CharSequence getShownCaption() {
        return captionView.getVisibility() == View.VISIBLE ? captionView.getText() : null;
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

    public final class ClosedCaptions {
        public Typeface typeface;
        public int textSize;
        public int textColor;
        public int backgroundColor;
        public int backgroundOpacity;
        public int textOpacity;
        public int highlightColor;
        public int highlightOpacity;
        public int visibility = View.GONE;

        public void setClosedCaptionTypeFace(Typeface typeface) { this.typeface = typeface; }

        public void setClosedCaptionTextSize(int size) { textSize = size; }

        public void setClosedCaptionTextColor(int color) { textColor = color; }

        public void setClosedCaptionBackgroundColor(int color) { backgroundColor = color; }

        public void setClosedCaptionBackgroundOpacity(int opacity) { backgroundOpacity = opacity; }

        public void setClosedCaptionTextOpacity(int opacity) { textOpacity = opacity; }

        public void setClosedCaptionHighlightColor(int color) { highlightColor = color; }

        public void setClosedCaptionHighlightOpacity(int opacity) { highlightOpacity = opacity; }

        public void setClosedCaptionVisibitility(int visibility) {
            this.visibility = visibility;
            showCaption(captionView.getText().length() > 0 ? captionView.getText().toString() : null);
        }
    }
}
