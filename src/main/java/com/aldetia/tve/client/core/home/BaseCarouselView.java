/*
 * Implements an abstract Android view for one carousel item, driven by a CarouselPresenter through
 * the CarouselInterfaceView calls. Subclasses supply the layout, and init binds its child views by
 * id. The view shows either a background image or a video area and runs an auto-advance timer:
 * startProgress animates the progress bar and posts a runnable that sends the presenter's position
 * once to a registered BehaviorSubject. hookOnClickListener and onTouch together decide which taps
 * reach the presenter. navigateToVideoPlayer checks the live Olympics case and the storage
 * permission before handing playback to PlayerConnectivityCheck.
 */
package com.aldetia.tve.client.core.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.view.PresenterView;
import com.aldetia.tve.client.core.base.widget.TextureVideoView;
import com.aldetia.tve.client.core.home.presenter.CarouselPresenter;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.OlympicsDialogUtils;
import com.aldetia.tve.client.core.utils.PermissionRequestUtils;
import com.aldetia.tve.client.core.utils.Timber;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class BaseCarouselView<T extends CarouselPresenter> extends PresenterView<T>
                implements CarouselInterfaceView, View.OnClickListener, View.OnTouchListener {
    protected static final String LOG_TAG = BaseCarouselView.class.getSimpleName();
    protected TextureVideoView mVideo;
    protected FrameLayout mContentTrayActionFrame;
    protected ImageView mShowLogoImage;
    protected ImageView mPlayImageView;
    protected TextView mPlayTextView;
    @Nullable
    protected FrameLayout mVideoFrame;
    protected TextView mEpisodeTextView;
    protected View mPlayActionView;
    @Nullable
    protected LinearLayout mVideoContainer;
    @Nullable
    protected TextView mLiveNotAvailable;
    @Nullable
    protected ProgressBar mProgressBar;
    /**
     * Package-private, unlike the other views. When present and full-screen mode is on, it takes
     * over click handling from the action frame.
     */
    @Nullable
    View mCpcClickableLayout;
    @Nullable
    protected ImageView mNextArrow;
    protected AspectRatioImageView mBackgroundImage;
    /**
     * One-shot target for the auto-advance event. It is set by registerToAnimationFinishStream and
     * cleared after a single emission or by stopProgressAnimation.
     */
    private BehaviorSubject<Integer> mOnAnimationCompletionStream;
    /**
     * Kept so resetProgress can cancel a running animation before zeroing the bar.
     */
    protected ObjectAnimator progressBarAnimation;
    /**
     * Set just before the app's own rationale dialog is shown, so that dialog appears at most once
     * per view instance.
     */
    private boolean haveShownPermissionRationale;
    private boolean mActionableTouchEvent; //true when a click should be passed on to the presenter
    private NavigationDelegate mNavigationDelegate;
    /**
     * Emits the presenter's current position, then drops the subject. A later run emits nothing
     * until a new subject is registered.
     */
    private Runnable mSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnAnimationCompletionStream != null) {
                mOnAnimationCompletionStream.onNext(getPresenter().getPosition());
                mOnAnimationCompletionStream = null;
            }
        }
    };
    /**
     * Becomes true only when the rationale dialog's button is pressed and the permission request
     * has been sent from there.
     */
    private boolean askedForStorage = false;

    public BaseCarouselView(Context context, CarouselFeature feature, Observable<MessageVideo> videoEventStream,
                    int position, Show show) {
        super(context);
        getPresenter().setupWithParameters(feature, videoEventStream, position, show);
    }

    public void setNavigationDelegate(NavigationDelegate navigationDelegate) {
        mNavigationDelegate = navigationDelegate;
    }

    @Override
    protected void init() {
        super.init();
        // The null check makes inflation and binding happen once, even if init runs again on the
        // same instance.
        if (mContentTrayActionFrame == null) {
            // The subclass layout must contain every id looked up below. Ids the layout lacks
            // leave the matching field null, which the @Nullable fields tolerate.
            addView(getInflatedView());
            mContentTrayActionFrame = (FrameLayout) findViewById(R.id.content_tray_action_frame);
            mVideo = (TextureVideoView) findViewById(R.id.texture_video_view);
            mNextArrow = (ImageView) findViewById(R.id.next_arrow);
            mBackgroundImage = (AspectRatioImageView) findViewById(R.id.image_video_view);
            mShowLogoImage = (ImageView) findViewById(R.id.show_logo);
            mEpisodeTextView = (TextView) findViewById(R.id.text_episode);
            mPlayActionView = findViewById(R.id.carousel_play_action_view);
            mPlayImageView = (ImageView) findViewById(R.id.carousel_play_image_view);
            mPlayTextView = (TextView) findViewById(R.id.carousel_play_text_view);
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
            mVideoContainer = (LinearLayout) findViewById(R.id.video_carousel_container);
            mVideoFrame = (FrameLayout) findViewById(R.id.video_carousel_frame);
            mCpcClickableLayout = findViewById(R.id.cpc_clickable_layout);
            mLiveNotAvailable = (TextView) findViewById(R.id.not_available_content_text);
            // Aspect-ratio handling is turned off only when the build is both Amazon and Kindle
            // DX. If either check is false, it stays enabled.
            mBackgroundImage.setAspectRatioEnabled(!AppConfigUtils.getInstance().isAmazon()
                            || !AppConfigUtils.getInstance().isKindleDx());
        }
    }

    @Override
    public void loadPlaceHolder(String url, Shelf carouselFeatureShelf, String updateId) {
        mVideo.setVisibility(View.GONE);
        if (mVideoContainer != null) {
            mVideoContainer.setVisibility(View.GONE);
        }
        mBackgroundImage.setVisibility(View.VISIBLE);
        mBackgroundImage.setAspectRatio(
                        ImageSizeMapManager.getAspectRatioWithKey(getContext(), carouselFeatureShelf.getImage(getContext())));
        // Appending updateId gives Glide a different URL whenever the signature changes, so it
        // fetches the image again instead of reusing the one loaded under the previous URL.
        url += "?signature=" + updateId;
        Glide.with(getContext())
                        .load(url)
                        .into(mBackgroundImage);
    }

    @Override
    public void prepareForVideo() {
        // Both mVideoContainer and mVideoFrame must exist in the layout here, because neither is
        // null-checked.
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams frameParams = mVideoFrame.getLayoutParams();
        frameParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoFrame.setLayoutParams(frameParams);
    }

    @Override
    public void startProgress(final int swipeInSeconds) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            // Animates the bar's progress property from 0 to 1000 with a linear interpolator over
            // swipeInSeconds * 10 ms. With autoCancel, starting a new animator on the same bar and
            // property cancels the previous one.
            progressBarAnimation = ObjectAnimator.ofInt(mProgressBar, "progress", 1000);
            progressBarAnimation.setAutoCancel(true);
            progressBarAnimation.setDuration(swipeInSeconds * 10);
            progressBarAnimation.setInterpolator(new LinearInterpolator());
            progressBarAnimation.start();
        }
        // Removing the pending runnable first keeps only one auto-advance scheduled. postDelayed
        // treats swipeInSeconds as milliseconds, so a value of 5000 fires the runnable after 5
        // seconds.
        this.mBackgroundImage.removeCallbacks(mSwipeRunnable);
        this.mBackgroundImage.postDelayed(mSwipeRunnable, swipeInSeconds);
    }

    @Override
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopProgressAnimation() {
        // Unscheduling the runnable and dropping the subject means no completion is emitted. The
        // progress bar animation itself keeps running.
        mBackgroundImage.removeCallbacks(mSwipeRunnable);
        mOnAnimationCompletionStream = null;
    }

    @Override
    public void hookOnClickListener(boolean triggerFullScreen) {
        // In full-screen mode every click on the CPC layout counts as actionable, and the frame's
        // click and touch listeners are cleared. Otherwise the frame receives clicks, and onTouch
        // decides for each press whether it is actionable.
        if (mCpcClickableLayout != null && triggerFullScreen) {
            mActionableTouchEvent = true;
            mCpcClickableLayout.setOnClickListener(this);
            mCpcClickableLayout.setVisibility(View.VISIBLE);
            mContentTrayActionFrame.setOnClickListener(null);
            mContentTrayActionFrame.setOnTouchListener(null);
        } else {
            mActionableTouchEvent = false;
            if (mCpcClickableLayout != null) {
                mCpcClickableLayout.setOnClickListener(null);
                mCpcClickableLayout.setVisibility(View.GONE);
            }
            mContentTrayActionFrame.setOnClickListener(this);
            mContentTrayActionFrame.setOnTouchListener(this);
        }
    }

    @Override
    protected T initializeAndGetPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }

    /**
     * Resets the view's timer state and also asks the presenter to cancel its own progress
     * tracking.
     */
    public void resetProgress() {
        if (progressBarAnimation != null) {
            progressBarAnimation.cancel();
            progressBarAnimation = null;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        getPresenter().cancelProgress();
    }

    @Override
    public void onClick(View view) {
        // In frame mode this flag was set by onTouch on ACTION_DOWN of the same gesture, so only
        // presses that began on the play control reach the presenter.
        if (mActionableTouchEvent) {
            getPresenter().resolveClick();
        }
    }

    @Override
    public void navigateToVideoPlayer(CPCEntity cpcEntity) {
        // A LIVE entity while Olympics content is flagged available only shows the Olympics
        // dialog; no playback starts.
        if (cpcEntity.getType().equalsIgnoreCase("LIVE") &&
                        AppConfigurationManager.getInstance().mIsOlympicsAvailable) {
            OlympicsDialogUtils.showOlympicsDialog(getContext());
        } else if (PermissionRequestUtils.requiresPermissionRequest()) {
            // The cast requires the view to be hosted directly by an Activity context. When
            // permission is missing, this call only starts the request flow and does not play
            // anything.
            int permCheck = PermissionRequestUtils.checkSelfPermission((Activity) getContext(),
                            PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
            if (permCheck == PackageManager.PERMISSION_GRANTED) {
                // We do have permission so let's carry on
                PlayerConnectivityCheck.getInstance().playEpisode(getContext(), cpcEntity, mNavigationDelegate);
            } else {
                // Request the permission
                checkExternalStoragePermission();
            }
        } else {
            // No runtime permission needed so let's carry on
            PlayerConnectivityCheck.getInstance().playEpisode(getContext(), cpcEntity, mNavigationDelegate);
        }
    }

    /**
     * The first time the platform reports no rationale is needed, shows the app's own explanation
     * dialog, whose button sends the request. Later calls request directly unless that dialog
     * already did and the system would show no rationale.
     */
    private void checkExternalStoragePermission() {
        if (PermissionRequestUtils.requiresPermissionRequest()) {
            int readPermCheck = PermissionRequestUtils.checkSelfPermission((Activity) getContext(),
                            PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
            if (readPermCheck != PackageManager.PERMISSION_GRANTED) {
                // The app's dialog is chosen when it has not yet been shown and the platform
                // reports that no rationale is needed.
                if (!haveShownPermissionRationale && !PermissionRequestUtils.showPermissionRationale((Activity) getContext(),
                                PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
                    haveShownPermissionRationale = true;
                    showPermissionRationaleDialogue();
                } else if (!askedForStorage || PermissionRequestUtils.showPermissionRationale((Activity) getContext(),
                                PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
                    PermissionRequestUtils.requestPermission((Activity) getContext(),
                                    PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                }
            } else {
                // We have permission to read the external storage
                initAuthManager();
            }
        }
    }

    private void showPermissionRationaleDialogue() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder((Activity) getContext());
        // Making the dialog non-cancelable leaves the button as the only way to close it, so
        // closing it always records askedForStorage and sends the request.
        dialogBuilder.setCancelable(false)
                        .setTitle(R.string.permissions_dialog_title)
                        .setMessage(getContext().getResources().getString(R.string.permissions_dialog_body))
                        .setPositiveButton(R.string.permissions_dialog_button_next, (DialogInterface dialog, int which) -> {
                            askedForStorage = true;
                            PermissionRequestUtils.requestPermission((Activity) getContext(),
                                            PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                            dialog.dismiss();
                        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    private void initAuthManager() {
        AdobePassConfigurationManager adobePassConfigurationManager = AdobePassConfigurationManager.getInstance();

        // The hosting Activity must implement AuthManager.RegisterExternalEventEmitterListener, or
        // this cast throws ClassCastException. The requestor, signed id and endpoint come from the
        // AdobePassConfigurationManager singleton.
        AuthManager.getInstance().init(
                        getContext(),
                        (AuthManager.RegisterExternalEventEmitterListener) (Activity) getContext(),
                        adobePassConfigurationManager.getAdobePassRequestor(),
                        adobePassConfigurationManager.getAdobePassSignedRequestorId(),
                        adobePassConfigurationManager.getAdobePassEndpoint());
    }


    @Override
    public void navigateToShowDetails(Show show) {
        // setNavigationDelegate must have been called first, since mNavigationDelegate is used
        // without a null check. The details screen opens as a modal fragment.
        mNavigationDelegate.navigateToFragmentModal(
                getManagers().getNavigationOptions().navigateToShowDetails(show), false);
    }

    /**
     * Must return the carousel item layout whose ids init binds. It is added as a child of this
     * view.
     */
    protected abstract View getInflatedView();

    /**
     * Replaces any earlier subject. Only one emission goes to it, when the scheduled runnable
     * fires.
     */
    public void registerToAnimationFinishStream(BehaviorSubject<Integer> animationCompletionSubject) {
        mOnAnimationCompletionStream = animationCompletionSubject;
    }

    public void destroyView() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            Rect viewRect = new Rect();
            mPlayActionView.getGlobalVisibleRect(viewRect);
            Rect containerRect = new Rect();
            mContentTrayActionFrame.getGlobalVisibleRect(containerRect);
            // Touch coordinates are relative to the frame receiving the event, so the play
            // control's global rectangle is shifted into frame coordinates. For example, a play
            // rect of (300,500)-(500,600) in a frame at (0,400) becomes (300,100)-(500,200), and a
            // touch at (350,150) falls inside.
            viewRect.offset(-containerRect.left, -containerRect.top);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN updates the flag, so later move and up events of the same
                // gesture keep the decision made at the press.
                mActionableTouchEvent = viewRect.contains((int) event.getX(), (int) event.getY());
            }
        } catch (NullPointerException e) {
            // If a view is missing, the exception is logged and mActionableTouchEvent keeps its
            // previous value.
            Timber.e(e, "Touch event exception");
        }
        // Returning false leaves the event unconsumed, so the frame's own click handling still
        // runs and calls onClick.
        return false;
    }
}
