/*
 * Holds the collaborators a presenter needs, injected through initialize, and offers RxLifecycle
 * bindings fed by a subject of ActivityEvents: CREATE in initialize, RESUME in onResume, PAUSE in
 * onPause and DESTROY in deinitialize. The expected order is initialize, then pairs of onResume
 * and onPause, then deinitialize, which drops the view, resources and managers and closes the
 * Realm. Subclasses that return true from registerToEventBus are on the event bus only while
 * resumed.
 */
package com.aldetia.tve.client.core.base.presenter;

import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.aldetia.tve.client.core.base.delegates.ManagerDelegate;
import com.aldetia.tve.client.core.misc.ProjectConfigurationData;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

/**
 * Base operations for all presenters.
 */
public class BasePresenter<T extends BaseInterfaceView> implements
        ActivityLifecycleProvider {

    /**
     * Set on the first onResume and kept through pauses; only deinitialize resets it, unlike
     * mIsResumed.
     */
    private boolean mAttached;
    private Scheduler mDefaultSubscriberScheduler;
    private EventBus mEventBus;
    private Scheduler mMainThread;
    private ManagerDelegate mManagerDelegate;
    private ProjectConfigurationData mProjectConfigurationData;
    private Realm mRealm;
    private Resources mResources;
    private RetrofitClient mRetrofitClient;
    private T mView;
    private boolean mIsResumed = false;

    private Handler mHandler;
    /**
     * A BehaviorSubject replays the latest event, so a stream bound later still sees the current
     * lifecycle state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public BasePresenter() {
        // A Handler built without a Looper argument uses the constructing thread's Looper, so the
        // presenter must be created on a thread that has one, such as the main thread.
        mHandler = new Handler();
    }


    public void initialize(@NonNull T view, @NonNull ManagerDelegate managerDelegate,
                           @NonNull Resources resources, RetrofitClient retrofitClient,
                           Scheduler defaultSubscriberScheduler, Realm realm, EventBus eventBus,
                           ProjectConfigurationData projectConfigurationData, Scheduler mainThread) {
        mManagerDelegate = managerDelegate;
        mView = view;
        mResources = resources;
        mRetrofitClient = retrofitClient;
        mDefaultSubscriberScheduler = defaultSubscriberScheduler;
        mRealm = realm;
        mEventBus = eventBus;
        mProjectConfigurationData = projectConfigurationData;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mMainThread = mainThread;
    }

    public ProjectConfigurationData getProjectConfigurationData() {
        return mProjectConfigurationData;
    }

    @CallSuper
    public void onResume() {
        // The isRegistered check keeps repeated resumes from registering this presenter twice.
        if (registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            getEventBus().register(this);
        }
        mAttached = true;
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        mIsResumed = true;
    }

    public boolean isAttached() {
        return mAttached;
    }

    @CallSuper
    public void onPause() {
        if (registerToEventBus() && EventBus.getDefault().isRegistered(this)) {
            getEventBus().unregister(this);
        }
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        mIsResumed = false;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    protected T getView() {
        return mView;
    }

    public ManagerDelegate getManagers() {
        return mManagerDelegate;
    }

    public Resources getResources() {
        return mResources;
    }

    public RetrofitClient getRetrofitClient() {
        return mRetrofitClient;
    }

    public Scheduler getDefaultSubscriberScheduler() {
        return mDefaultSubscriberScheduler;
    }

    public Realm getRealm() {
        // When initialize received no Realm, the default instance is opened here on first use and
        // closed later in deinitialize.
        if (mRealm == null) {
            // Fall back to the default instance when no realm is set
            mRealm = Realm.getDefaultInstance();
        }
        return mRealm;
    }

    protected boolean isResumed() {
        return mIsResumed;
    }

    public final void deinitialize() {
        // DESTROY is emitted first, so streams bound to the lifecycle end before the Realm closes
        // and the view is cleared. The event bus, client and schedulers are kept.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        mResources = null;
        mView = null;
        mManagerDelegate = null;
        if (mRealm != null) {
            mRealm.close();
        }
        mRealm = null;
        mAttached = false;
    }

    protected boolean registerToEventBus() {
        return false;
    }


    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The returned transformer ends the stream when the given event is next emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle picks the end event from the latest one: a stream bound after RESUME ends at
        // the next PAUSE, and one bound after CREATE ends at DESTROY.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        // observeOn comes before the lifecycle binding, so items are delivered on the main thread
        // and cut at the matching end event.
        return observable -> observable
                .observeOn(getMainThread())
                .compose(RxLifecycle.bindActivity(lifecycleSubject));
    }

    protected Scheduler getMainThread() {
        return mMainThread;
    }

    /**
     * The handler posts to the Looper of the thread that constructed this presenter.
     */
    public Handler getHandler() {
        return mHandler;
    }

}
