package com.aldetia.tve.client.core.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.ui.list.BundleAble;
import com.aldetia.tve.client.core.ui.list.BundleCreator;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Based form base fragment. However this allows us to make sure or framework it can be
 * a lighter weight version of a fragment.
 */

public abstract class PersistentView extends FrameLayout implements BundleAble, BundleCreator, FragmentLifecycleProvider {
    public static final String LIST_OF_BUNDLES_KEY = "LIST_OF_BUNDLES_KEY";

    private Bundle mCachedBundle;

    /**
     * Keeps track of the bundlables that belong to us and whether they have already been
     * restored from our cached bundle.
     */
    private List<Pair<Boolean, BundleAble>> mListOfBundleAbles = new ArrayList<>(1);

    private Gson mGson;

    public PersistentView(Context context) {
        super(context);

        // Both constructors run onCreate and then onCreateView before any subclass field
        // initializer or constructor body, so overrides must not rely on subclass fields. A null
        // root adds no child.
        onCreate();
        View root = onCreateView();
        if(root != null) {
            addView(root);
        }
    }

    public PersistentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        onCreate();
        View root = onCreateView();
        if(root != null) {
            addView(root);
        }

    }

    /**
     * Hands the bundle only to bundleables not yet restored and marks each one restored, so each
     * receives a bundle at most once. When no bundle was cached, pending ones receive null and are
     * still marked restored.
     */
    private void restoreBundleables(@NonNull Bundle savedInstanceState) {
        for(int i = 0 ; i < mListOfBundleAbles.size() ; i++) {
            final Pair<Boolean, BundleAble> item = mListOfBundleAbles.get(i);

            if(item.first == false) {
                item.second.onSavedInstance(savedInstanceState);
                // Pair is immutable, so the flag is updated by replacing the element.
                mListOfBundleAbles.set(i, new Pair<>(true, item.second));
            }
        }
    }

    /**
     * Declared below the constructors but, like every field initializer, set before their bodies
     * call onCreate. BehaviorSubject replays the latest event, so late subscribers still see
     * CREATE or the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Analog to onCreateView in {@link android.app.Fragment}
     *
     * Simply override this instead of oncreate if you're trying to inject the viewDependency in here.
     *
     * @return
     */
    protected View onCreateView() {
        return null;
    }

    /**
     * This is called by the constructor.
     */
    protected void onCreate() {
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        mGson = JSONUtils.getRealmSafeGson();
    }

    /**
     * Final so every subclass resumes through onResume on attach. Each re-attach runs it again.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
    }

    /**
     * Caches the bundle and hands it to the bundleAbles that were not yet restored.
     *
     * @param inBundle
     */
    @Override
    public void onSavedInstance(Bundle inBundle) {
        // Bundleables registered after this call are served from the cache when onResume runs.
        mCachedBundle = inBundle;
        restoreBundleables(mCachedBundle);
    }

    /**
     * OnResume is typically called when it's displayed to the user and before we begin to actually handle
     * the view.
     *
     * To conform with the fact that a fragment must guarnatee that we can access our bundle inside of our
     * {@link #onSavedInstance(Bundle)} here. We retrieve our retained bundle.
     */
    protected void onResume() {
        // Restoring happens before RESUME is emitted, so subscribers see restored state. The cache
        // is then dropped, so bundleables registered later get nothing until the next
        // onSavedInstance.
        restoreBundleables(mCachedBundle);
        mCachedBundle = null;

        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * USe this to the Gson LIBRARY for serialization and deserialization.
     * @return
     */
    protected Gson getGson() {
        return mGson;
    }

    /**
     * Emits the pause, stop and destroy lifecycle events when the ui is hidden.
     * Make sure to add this called on onPause in your childclass if you're trying to use this in a fragment.
     */
    protected void onPause() {
        // All three events fire together on detach, so bindings ending at PAUSE, STOP or DESTROY
        // all end at the same moment.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        lifecycleSubject.onNext(FragmentEvent.STOP);
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    /**
     * Returns the default instance of realm.
     * @return
     */
    protected Realm getRealm() {
        // Each call returns a reference-counted Realm instance that the caller should close.
        return Realm.getDefaultInstance();
    }

    /**
     * Calls onPause when the view has detached.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        new HashMap<>(1);
        onPause();
    }

    /**
     * Use this method unless serializing a list of elements.
     * Use another method if you're creating a list of something.
     *
     * @param value - the json string representation of our object.
     * @param typeToken - the type we're trying to convert our json string into.
     *
     * @return our deserialized version of the json string.
     */
    @NonNull
    protected  <T> T deserialize(@NonNull String value, Type typeToken) {
        // The cast is unchecked, so a mismatched typeToken fails with ClassCastException where the
        // result is assigned, not here.
        return (T) getGson().fromJson(value, typeToken);
    }

    /**
     * Use this method unless there's good reason that we use a list version of this method.
     * @param value
     * @param klass
     * @param <T>
     * @return
     */
    protected <T> T deserialize(String value, final Class<T> klass) {
        return getGson().fromJson(value, klass);
    }

    /**
     * Registers a bundleAble to be restored from our cached bundle.
     *
     * @param bundleAble
     */
    @Override
    public void registerBundleAble(BundleAble bundleAble) {
        mListOfBundleAbles.add(new Pair<>(false, bundleAble));
    }


    /**
     * Our parent will be responsible for registering our bundleabbles.
     *
     * @param bundleCreator - Supposedly a bundleCreator can be a fragment or an activity.
     */
    public void registerBundleCreator(BundleCreator bundleCreator) {
        // Lets the parent hand its bundle to this view through onSavedInstance.
        bundleCreator.registerBundleAble(this);
    }

    /**
     * Supply the lifecycle of the fragment to who ever is using this.
     *
     * @return
     */
    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Use this to bind the fragment to a specific event. That will diconnecte at of a certain event
     *
     * @param event
     * @param <T>
     * @return
     */
    @CheckResult
    @NonNull
    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        return tObservable -> tObservable.observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindFragment(lifecycleSubject));
    }
}
