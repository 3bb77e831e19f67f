/*
 * A dialog button handler that forwards the clicked DialogInterface and the button index to
 * _lambda$deadLineReached$15 on the captured VideoPlayerActivity.
 */
package com.aldetia.tve.client.mobile.player;

import android.content.DialogInterface;

final class VideoPlayerActivity$$Lambda$16 implements DialogInterface.OnClickListener {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$16(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$16(videoPlayerActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$16(videoPlayerActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int is passed on as received. Per DialogInterface.OnClickListener, it is a button
        // constant such as BUTTON_POSITIVE, or the position of the chosen item.
        this.arg$1._lambda$deadLineReached$15(dialogInterface, i);
    }
}
