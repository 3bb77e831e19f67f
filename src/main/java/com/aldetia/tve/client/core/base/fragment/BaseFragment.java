/*
 * Mirrors the fragment lifecycle into a BehaviorSubject, event by event from ATTACH to DETACH.
 * RxLifecycle transformers use it to cut subscriptions at the matching later event. Set-up events
 * are emitted after the super call and tear-down events before it. A stream bound while the view
 * exists therefore ends while the view is still there. The class also hands out the default Realm.
 */
package com.aldetia.tve.client.core.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import io.realm.Realm;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * The base of the app's fragments: publishes the fragment lifecycle for RxLifecycle and gives
 * access to the default Realm.
 */
public abstract class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    /**
     * Holds the last fragment event for subscribers that arrive late. It is empty until onAttach.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        // Completes the stream at the given event, whatever stage the fragment is in when it is
        // bound.
        return RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end event follows the last one seen: ATTACH pairs with DETACH, CREATE with DESTROY,
        // CREATE_VIEW with DESTROY_VIEW, START with STOP, and RESUME with PAUSE.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    /** Delivers on the main thread until the matching lifecycle event. */
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        // Switches delivery to the main thread, then applies the same automatic end event as
        // bindToLifecycle.
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindFragment(lifecycleSubject));
    }

    public Realm getRealm() {
        // Realm.getDefaultInstance returns a reference-counted instance. Each call must be matched
        // by a close() from the caller, or the Realm stays open.
        return Realm.getDefaultInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set-up events follow the super call, so subscribers see the fragment already attached.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent from onViewCreated. A subclass that overrides it without calling super never sends
        // CREATE_VIEW, and streams it binds end at the pairing of an earlier event.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Tear-down events come before the super call, so streams bound after RESUME stop while
        // the fragment is still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Streams bound after CREATE_VIEW end here, before the view hierarchy is released.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // DETACH is the final event; no later event can end a stream.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
