/*
 * Gives MVP screens one lifecycle: the presenter is created lazily, initialized with managers,
 * resources, network client, Realm, EventBus, project configuration and schedulers, and then
 * driven by the activity's callbacks. onCreate builds it, onResume and onPause forward to it and
 * may register the activity on EventBus, and onDestroy deinitializes and drops it. A relay
 * publishes whether the activity is between onStart and onStop. The activity also acts as the
 * presenter's view for toasts and the network-error dialog.
 */
package com.aldetia.tve.client.core.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.aldetia.tve.client.core.auth.utils.DialogUtils;
import com.aldetia.tve.client.core.base.ManagerDelegateImplementation;
import com.aldetia.tve.client.core.base.delegates.ManagerDelegate;
import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.misc.ProjectConfigurationData;
import com.aldetia.tve.client.core.network.RetrofitClient;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A custom implementation of {@link BaseActivity} which has an abstract method "initializeAndGetPresenter" to force
 * creation of the presenter.
 * Any MVP (Model View Presenter) implementations should use this base activity so that every activity implements and
 * follows the same base structure
 */
public abstract class PresenterActivity<T extends BasePresenter> extends BaseActivity implements BaseInterfaceView {


    /**
     * Built by getPresenter and nulled in onDestroy, so a later getPresenter call would create and
     * initialize a new one.
     */
    private T mPresenter = null;
    private ManagerDelegate mManagerDelegate = new ManagerDelegateImplementation();
    private ProjectConfigurationData mProjectConfig = null;


    @Override
    protected RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    protected Scheduler getDefaultSubscriberScheduler() {
        return RetrofitClient.Factory.getDefaultSubscriberScheduler();
    }

    protected List<Subscription> mSubscriptions = new ArrayList<>(1);
    /**
     * Starts at false and replays its latest value to each new subscriber, so late subscribers
     * still learn the current bound state.
     */
    protected final BehaviorRelay<Boolean> mIsViewBound = BehaviorRelay.create(false);

    @Override
    public void showToast(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkErrorDialog() {
        DialogUtils.showNetworkErrorDialog(this);
    }

    abstract protected T initializeAndGetPresenter();

    /**
     * Only the first call builds and initializes the presenter; later calls return it unchanged
     * until onDestroy clears it.
     */
    protected T getPresenter() {
        if (mPresenter == null) {
            mPresenter = initializeAndGetPresenter();
            mPresenter.initialize(
                    this,
                    mManagerDelegate,
                    getResources(),
                    getRetrofitClient(),
                    getDefaultSubscriberScheduler(),
                    getRealm(),
                    EventBus.getDefault(),
                    getProjectConfig(),
                    AndroidSchedulers.mainThread());
        }
        return mPresenter;
    }

	/** Override this to return the realm to use in getPresenter(). */
	protected Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the presenter now so it exists before onResume forwards to it.
        getPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart and cleared before super.onStop, so true is seen only while the
        // activity is started.
        mIsViewBound.call(true);
    }

    @Override
    protected void onStop() {
        mIsViewBound.call(false);
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if(registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
    	super.onPause();
        getPresenter().onPause();
        if(registerToEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Observable<Boolean> isViewBound() { return mIsViewBound.asObservable(); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears the presenter down after the activity's own destroy work, then drops the
        // reference.
        getPresenter().deinitialize();
        mPresenter = null;
    }

    /**
     * Built once per activity on first request, which may come from inside getPresenter.
     */
    public ProjectConfigurationData getProjectConfig() {
        if (mProjectConfig == null) {
            mProjectConfig = new ProjectConfigurationData(this);
        }
        return mProjectConfig;
    }

    /**
     * Subclasses return true to be registered on the default EventBus between onResume and
     * onPause.
     */
    protected boolean registerToEventBus() {
        return false;
    }
}
