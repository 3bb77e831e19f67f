package com.aldetia.tve.client.core.base.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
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
public abstract class PeristentPresenterView<T extends BasePresenter> extends PersistentView implements BaseInterfaceView {
    /**
     * Created lazily by getPresenter and dropped on every pause, so each attach after a detach
     * gets a freshly initialized presenter.
     */
    private T mPresenter = null;
    private ProjectConfigurationData mProjectConfig = null;

    /**
     * List containing all subscriptions that should be unsubscribed directly after
     * the completions of onPause. The behavior of the subscriptions in this list
     * mirror the functional behavior of a onclicklisteners on a button, we want it to be
     * removed when the ui is no longer visible.
     */
    protected List<Subscription> mSubscriptions = new ArrayList<>(1);
    // This relay publishes onBound events.
    protected final BehaviorRelay<Boolean> mIsViewBound = BehaviorRelay.create();

    public PeristentPresenterView(Context context) {
        super(context);
        // Runs after PersistentView's constructor has already called onCreate and onCreateView, so
        // those overrides run before the presenter exists.
        init();
    }

    public PeristentPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        getPresenter();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs from the PersistentView constructor, before this class's fields are set, so
        // registerToEventBus overrides must not read subclass fields. Registration happens here
        // and again on each resume after a pause.
        if (registerToEventBus()) {
            // EventBus rejects a second register of the same subscriber, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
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

    /**
     * Returns a notification that our ui is now currently bound and in a "resumed" state.
     *
     * Updates directly tied to ui elements should be observed on the main thread, where the
     * view is drawn.
     *
     * @return
     */
    @Override
    public Observable<Boolean> isViewBound() {
        // BehaviorRelay replays its latest value, so a subscriber arriving after onResume
        // immediately receives true.
        return mIsViewBound.asObservable();
    }

    private RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    protected Scheduler getDefaultSubscriberScheduler() {
        return RetrofitClient.Factory.getDefaultSubscriberScheduler();
    }

    /**
     * Calls onResume in presenter.
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Emitted after the base class has restored bundles and sent RESUME, and before the
        // presenter resumes.
        mIsViewBound.call(true);
        getPresenter().onResume();
    }

    /**
     * Empties out list of unsubscribes
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        mIsViewBound.call(false);
        // The presenter is paused while still initialized. It is deinitialized last, after the
        // view subscriptions and the bus registration are dropped.
        getPresenter().onPause();

        for(int i = 0 ; i < mSubscriptions.size() ; i++) {
            final Subscription sub = mSubscriptions.get(i);

            if(sub.isUnsubscribed() == false) {
                sub.unsubscribe();
            }
        }

        // Subscriptions added to mSubscriptions must be added again on each resume, since the list
        // is emptied here.
        mSubscriptions.clear();

        if(registerToEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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

    public ProjectConfigurationData getProjectConfig() {
        if(mProjectConfig == null) {
            mProjectConfig = new ProjectConfigurationData(getContext());
        }

        return mProjectConfig;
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

    /**
     * Delegates registering to the event bus to whoever is extending this.
     *
     * @return
     */
    protected boolean registerToEventBus() {
        return false;
    }
}
