package com.aldetia.tve.client.core.base.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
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
 * A presenter view,
 *
 */
public abstract class PresenterView<T extends BasePresenter> extends BaseFrameLayoutView implements BaseInterfaceView{
    /**
     * Created lazily by getPresenter and nulled on every detach, so each attach after a detach
     * builds a new presenter.
     */
    private T mPresenter = null;
    private ProjectConfigurationData mProjectConfig = null;

    /**
     * List containing all subscriptions that should be unsubscribed directly after
     * the completions of onPause. The behavior of the subscriptions in this list
     * mirror the functional behavior of a {@link android.view.View.OnClickListener} on a button, we want it to be
     * removed when the ui is no longer visible.
     */
    protected List<Subscription> mSubscriptions = new ArrayList<>(1);

    // This relay publishes onBound events.
    protected final BehaviorRelay<Boolean> mViewIsBound = BehaviorRelay.create();

    public PresenterView(Context context) {
        super(context);
    }

    public PresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract T initializeAndGetPresenter();

    /**
     * Returns the BasePresenter associated with this ui element.
     *
     * Initializes and injects necessary dependencies is this is the first call.
     *
     * @return
     */
    protected T getPresenter() {
        if (mPresenter == null) {
            mPresenter = initializeAndGetPresenter();

            // Each new presenter gets its own Realm.getDefaultInstance() reference and a new
            // RetrofitClient.
            mPresenter.initialize(this,
                new ManagerDelegateImplementation(),
                getResources(),
                getRetrofitClient(),
                getDefaultSubscriberScheduler(),
                Realm.getDefaultInstance(),
                EventBus.getDefault(),
                getProjectConfig(),
                AndroidSchedulers.mainThread());
        }

        return mPresenter;
    }

    protected String getString(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    public ProjectConfigurationData getProjectConfig() {
        if(mProjectConfig == null) {
            mProjectConfig = new ProjectConfigurationData(getContext());
        }

        return mProjectConfig;
    }

    /**
     * Returns notification that our ui is now currently bound to the window.
     *
     * @return
     */
    @Override
    public Observable<Boolean> isViewBound() {
        // BehaviorRelay keeps its latest value, so a subscriber arriving after attach receives
        // true immediately.
        return mViewIsBound.asObservable();
    }

    /**
     * Initialization of the view is an extension/conjunction of of initialization of the presenter,
     * retrofit, and realm.
     */
    @Override
    @CallSuper
    protected void init() {
        super.init();

        // We must intialize the presenter before we initialize other elements
        getPresenter();
    }

    /**
     * Registers to the event bus if requested, then runs the create steps and calls onResume.
     * {@inheritDoc}
     */
    @Override
    protected final void onAttachedToWindow() {
        // The base class emits RESUME on its relay here, before the bus registration and the
        // create steps below.
        super.onAttachedToWindow();

        if(registerToEventBus()) {
            // EventBus rejects a second register of the same subscriber, hence the check.
            if (EventBus.getDefault().isRegistered(this) == false) {
                EventBus.getDefault().register(this);
            }
        }

        // onCreate and onCreateView run on every attach, not once per instance.
        onCreate();
        onCreateView();
        mViewIsBound.call(true);
        onResume();
    }

    protected void onCreate() {
        // Do nada.
    }

    /**
     * Analog to onCreateView in {@link android.app.Fragment}
     *
     * Simply override this instead of oncreate if you're trying to inject the viewDependency in here.
     *
     * @return
     */
    protected View onCreateView() { return null; }

    /**
     * Use this to do ui updates on onResume
     */
    protected void onResume() {
        getPresenter().onResume();
    }

    /**
     * Empties out list of unsubscribes
     * {@inheritDoc}
     */
    @Override
    protected final void onDetachedFromWindow() {
        // The base class emits PAUSE and DESTROY first, so lifecycle bindings end before the
        // presenter is paused.
        super.onDetachedFromWindow();

        mViewIsBound.call(false);
        onPause();

        // Unregistered before the presenter is torn down.
        if(registerToEventBus()) {
            if (EventBus.getDefault().isRegistered(this) == true) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Make sure to deinitialize the presenter or else all association will maintain memory.
        // We use this opportunity to clean up objects as well.
        getPresenter().deinitialize();
        // The next getPresenter call, for example from onResume on re-attach, builds and
        // initializes a new presenter.
        mPresenter = null;

        // Rebuilt from the context on the next getProjectConfig call.
        mProjectConfig = null;
    }

    private RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    private Scheduler getDefaultSubscriberScheduler() {
        return RetrofitClient.Factory.getDefaultSubscriberScheduler();
    }

    protected void onPause() {
        // Runs while the presenter is still initialized. onDetachedFromWindow deinitializes it
        // only after this returns.
        getPresenter().onPause();

        for(int i = 0 ; i < mSubscriptions.size() ; i++) {
            final Subscription sub = mSubscriptions.get(i);

            if(sub.isUnsubscribed() == false) {
                sub.unsubscribe();
            }
        }

        // Anything added to mSubscriptions must be added again on each attach, since the list is
        // emptied on every detach.
        mSubscriptions.clear();
    }

    /**
     * Delegates registering to the event bus to whoever is extending this.
     *
     * @return
     */
    protected boolean registerToEventBus() {
        return false;
    }

    /**
     * Shows toast. Longduration or not
     * @param message
     * @param longDuration
     */
    @Override
    public void showToast(String message, boolean longDuration) {
        Toast.makeText(getContext(), message, longDuration ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows dialog that user does not have network connection.
     */
    @Override
    public void showNetworkErrorDialog() {
        DialogUtils.showNetworkErrorDialog(getContext());
    }

    /**
     * Provides access to the managers through this view.
     * @return
     */
    protected ManagerDelegate getManagers() {
        return getPresenter().getManagers();
    }
}
