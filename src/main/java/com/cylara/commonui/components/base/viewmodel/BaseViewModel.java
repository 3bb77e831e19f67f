package com.cylara.commonui.components.base.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cylara.commonui.components.base.error.ErrorModel;
import com.cylara.commonui.components.base.interactor.BaseInteractor;
import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.NavigationItemCollection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * A screen's view model: its interactor, router and analytics, the subscriptions it holds until
 * released, and the navigation item it shows in a host's content frame.
 */
public abstract class BaseViewModel<R extends BaseRouter, I extends BaseInteractor, A> extends ViewModel
        implements androidx.databinding.Observable {
    private final I interactor;
    private final R router;
    private final A analytics;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final androidx.databinding.PropertyChangeRegistry bindingCallbacks = new androidx.databinding.PropertyChangeRegistry();
    /** The failure the screen shows with its retry, if any. */
    private final MutableLiveData<ErrorModel> errorData = new MutableLiveData<>();
    private HostHolder hostHolder;
    private int selectedIndex = -1;
    private Bundle navigationArguments;

    public BaseViewModel(I interactor, R router, A analytics) {
        this.interactor = interactor;
        this.router = router;
        this.analytics = analytics;
    }

    public R getRouter() { return router; }
    public I getInteractor() { return interactor; }
    public A getAnalytics() { return analytics; }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        bindingCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        bindingCallbacks.remove(callback);
    }

    /** Tells the bound layouts that the @Bindable property with this BR id changed. */
    protected void notifyBindingChanged(int fieldId) {
        bindingCallbacks.notifyCallbacks(this, fieldId, null);
    }

    /** The screen showing this view model, for view models that act on it; null when none needs it. */
    public HostHolder getHostHolder() {
        return hostHolder;
    }

    protected void setHostHolder(HostHolder hostHolder) {
        this.hostHolder = hostHolder;
    }

    protected CompositeDisposable getDisposables() {
        return disposables;
    }

    /** Runs once the screen is bound: init, event subscriptions, then the first load. */
    public void initialize() {
        onInit();
        subscribeEvents();
        loadData();
        loadContent();
    }

    /** Loads the screen's data again (a screen that shows fixed data does nothing). */
    public void refresh() {
    }

    /** Drops the subscriptions; the screen is going away. */
    public void release() {
        disposables.clear();
        onStop();
    }

    protected void onInit() {
    }

    public void subscribeEvents() {
    }

    public void loadData() {
    }

    /** A screen that keeps loading flags clears them here; the base keeps none. */
    protected void resetLoadingState() {
    }

    public void loadContent() {
    }

    /** The failure goes to the screen as an ErrorModel; its retry loads again and then dismisses it. */
    protected void onLoadError(Throwable throwable, Object payload) {
        ErrorModel error = new ErrorModel(throwable, payload);
        disposables.add(error.getRetryEvents().subscribe(value -> {
            loadContent();
            error.dismiss();
        }));
        errorData.setValue(error);
    }

    /** A load failed: handed to onLoadError with what was being loaded. */
    protected void handleError(Throwable throwable, Object payload) {
        onLoadError(throwable, payload);
    }

    public void onDataReset() {
        onReset();
    }

    protected void onReset() {
    }

    /** The screen has started (its view model observes what it shows while started). */
    public void onStart() {
    }

    protected void onStop() {
    }

    public NavigationItemCollection getNavigationItemCollection() {
        return NavigationManager.getInstance().getNavigationItems();
    }

    /** The item shown, also when a router or the host showed it through the navigation manager. */
    public int getSelectedIndex() {
        NavigationItemCollection items = getNavigationItemCollection();
        String shown = NavigationManager.getInstance().getSelectedMenuId();
        if (items != null && shown != null) {
            List<NavigationItemCollection.NavigationItem> visible = items.getVisibleNavigationItems();
            for (int i = 0; i < visible.size(); i++) {
                if (shown.equals(visible.get(i).getId())) {
                    return i;
                }
            }
        }
        return selectedIndex;
    }

    /** Shows the visible navigation item at the index in the container. */
    public void selectNavigationItem(int index, FragmentActivity activity, int containerId) {
        selectedIndex = index;
        NavigationItemCollection.NavigationItem item = getNavigationItemCollection().getVisibleNavigationItems().get(index);
        Bundle arguments = hasDeepLinkArguments() ? getDeepLinkArguments() : navigationArguments;
        NavigationManager.getInstance().showItem(item.getId(), activity, containerId, arguments);
    }

    public boolean hasDeepLinkArguments() {
        return NavigationManager.getInstance().isDeepLinkPending() && getDeepLinkArguments() != null;
    }

    public Bundle getDeepLinkArguments() {
        return NavigationManager.getInstance().getDeepLinkBundle();
    }

    public void setNavigationArguments(Bundle arguments) {
        navigationArguments = arguments;
    }

    public MutableLiveData<ErrorModel> getErrorData() {
        return errorData;
    }

    /** The activity and fragment a view model's screen is shown in. */
    public static class HostHolder {
        private java.lang.ref.WeakReference<androidx.fragment.app.FragmentActivity> activity = new java.lang.ref.WeakReference<>(null);
        private java.lang.ref.WeakReference<androidx.fragment.app.Fragment> fragment = new java.lang.ref.WeakReference<>(null);

        public void setActivity(androidx.fragment.app.FragmentActivity activity) {
            this.activity = new java.lang.ref.WeakReference<>(activity);
        }

        public void setFragment(androidx.fragment.app.Fragment fragment) {
            this.fragment = new java.lang.ref.WeakReference<>(fragment);
        }

        public androidx.fragment.app.FragmentActivity getActivity() {
            return activity.get();
        }

        public androidx.fragment.app.Fragment getFragment() {
            return fragment.get();
        }
    }
}
