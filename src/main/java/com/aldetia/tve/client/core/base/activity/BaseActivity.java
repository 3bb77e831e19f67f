/*
 * Publishes each activity lifecycle step into a BehaviorSubject, and RxLifecycle transformers end
 * subscriptions at the matching later step. Set-up events (CREATE, START, RESUME) are emitted
 * after the super call, and tear-down events (PAUSE, STOP, DESTROY) before it. Subscribers
 * therefore always see the activity already in, or still in, the stated state. On each resume the
 * activity is also handed to the application, but only when the application implements
 * ApplicationLifeCycleDelegate.
 */
package com.aldetia.tve.client.core.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.aldetia.tve.client.core.managers.ApplicationLifeCycleDelegate;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.ui.SupportWidgetFactory;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * The base of the app's activities: an AppCompat activity that publishes its lifecycle for
 * RxLifecycle and registers itself with the application as the current activity, so that screens
 * the application starts (provider picker, login page) open from it.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * Replays the latest event to new subscribers, so a transformer built later still knows the
     * current stage. It holds no event before onCreate.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        // Completes the bound stream when the given event is emitted. For example,
        // bindUntilEvent(PAUSE) ends it at the next onPause.
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle picks the closing event from the last one seen. A stream bound after RESUME
        // ends at PAUSE, after START at STOP, and after CREATE at DESTROY.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    /** Delivers on the main thread until the matching lifecycle event. */
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        // Moves delivery to the main thread, then applies the same automatic end event as
        // bindToLifecycle.
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindActivity(lifecycleSubject));
    }

    protected RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that it is in place before the superclass does its own
        // setup.
        SupportWidgetFactory.install(this);
        super.onCreate(savedInstanceState);
        // Emitted after super, so streams bound from here on end at DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        // Runs on every resume, so the application's current activity is always the one that came
        // to the front last.
        if (getApplication() instanceof ApplicationLifeCycleDelegate) {
            ((ApplicationLifeCycleDelegate) getApplication()).registerCurrentActivity(this);
        }
    }

    @Override
    protected void onPause() {
        // Emitted before super, so streams bound after RESUME unsubscribe while the activity is
        // still resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends every stream bound after CREATE or STOP, before the superclass tears the activity
        // down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
