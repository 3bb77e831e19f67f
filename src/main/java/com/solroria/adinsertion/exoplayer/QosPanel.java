/*
 * Shows a live quality-of-service readout as a FrameLayout of labelled TextViews. init inflates
 * the layout on the main thread, fills every row with a placeholder, then subscribes to slices of
 * the PlayerStateStore and to event-bus events. Each handler formats a string resource with
 * MessageFormat into its row through updateDisplay. A 555 ms timer, buffer events, blacklist
 * errors and player changes push typed events into a shared subject instead of into the views.
 * Every subscription except the inflation one is collected in compositeDisposable and released
 * only by cleanUp. init must run before any event, because the subject, store and bus are all set
 * there.
 */
package com.solroria.adinsertion.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.solroria.adinsertion.events.AdBreakCompleteEvent;
import com.solroria.adinsertion.events.AdBreakStartedEvent;
import com.solroria.adinsertion.events.AdStartedEvent;
import com.solroria.adinsertion.events.BufferEndEvent;
import com.solroria.adinsertion.events.BufferStartEvent;
import com.solroria.adinsertion.events.CurrentTimeEvent;
import com.solroria.adinsertion.events.DiscontinuityCountedEvent;
import com.solroria.adinsertion.events.ExoPlayerBlacklistEvent;
import com.solroria.adinsertion.events.LeapChangedEvent;
import com.solroria.adinsertion.events.StartDateTimeDefinedEvent;
import com.solroria.adinsertion.exoplayer.model.SeekableRange;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayeradapter.R;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.adinsertion.util.DateFormatUtils;
import com.solroria.androidadinsertion.events.EmptyVastEvent;
import com.solroria.androidadinsertion.events.Event;
import com.solroria.androidadinsertion.logging.Logger;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.MediaFile;
import com.solroria.androidadinsertion.util.DateTimeParsingUtil;
import com.solroria.androidadinsertion.util.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import timber.log.Timber;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Counters and ad-sequence fields are changed only by handlers that observe on the main thread, so
 * they are not shared across threads; player is the exception and is written on the io scheduler.
 */
public class QosPanel extends FrameLayout {
    /**
     * Supplies position, duration, buffer and segment data for the polling getters; it stays null
     * until setDataSource, and most getters then return 0.
     */
    private QosDataSource dataSource;
    private Context context;
    private Logger logger;
    /**
     * Written by initQosPanel from main-player store updates and read by onCurrentTime, which
     * skips its update while this is null.
     */
    private ExoPlayer player;
    /**
     * The player seen on the previous onNextPlayer call; onPlayerChanged detaches listener from
     * it.
     */
    private Player lastPlayer;
    /**
     * At most one listener is attached at a time; it is replaced on every player change.
     */
    private Player.EventListener listener;
    private String eventStatus;
    private PlayerStateStore store;
    private com.dreamsocket.events.RxBus eventBus;
    /**
     * Created in init; sendEvent, the interval timer and each QosPanelComponentListener all push
     * into it.
     */
    private Subject<Event<QosPanelEventType, String>> subject;
    /**
     * Created in the constructor so it exists before init adds to it; emptied only by cleanUp.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Counts every blacklist event, including ones whose code is below 400 and so is never
     * reported.
     */
    private int exoPlayerErrorCount = 0;
    private int discontinuityCount = 0;
    private int rebufferCount = 0;
    private int emptyVastCount = 0;
    /**
     * The four ad fields together feed the ad-count row: ad sequence, ads in the break, break
     * position and total breaks, in that argument order.
     */
    private int adBreakAdsCount = 0;
    private int currentAdBreakSeq = 0;
    private int totalAdBreaks = 0;
    private int currentAdSeq = 0;
    private long bufferTime = 0;
    /**
     * Added to the data source position by getAbsTime; it stays 0 until setProgramStartTimestamp
     * is called.
     */
    private long programStartTimestamp = 0;
    private String manifestUrl;
    private String pid;
    private long segmentCount = 0;

    public QosPanel(final Context context) {
        this(context, null);
    }

    public QosPanel(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept so that init can build a LayoutInflater from it later.
     */
    public QosPanel(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Must be called once, before any handler can fire; calling it again would add a second timer
     * and a second set of subscriptions.
     */
    public void init(com.dreamsocket.events.RxBus eventBus, PlayerStateStore playerStateStore) {
        this.eventBus = eventBus;
        this.store = playerStateStore;

        subject = PublishSubject.create();
        // Inflation, placeholders and subscriptions run in that order on the main thread, so every
        // row exists before a handler calls findViewById on it; this Single is not added to
        // compositeDisposable.
        Single.just(LayoutInflater.from(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inflater -> {
                    inflater.inflate(R.layout.qos_panel, this);
                    initDisplay();
                    initEvents();
                });

        // Emits TimeElapsed with an empty message every 555 ms from the io scheduler, so subject
        // receives onNext calls from a background thread.
        Disposable disposable = Observable.interval(555, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(time -> {
                    subject.onNext(QosPanelEventType.TimeElapsed.event(""));
                });

        // Main-player updates are delivered on io and only stored in player; no view is touched
        // here.
        compositeDisposable.add(playerStateStore.updatesTo(PlayerState::getMainPlayer)
                .observeOn(Schedulers.io())
                .subscribe(this::initQosPanel));
        compositeDisposable.add(disposable);
    }

    public void setDataSource(QosDataSource dataSource) { this.dataSource = dataSource; }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Uproots the logger from Timber, disables it and clears the field, so a second detach
        // does nothing. Subscriptions are not disposed here.
        if (logger != null) {
            Timber.uproot((Timber.Tree) logger);
            logger.disable();
            logger = null;
            Timber.i("Removed Logger for QoSPanel");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Numeric rows start at 0, text rows at the qos_missing string or a dash placeholder, and the
     * ad rows at N/A, until the first event or store update replaces them.
     */
    private void initDisplay() {
        String missing = getResources().getString(R.string.qos_missing);

        updateDisplay(R.id.qos_programTimestamp, R.string.qos_programTimestamp, 0);
        updateDisplay(R.id.qos_absoluteTimestamp, R.string.qos_absoluteTimestamp, 0);
        updateDisplay(R.id.qos_duration, R.string.qos_duration, 0);
        updateDisplay(R.id.qos_pid, R.string.qos_pid, missing);
        updateDisplay(R.id.qos_manifestUrl, R.string.qos_manifestUrl, missing);
        updateDisplay(R.id.qos_programDateTime, R.string.qos_programDateTime, missing);
        updateDisplay(R.id.qos_rebufferCount, R.string.qos_rebufferCount, 0);
        updateDisplay(R.id.qos_bufferTime, R.string.qos_bufferTime, 0);
        // The VAST row takes two arguments, a count and an error text, matching what
        // onEmptyVastEvent later passes.
        updateDisplay(R.id.qos_vast_triggered_count, R.string.qos_vast_triggered_count, "0", "N/A");
        updateDisplay(R.id.qos_ad_url, R.string.qos_adUrl, "N/A");
        updateDisplay(R.id.qos_ad_count, R.string.qos_ad_count, "N/A", "N/A");
        updateDisplay(R.id.qos_discontinuityCount, R.string.qos_discontinuityCount, 0);
        updateDisplay(R.id.qos_discontinuityReason, R.string.qos_discontinuityReason, "---");
        updateDisplay(R.id.qos_isPlayingAd, R.string.qos_isPlayingAd, "---");
        updateDisplay(R.id.qos_lastErrorCode, R.string.qos_lastErrorCode, "---");
        updateDisplay(R.id.qos_eventStatus, R.string.qos_eventStatus, "---");
        updateDisplay(R.id.qos_version, R.string.qos_version, 3, 10, 20, 1222);
    }

    /**
     * Every subscription switches to the main thread because each handler ends in a view update;
     * store and eventBus must already be set by init.
     */
    public void initEvents() {
        compositeDisposable.add(store.updatesTo(PlayerState::getBufferCounter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBufferCounter));
        compositeDisposable.add(store.updatesTo(PlayerState::getTimeBuffering)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBufferTime));
        compositeDisposable.add(store.updatesTo(PlayerState::getActiveVideoSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActiveVideoSource));
        compositeDisposable.add(store.updatesTo(PlayerState::getResource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResource));
        compositeDisposable.add(store.updatesTo(PlayerState::getLeapResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLeapResponse));
        compositeDisposable.add(store.updatesTo(PlayerState::getDeviceIp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceIp));
        compositeDisposable.add(store.updatesTo(PlayerState::getContentPlayerInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContentPlayerInfo));
        compositeDisposable.add(store.updatesTo(PlayerState::getSeekableRange)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSeekableRangeChanged));
        compositeDisposable.add(store.updatesTo(PlayerState::getBitrate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBitrate));

        compositeDisposable.add(eventBus.receive(CurrentTimeEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCurrentTime));
        compositeDisposable.add(eventBus.receive(AdBreakStartedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdBreakStartedEvent));
        compositeDisposable.add(eventBus.receive(AdBreakCompleteEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdBreakCompleteEvent));

        compositeDisposable.add(eventBus.receive(BufferStartEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBufferStart));
        compositeDisposable.add(eventBus.receive(BufferEndEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBufferEnd));
        compositeDisposable.add(eventBus.receive(AdStartedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdStartedEvent));
        compositeDisposable.add(eventBus.receive(EmptyVastEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmptyVastEvent));
        compositeDisposable.add(eventBus.receive(LeapChangedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLeapChangedEvent));
        // take(1) keeps only the first start date, so later StartDateTimeDefinedEvents leave the
        // programme date row unchanged.
        compositeDisposable.add(eventBus.receive(StartDateTimeDefinedEvent.class, this)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDateTimeDefinedEvent));

        compositeDisposable.add(eventBus.receive(ExoPlayerBlacklistEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExoPlayerBlacklistEvent));
        compositeDisposable.add(eventBus.receive(DiscontinuityCountedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDiscontinuityCountedEvent));
    }

    private void onBitrate(Long bitrate) {
        updateDisplay(R.id.qos_bitrate, R.string.qos_bitrate, bitrate);
    }

    /**
     * The length is end minus start as a float, concatenated into a String so MessageFormat prints
     * it as text rather than applying number formatting.
     */
    private void onSeekableRangeChanged(SeekableRange range) {
        float rangeLength = range.getEnd() - range.getStart();
        updateDisplay(R.id.qos_duration, R.string.qos_duration, "" + rangeLength);
    }

    /**
     * The buffered position is divided with integer division, so 12345 becomes 12. A null time
     * leaves the timestamp row unchanged, and any exception skips both rows and only logs.
     */
    private void onContentPlayerInfo(ExoPlayerTimeInfo exoPlayerTimeInfo) {
        try {
            Long ptsTime = exoPlayerTimeInfo.getTime();
            Long bufferTime = exoPlayerTimeInfo.getBufferedPosition() / 1000;
            updateDisplay(R.id.qos_currentBuffer, R.string.qos_currentBuffer, bufferTime.toString());
            if (ptsTime != null) {
                updateDisplay(R.id.qos_programTimestamp, R.string.qos_programTimestamp, ptsTime.toString());
            }
        } catch (Exception ex) {
            Timber.e("Error %s during QoS Update", ex.getMessage());
        }
    }

    private void onDeviceIp(String deviceIp) {
        updateDisplay(R.id.qos_deviceIP, R.string.qos_deviceIP, deviceIp);
    }

    private void onBufferCounter(final int bufferCounter) {
        updateDisplay(R.id.qos_rebufferCount, R.string.qos_rebufferCount, bufferCounter);
    }

    private void onBufferTime(final long bufferTime) {
        updateDisplay(R.id.qos_bufferTime, R.string.qos_bufferTime, bufferTime);
    }

    /**
     * An exception such as a null source is printed, and the manifest row keeps its previous text.
     */
    private void onActiveVideoSource(VideoSource activeVideoSource) {
        int myView = R.id.qos_manifestUrl;
        int myText = R.string.qos_manifestUrl;
        try {
            String manifestUrl = activeVideoSource.getSourceUrl();
            updateDisplay(myView, myText, manifestUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onResource(Resource resource) {
        int myView = R.id.qos_pid;
        int myText = R.string.qos_pid;
        try {
            String pid = resource.getPid();
            updateDisplay(myView, myText, pid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The event status is read from the response; any exception is swallowed, leaving the row as
     * it was.
     */
    private void onLeapResponse(VideoSourceResponse videoSourceResponse) {
        try {
            String eventStatus = videoSourceResponse.getEventStatus();
            int qos_eventStatus = R.id.qos_eventStatus;
            int qos_eventstatus = R.string.qos_eventStatus;
            updateDisplay(qos_eventStatus, qos_eventstatus, eventStatus);
        }
        catch (Exception e){}
    }

    /**
     * The event itself is ignored; the values come from player. The absolute time is the store's
     * programme date plus the position. Live distance is (duration − position) / 1000 with long
     * division, so 65,500 − 5,000 gives 60. A null programme date fails on unboxing and skips both
     * rows.
     */
    private void onCurrentTime(CurrentTimeEvent event) {
        try {
            long currentTime;
            if (player != null) {
                currentTime = player.getCurrentPosition();
            }
            else {
                Timber.w("onCurrentTime : ExoPlayer is Null");
                return;
            }

            Long startDateMs = store.getOnce().getProgramDateTime();
            Long absMs = startDateMs + currentTime;

            updateDisplay(R.id.qos_absoluteTimestamp, R.string.qos_absoluteTimestamp,
                    DateFormatUtils.formatTime(absMs));

            long duration = player.getDuration();
            long position = player.getCurrentPosition();

            long liveDistance = (duration - position) / 1000;

            updateDisplay(R.id.qos_liveDistance, R.string.qos_liveDistance, liveDistance);
        } catch (Exception ex) {}
    }

    /**
     * The event's count replaces the stored value instead of being added to it, and the row shows
     * the replaced value.
     */
    private void onDiscontinuityCountedEvent(DiscontinuityCountedEvent event) {
        try {
            int count = event.getCount();
            setDiscontinuityCount(count);

            updateDisplay(R.id.qos_discontinuityCount, R.string.qos_discontinuityCount, "" + discontinuityCount);
        } catch (Exception ex) {}
    }

    /**
     * Only codes of 400 or more are sent to the subject, tagged with the running counter; for
     * example, a third event with code 404 sends "404(error #3)".
     */
    private void onExoPlayerBlacklistEvent(ExoPlayerBlacklistEvent event) {
        try {
            exoPlayerErrorCount++;
            int code = event.getCode();
            if (code >= 400) {
                sendEvent(QosPanelEventType.InternalErrorCode, code + "(error #" + exoPlayerErrorCount + ")");
            }
        } catch (Exception ex) {}
    }

    /**
     * Resets the ad rows to N/A and the playing flag to false; currentAdSeq keeps the last ad's
     * sequence until the next AdStartedEvent.
     */
    private void onAdBreakCompleteEvent(AdBreakCompleteEvent event) {
        updateDisplay(R.id.qos_ad_count, R.string.qos_ad_count, "N/A", "N/A");
        updateDisplay(R.id.qos_ad_url, R.string.qos_adUrl, "N/A");
        updateDisplay(R.id.qos_isPlayingAd, R.string.qos_isPlayingAd, false);
    }

    private void onAdBreakStartedEvent(AdBreakStartedEvent event) {
        try {
            // ad count info

            adBreakAdsCount = event.getAds().size();
            ResolvedAdCue[] adCues = store.getOnce().getResolvedAdCues();
            // indexOf + 1 turns the cue's list position into a 1-based break number, so the third
            // of five cues shows break 3 of 5; a cue missing from the array gives 0.
            currentAdBreakSeq = Arrays.asList(adCues).indexOf(event.getAdCue()) + 1;
            totalAdBreaks = adCues.length;
            updateDisplay(R.id.qos_ad_count, R.string.qos_ad_count, currentAdSeq, adBreakAdsCount, currentAdBreakSeq, totalAdBreaks);
            updateDisplay(R.id.qos_isPlayingAd, R.string.qos_isPlayingAd, true);
        } catch (Exception ex) {}
    }

    /**
     * The parsed value is divided by 1000 before formatting; a null parse result leaves the row
     * untouched.
     */
    private void onDateTimeDefinedEvent(StartDateTimeDefinedEvent event) {
        Long dateTime = DateTimeParsingUtil.parseDateTime(event.getStartDateTime());

        if (dateTime != null) {
            updateDisplay(R.id.qos_programDateTime, R.string.qos_programDateTime, DateFormatUtils.formatTime(dateTime / 1000));
        }
    }

    private void onLeapChangedEvent(LeapChangedEvent event) {
        updateDisplay(R.id.qos_eventStatus, R.string.qos_eventStatus, event.getVideoSourceResponse().getEventStatus());
    }

    /**
     * Records the ad's sequence, redraws the count row with the break figures saved at break
     * start, then shows the first media file's text as the URL. It falls back to "No URL
     * available" when the ad, linear, media files or list is absent or empty.
     */
    private void onAdStartedEvent(AdStartedEvent event) {
        try {
            int myView = R.id.qos_ad_count;
            int myText = R.string.qos_ad_count;
            currentAdSeq = event.getSequence();

            updateDisplay(myView, myText, currentAdSeq, adBreakAdsCount, currentAdBreakSeq, totalAdBreaks);

            int qos_ad_url = R.id.qos_ad_url;
            int qos_adUrl = R.string.qos_adUrl;
            Ad ad = event.getAd();
            String adUrl = "No URL available";

            if (ad != null) {
                if (ad.getLinear() != null) {
                    if (!(ad.getLinear().getMediaFiles() == null)) {
                        List<MediaFile> mediaFiles = ad.getLinear().getMediaFiles().getMediaFileList();

                        if (!(mediaFiles == null || mediaFiles.isEmpty())) {
                            adUrl = ad.getLinear().getMediaFiles().getMediaFileList().get(0).getText();
                        }
                    }
                }

            }

            updateDisplay(qos_ad_url, qos_adUrl, adUrl);
        } catch (Exception ex) {}
    }

    /**
     * Pre-increment makes the first empty VAST show 1. A null or empty error is replaced by "No
     * error specified".
     */
    private void onEmptyVastEvent(EmptyVastEvent event) {
        try {
            int count = ++emptyVastCount;
            if (event.getError() != null && !event.getError().isEmpty()) {
                updateDisplay(R.id.qos_vast_triggered_count, R.string.qos_vast_triggered_count, count, event.getError());
            } else {
                updateDisplay(R.id.qos_vast_triggered_count, R.string.qos_vast_triggered_count, count, "No error specified");
            }
        } catch (Exception ex) {}
    }

    /**
     * Buffer start and end are forwarded to the subject only; no row changes here.
     */
    private void onBufferStart(BufferStartEvent event) {
        sendEvent(QosPanelEventType.BufferStarted, "");
    }

    private void onBufferEnd(BufferEndEvent event) {
        sendEvent(QosPanelEventType.BufferEnded, "");
    }

    /**
     * The string resource is used as a MessageFormat pattern whose {0}, {1}… slots are filled from
     * args in order. A missing view, a non-TextView or a bad pattern is printed and the row is
     * left unchanged.
     */
    public void updateDisplay(int myview, int myText, Object... args) {
        try {
            TextView textView = (TextView) findViewById(myview);
            String formatted = getResources().getString(myText);
            MessageFormat formatter = new MessageFormat(formatted);
            textView.setText(formatter.format(args));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares by reference, so repeating the same player does nothing. lastPlayer is updated only
     * after onPlayerChanged, so that method still sees the old player.
     */
    public void onNextPlayer(Player newPlayer) {
        try {
            if (newPlayer != lastPlayer) {
                onPlayerChanged(newPlayer);
            }
            lastPlayer = newPlayer;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The old listener is detached before a new one is built around the same subject. A
     * PlayerChanged event then carries "old -> new" text, with "[no player]" for null, and the
     * panel as payload.
     */
    private void onPlayerChanged(Player newPlayer) {
        try {
            if (lastPlayer != null && listener != null) {
                lastPlayer.removeListener(listener);
            }
            listener = new QosPanelComponentListener(subject);

            if (newPlayer != null) {
                newPlayer.addListener(listener);
            }

            String lastPlayerText = lastPlayer != null ? "" + lastPlayer : "[no player]";
            String newPlayerText = newPlayer != null ? "" + newPlayer : "[no player]";

            sendEvent(QosPanelEventType.PlayerChanged, lastPlayerText + " -> " + newPlayerText, this);
            Timber.tag("QosEvent.PlayerChange").i("Noticed player changed!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pulls values from the getters instead of waiting for events; a getter that fails yields -1
     * or "Error", and that value is what the row shows.
     */
    public void updateTimedDisplays() {
        try {
            updateDisplay(R.id.qos_programTimestamp, R.string.qos_programTimestamp, getPtsTime());
            updateDisplay(R.id.qos_absoluteTimestamp, R.string.qos_absoluteTimestamp, getAbsTime());
            updateDisplay(R.id.qos_duration, R.string.qos_duration, getDuration());
            updateDisplay(R.id.qos_currentBuffer, R.string.qos_currentBuffer, getBuffer());
            updateDisplay(R.id.qos_segments, R.string.qos_segments, getSegmentCount());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the byte estimate to MiB, so 2,097,152 becomes 2.0. It returns 0 without a data
     * source and -1.0 if the lookup throws.
     */
    public double getEstimate() {
        double estimateBytes = 0.0D;
        try {
            if (dataSource != null) {
                estimateBytes = dataSource.getIndicatedBitrateEstimateFromUrl(manifestUrl);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.w("Exception caught while getting estimate in QOS Panel");
            return -1.0;
        }

        double estimateMiB = estimateBytes / 1048576.0;
        return estimateMiB;
    }

    /**
     * Returns the distance from the live edge in seconds as a double, so 30,000 ms of duration at
     * 12,500 ms position gives 17.5.
     */
    public double getLiveDistance() {
        double liveDistance = 0.0D;
        try {
            if (dataSource != null) {
                long position = dataSource.getCurrentPosition();
                long duration = dataSource.getDuration();

                // An unset duration counts as zero
                if (duration == C.TIME_UNSET) {
                    duration = 0;
                }
                liveDistance = duration - position;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.w("Exception caught while getting live distance in QOS panel");
            return -1.0;
        }
        return liveDistance / 1000.0;
    }

    /**
     * Returns the seconds buffered ahead of the playhead, so a buffered position of 20,000 at
     * position 15,000 gives 5.0; it returns -1 on an exception.
     */
    public double getBuffer() {
        double buffer = 0.0;
        try {
            if (dataSource != null) {
                long position = dataSource.getCurrentPosition();
                long bufferedPosition = dataSource.getBufferedPosition();

                buffer = bufferedPosition - position;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.w("Caught exception while getting buffer.");
            return -1;
        }
        return buffer / 1000;
    }

    /**
     * A null info object or null time throws inside the try, so the result is -1.
     */
    public long getPtsTime() {
        try {
            ExoPlayerTimeInfo exoPlayerTimeInfo = store.getOnce(PlayerState::getContentPlayerInfo);
            return exoPlayerTimeInfo.getTime();
        } catch (Exception ex) {
            Timber.w("Caught exception while getting pts time.");
            return -1;
        }
    }

    /**
     * Adds programStartTimestamp to the current position before formatting; with no data source
     * the dereference throws and "Error" is returned.
     */
    public String getAbsTime() {
        try {
            long position = dataSource.getCurrentPosition();
            position += this.programStartTimestamp;
            return DateFormatUtils.formatTime(position);
        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.w("Caught exception while getting abs time");
            return "Error";
        }
    }

    /**
     * The data source duration goes through formatMillisToSeconds; it returns 0 without a data
     * source and -1 if the call throws.
     */
    public long getDuration() {
        try {
            return (dataSource != null) ? DateFormatUtils.formatMillisToSeconds(dataSource.getDuration()) : 0;
        }
        catch (Exception e) {
            e.printStackTrace();
            Timber.w("Caught exception while getting duration");
            return -1;
        }
    }

    /**
     * Returns false both when no data source is set and when the query throws.
     */
    public boolean isPlayingAd() {
        boolean isPlayingAd = false;
        try {
            if (dataSource != null) {
                isPlayingAd = dataSource.isPlayingAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.w("Caught exception while determining if an ad is playing");
            return false;
        }

        return  isPlayingAd;
    }

    public void sendEvent(QosPanelEventType eventType, String message) {
        sendEvent(eventType, message, null);
    }

    /**
     * Needs subject to exist, so it only works after init; the payload may be null.
     */
    public void sendEvent(QosPanelEventType eventType, String message, Object payload) {
        subject.onNext(eventType.event(message, payload));
    }

    /**
     * Also called by onDiscontinuityCountedEvent, which reads the field back to redraw the count
     * row.
     */
    public void setDiscontinuityCount(final int discontinuityCount) {
        this.discontinuityCount = discontinuityCount;
    }

    public int getDiscontinuityCount() { return this.discontinuityCount; }

    /**
     * Stores the value for getBufferTime only; the buffer-time row is driven by the store
     * subscription instead.
     */
    public void setBufferTime(final long bufferTime) {
        this.bufferTime = bufferTime;
    }

    public long getBufferTime() { return this.bufferTime; }

    public void setRebufferCount(final int rebufferCount) {
        this.rebufferCount = rebufferCount;
    }

    public int getRebufferCount() { return this.rebufferCount; }

    /**
     * Read by getAbsTime as the offset added to each position.
     */
    public void setProgramStartTimestamp(final long programStartTimestamp) {
        this.programStartTimestamp = programStartTimestamp;
    }

    public long getProgramStartTimestamp() { return this.programStartTimestamp; }

    /**
     * Read by getEstimate as the key for the bitrate lookup.
     */
    public void setManifestUrl(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * Delegates straight to the data source; updateTimedDisplays catches any exception it raises.
     */
    public long getSegmentCount() {
        return dataSource.getSegmentCount();
    }

    /**
     * GONE also removes the panel from layout, not just from view.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Disposes the store, bus and timer subscriptions added to compositeDisposable; the inflation
     * Single is not among them.
     */
    public void cleanUp() {
        DisposableUtils.dispose(compositeDisposable);
    }

    /**
     * Runs on the io scheduler for each main-player store update and only replaces the field.
     */
    private void initQosPanel(ExoPlayer exoPlayer) {
        player = exoPlayer;
    }
}
