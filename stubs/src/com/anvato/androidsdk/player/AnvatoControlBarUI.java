/* Stand-in for the Anvato video SDK's control bar view (com.anvato.androidsdk.player.AnvatoControlBarUI): an empty frame. */
package com.anvato.androidsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnvatoControlBarUI extends FrameLayout {
    public AnvatoControlBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
