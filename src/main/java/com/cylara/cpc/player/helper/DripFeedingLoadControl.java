/*
 * Decides for the player when to keep loading media. The decision uses two buffered-duration
 * watermarks, both multiplied by scaleUpFactor, together with a byte target built from the
 * selected track types. onTracksSelected sets that byte target on the allocator. The player then
 * calls shouldContinueLoading repeatedly; each call updates isBuffering, registers or unregisters
 * loading priority on a change of state, and posts the buffered duration to the listener through
 * the Handler. onPrepared, onStopped and onReleased clear that state, and the last two also reset
 * the allocator.
 */
package com.cylara.cpc.player.helper;

import android.os.Handler;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;

public class DripFeedingLoadControl implements LoadControl {

    public static final int LOADING_PRIORITY = 0;
    public static final int DEFAULT_SCALE_UP_FACTOR = 1;
    /**
     * Default values in milliseconds. The min and max values are multiplied by scaleUpFactor, but
     * the two playback-start values are not.
     */
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    /**
     * Possible results of getBufferTimeState, used by computeIsBuffering.
     */
    private static final int ABOVE_HIGH_WATERMARK = 0;
    private static final int BETWEEN_WATERMARKS = 1;
    private static final int BELOW_LOW_WATERMARK = 2;

    private final DefaultAllocator allocator;
    private final long maxBufferUs;
    private final long minBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final int scaleUpFactor;
    private final PriorityTaskManager priorityTaskManager;
    private final Handler handler;
    private final DripFeedingListener dripFeedingListener;
    private final int targetBufferBytesOverwrite = -1;

    private int targetBufferSize;
    private boolean isBuffering;
    private boolean hasVideo;
    private final boolean optimizeDripFeedingLd;

    public DripFeedingLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            long bufferForPlaybackMs,
            long bufferForPlaybackAfterRebufferMs,
            int scaleUpFactor, PriorityTaskManager priorityTaskManager,
            Handler handler,
            DripFeedingListener dripFeedingListener) {
        this.allocator = allocator;
        this.scaleUpFactor = scaleUpFactor;
        // With a scaleUpFactor of 2 and the 15000 ms default, the low watermark becomes 30,000,000
        // µs and the high one 60,000,000 µs.
        this.minBufferUs = minBufferMs * scaleUpFactor * 1000L;
        this.maxBufferUs = maxBufferMs * scaleUpFactor * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.priorityTaskManager = priorityTaskManager;
        this.handler = handler;
        this.dripFeedingListener = dripFeedingListener;
        optimizeDripFeedingLd = LaunchDarklyManager.optimizeDripFeeding();
    }

    public DripFeedingLoadControl(Handler handler, DripFeedingListener dripFeedingListener, int scaleUpFactor) {
        // With a factor of 1, this gives watermarks of 15 s and 30 s, and playback starts after
        // 2.5 s of buffer, or after 5 s following a rebuffer.
        this(DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, scaleUpFactor, handler, dripFeedingListener);

    }

    public DripFeedingLoadControl(int minBufferMs,
                                  int maxBufferMs,
                                  long bufferForPlaybackMs,
                                  long bufferForPlaybackAfterRebufferMs,
                                  int scaleUpFactor,
                                  Handler handler,
                                  DripFeedingListener dripFeedingListener) {
        // The allocator trims its memory on reset and hands out blocks of 65536 bytes. With no
        // PriorityTaskManager, updatePriorityManager does nothing.
        this(
                new DefaultAllocator(true, 65536),
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                scaleUpFactor,
                /* priorityTaskManager= */ null,
                handler,
                dripFeedingListener);
    }

    @Override
    public void onPrepared() {
        // Keeps the allocator's memory and only clears the byte target and the buffering state.
        reset(/* resetAllocator= */ false);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        hasVideo = hasVideo(renderers, trackSelections);
        // The byte target is recomputed on every new track selection and pushed to the allocator,
        // which the between-watermarks check reads.
        targetBufferSize = calculateTargetBufferSize(renderers, trackSelections);
        allocator.setTargetBufferSize(targetBufferSize);
    }

    /**
     * renderers[i] and trackSelectionArray[i] must refer to the same renderer, and only selected
     * renderers count. For example, one selected type-1 and one selected type-2 renderer give
     * 3538944 + 32768000 = 36306944 bytes.
     */
    protected int calculateTargetBufferSize(
            Renderer[] renderers, ExoTrackSelection[] trackSelectionArray) {
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelectionArray[i] != null) {
                targetBufferSize += getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        return targetBufferSize;
    }

    @Override
    public void onStopped() {
        reset(/* resetAllocator= */ true);
    }

    @Override
    public void onReleased() {
        reset(/* resetAllocator= */ true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // The old state is captured before recomputing, so updatePriorityManager can detect a
        // change. The listener receives every sample, not just the ones that change the state.
        boolean wasBuffering = isBuffering;
        computeIsBuffering(bufferedDurationUs);
        updatePriorityManager(wasBuffering);
        updateBufferedDuration(bufferedDurationUs);
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // A threshold of zero or less starts playback at once. Otherwise, with the defaults,
        // playback after a rebuffer waits for 5,000,000 µs of buffer.
        long minBufferedDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        return minBufferedDurationUs <= 0 || bufferedDurationUs >= minBufferedDurationUs;
    }

    private void computeIsBuffering(long bufferedDurationUs) {
        int bufferTimeState = getBufferTimeState(bufferedDurationUs);
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;

        // This gives hysteresis. With default values and a factor of 1, 10 s of buffer keeps
        // loading, 20 s keeps loading only while allocated bytes are below the target, and 31 s
        // stops loading.
        if (bufferTimeState == BELOW_LOW_WATERMARK) {
            isBuffering = true;
        } else if (bufferTimeState == BETWEEN_WATERMARKS) {
            isBuffering = !targetBufferSizeReached;
        } else { // bufferTimeState == ABOVE_HIGH_WATERMARK
            isBuffering = false;
        }

    }

    private int getBufferTimeState(long bufferedDurationUs) {
        // Both comparisons are strict, so a buffer exactly at either watermark counts as between
        // them.
        return bufferedDurationUs > maxBufferUs
                ? ABOVE_HIGH_WATERMARK
                : (bufferedDurationUs < minBufferUs ? BELOW_LOW_WATERMARK : BETWEEN_WATERMARKS);
    }

    private void updatePriorityManager(boolean wasBuffering) {
        if (priorityTaskManager == null) {
            return;
        }
        // Priority is added or removed only when the state changes, so each add is matched by one
        // remove, here or in reset.
        if (isBuffering && !wasBuffering) {
            priorityTaskManager.add(LOADING_PRIORITY);
        } else if (!isBuffering && wasBuffering) {
            priorityTaskManager.remove(LOADING_PRIORITY);
        }
    }

    private void updateBufferedDuration(long bufferedDurationUs) {
        if (dripFeedingListener != null && handler != null) {
            // The sample is captured when the task is posted and delivered on the Handler's
            // thread. Without both a listener and a Handler, nothing is posted.
            handler.post(() -> dripFeedingListener.onBufferedDurationSample(bufferedDurationUs));
        }
    }

    private void reset(boolean resetAllocator) {
        targetBufferSize = 0;

        // The priority is removed before isBuffering is cleared, so the add made when loading
        // started is not left registered.
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(LOADING_PRIORITY);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

    private static boolean hasVideo(Renderer[] renderers, ExoTrackSelection[] trackSelections) {
        for (int i = 0; i < renderers.length; i++) {
            // track type 2 is video
            if (renderers[i].getTrackType() == 2 && trackSelections[i] != null) {
                return true;
            }
        }
        return false;
    }

    // buffer size in bytes per renderer track type
    private static int getDefaultBufferSize(int trackType) {
        // Types 3 to 5 share one size, type 6 adds nothing, and any other type throws
        // IllegalArgumentException, which propagates out of onTracksSelected.
        switch (trackType) {
            case 0:
                return 36438016;
            case 1:
                return 3538944;
            case 2:
                return 32768000;
            case 3:
            case 4:
            case 5:
                return 131072;
            case 6:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }
}
