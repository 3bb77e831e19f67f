package com.aldetia.tve.client.core.base.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jakewharton.rxrelay.PublishRelay;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Typically {@link BaseFragment} and {@link BaseRxFragment}
 * are used so that a "fragment" itself can set and maintain it's own lifecycle state.
 * <br>
 * However, using a fragment can have disadvantages and instead a custom view that's used
 * within a fragment, that represents a part or all of the view area, is chosen over a fragment.
 * As a result the lifecycle of the fragment must be maintained alongside that view.
 *
 * This is done by using the tools within FragmentLifecycleProvider.
 */

public class BaseFrameLayoutView extends FrameLayout implements FragmentLifecycleProvider {
    /**
     * Events are sent here; {@link #lifecycle()} hands out the replaying stream below.
     */
    private PublishRelay<FragmentEvent> mLifeCycle = PublishRelay.create();

    /**
     * Replays the latest lifecycle event to new subscribers, so bindings start from the current state.
     */
    private final Observable<FragmentEvent> mLifeCycleLatest = mLifeCycle.replay(1).autoConnect(0);

    public BaseFrameLayoutView(Context context) {
        super(context);

        init();
    }

    public BaseFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BaseFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, before any subclass field initializers, so overrides must not
     * depend on subclass fields.
     */
    @CallSuper
    protected void init() {
        mLifeCycle.call(FragmentEvent.CREATE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLifeCycle.call(FragmentEvent.RESUME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // PAUSE must precede DESTROY so bindings ending at either event are released. Both fire on
        // every detach, and a later attach emits RESUME again on the same relay.
        mLifeCycle.call(FragmentEvent.PAUSE);
        mLifeCycle.call(FragmentEvent.DESTROY);
    }

    /**
     * Returns an relay, representing the state of the lifecycle for this view.
     *
     * Creation of the view is signalled from the constructor through {@link #init()}.
     * Resuming is signalled when the view is attached to the window.
     * Pausing occurs when we've detached. When a view is detached the destroy event
     * is sent immediately afterwards.
     *
     * @return
     */
    @Override
    @NonNull
    public Observable<FragmentEvent> lifecycle() {
        return mLifeCycleLatest;
    }

    /**
     * See {@link RxLifecycle#bindUntilEvent(Observable, Object)}
     *
     * @param event
     * @param <T>
     * @return
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle(), event);
    }

    /**
     * See {@link com.trello.rxlifecycle.RxLifecycle#bindFragment(Observable)}
     *
     * @param <T>
     * @return
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycle());
    }

    /**
     * See {@link com.trello.rxlifecycle.RxLifecycle#bindFragment(Observable)}
     *
     * @param <T>
     * @return
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        // observeOn comes before the lifecycle gate, so items already queued for the main thread
        // are still dropped once the binding ends.
        return tObservable -> tObservable.observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindFragment(lifecycle()));
    }
}
