/*
 * A stateless dialog click handler. Every lambdaFactory$ call returns one shared instance, which
 * forwards the dialog and the button index to the static
 * VideoPlayerActivity._lambda$deadLineReached$16, so it holds no activity reference.
 */
package com.aldetia.tve.client.mobile.player;

import android.content.DialogInterface;

final class VideoPlayerActivity$$Lambda$17 implements DialogInterface.OnClickListener {
    private static final VideoPlayerActivity$$Lambda$17 instance = new VideoPlayerActivity$$Lambda$17();

    private VideoPlayerActivity$$Lambda$17() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VideoPlayerActivity._lambda$deadLineReached$16(dialogInterface, i);
    }
}
