/*
 * Ties a fragment's lifecycle to a lazily created presenter, which receives the fragment as its
 * view along with managers, network client, schedulers, Realm, event bus and project config, and
 * is dropped in onDestroyView. Resume and pause go to the presenter first, then toggle event bus
 * registration when a subclass opts in, and pause also disposes all tracked subscriptions.
 * Registered BundleAbles write into saved state and are each restored once from the saved bundle,
 * in onCreate or, if registered later, in onResume. mIsViewBound publishes whether a view exists
 * between start and stop.
 */
package com.aldetia.tve.client.core.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.aldetia.tve.client.core.auth.utils.DialogUtils;
import com.aldetia.tve.client.core.base.ManagerDelegateImplementation;
import com.aldetia.tve.client.core.base.delegates.ManagerDelegate;
import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.misc.ProjectConfigurationData;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.ui.list.BundleAble;
import com.aldetia.tve.client.core.ui.list.BundleCreator;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class PresenterFragment<T extends BasePresenter>
        extends BaseFragment implements BaseInterfaceView, BundleCreator {

    private Bundle mCachedBundle;
    private T mPresenter = null;
    /**
     * Created with the fragment; this one instance is handed to the presenter and returned by
     * getManagers.
     */
    private ManagerDelegate mManagerDelegate = new ManagerDelegateImplementation();
    private ProjectConfigurationData mProjectConfig = null;
    /**
     * Subclasses add subscriptions here; onPause unsubscribes and clears them all, so they last
     * only until the next pause.
     */
    protected List<Subscription> mSubscriptions = new ArrayList<>(1);
    /**
     * The Boolean marks whether that BundleAble has already been restored from a saved bundle.
     */
    private List<Pair<Boolean, BundleAble>> mListOfBundleAbles = new ArrayList<>(1);
    /**
     * Starts false; onStart sets it to whether a view exists and onStop sets it back to false, and
     * new subscribers get the latest value at once.
     */
    protected final BehaviorRelay<Boolean> mIsViewBound = BehaviorRelay.create(false);

    @Override
    public void showToast(String message, boolean longDuration) {
        Toast.makeText(getContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkErrorDialog() {
        DialogUtils.showNetworkErrorDialog(getActivity());
    }

    /**
     * Lazy: after onDestroyView nulls the presenter, the next call builds a fresh one and
     * initializes it again. It needs an attached fragment, because getResources and getContext are
     * read here.
     */
    protected T getPresenter() {
        if (mPresenter == null) {
            mPresenter = initializeAndGetPresenter();
            mPresenter.initialize(this, mManagerDelegate, getResources(),
                    getRetrofitClient(), getDefaultSubscriberScheduler(),
                    getRealm(), EventBus.getDefault(), getProjectConfig(), AndroidSchedulers.mainThread());
        }

        return mPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsViewBound.call(getView() != null);
    }

    @Override
    public void onStop(){
        super.onStop();
        mIsViewBound.call(false);
    }

    @Override
    public Observable<Boolean> isViewBound() {
        return mIsViewBound.asObservable();
    }

    public ManagerDelegate getManagers() {
        return mManagerDelegate;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always get the presenter before anything else
        getPresenter();

        // The bundle is kept so BundleAbles registered after onCreate, for example while building
        // the view, can still be restored in onResume.
        mCachedBundle = savedInstanceState;
        restoreBundleables(mCachedBundle);
    }

    /**
     * A null bundle restores nothing and leaves all flags false. Example: A registered before
     * onCreate is restored there and marked true; B registered afterwards is restored in onResume,
     * and A is skipped.
     */
    private void restoreBundleables(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            for (int i = 0; i < mListOfBundleAbles.size(); i++) {
                Pair<Boolean, BundleAble> pair = mListOfBundleAbles.get(i);
                // Each bundleable is restored only once
                if (!pair.first) {
                    pair.second.onSavedInstance(savedInstanceState);
                    mListOfBundleAbles.set(i, new Pair<>(true, pair.second));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every BundleAble saves its state, whether or not it was restored.
        for (int i = 0; i < mListOfBundleAbles.size(); i++) {
            mListOfBundleAbles.get(i).second.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Propagate lifecycle event to presenter before fragment
        getPresenter().onResume();

        if (registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        restoreBundleables(mCachedBundle);

        // Cleared after the first resume, so later resumes restore nothing and BundleAbles
        // registered after that point are never restored.
        mCachedBundle = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Propagate lifecycle event to presenter before fragment
        getPresenter().onPause();

        if (registerToEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        for (int i = 0; i < mSubscriptions.size(); i++) {
            Subscription sub = mSubscriptions.get(i);
            if (!sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }

        mSubscriptions.clear();
    }

    /**
     * Must return a new, uninitialized presenter; getPresenter calls initialize on it.
     */
    protected abstract T initializeAndGetPresenter();

    protected RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    protected Scheduler getDefaultSubscriberScheduler() {
        return RetrofitClient.Factory.getDefaultSubscriberScheduler();
    }

    @Override
    public Realm getRealm() {
        // Realm.getDefaultInstance opens a reference-counted instance; the presenter closes the
        // one it receives when it is deinitialized.
        return Realm.getDefaultInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deinitializing closes the presenter's Realm and clears its view; the project config is
        // also dropped so the next getProjectConfig builds one from the current context.
        getPresenter().deinitialize();
        mPresenter = null;
        mProjectConfig = null;
    }

    /**
     * Subclasses return true to be registered on the default EventBus in onResume and unregistered
     * in onPause.
     */
    protected boolean registerToEventBus() {
        return false;
    }

    public ProjectConfigurationData getProjectConfig() {
        if (mProjectConfig == null) {
            mProjectConfig = new ProjectConfigurationData(getContext());
        }
        return mProjectConfig;
    }


    @Override
    public void registerBundleAble(BundleAble bundleAble) {
        // Added with the flag false, so the next restore pass with a saved bundle restores it.
        mListOfBundleAbles.add(new Pair(false, bundleAble));
    }
}
