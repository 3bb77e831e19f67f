/*
 * A dialog click handler holding a VideoPlayerActivity. Each button press forwards the dialog and
 * the button index, unchanged, to _lambda$showPermissionRationaleDialogue$21.
 */
package com.aldetia.tve.client.mobile.player;

import android.content.DialogInterface;

final class VideoPlayerActivity$$Lambda$22 implements DialogInterface.OnClickListener {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$22(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$22(videoPlayerActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$22(videoPlayerActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing here filters by button, so telling one button from another is left to the
        // activity method, through the int.
        this.arg$1._lambda$showPermissionRationaleDialogue$21(dialogInterface, i);
    }
}
