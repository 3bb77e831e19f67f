/*
 * Pairs an activity with a view model of type V and a layout binding of type B. After
 * BaseActivity's onCreate it obtains the view model and attaches its router, and it sets the
 * layout as content with the view model bound. It then initializes the view model and calls the
 * subclass hooks in a fixed order. On destroy it releases the view model and disposes every
 * subscription collected in its CompositeDisposable.
 */
package com.cylara.commonui.components.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

public abstract class BaseBindingActivity<B extends ViewDataBinding, V extends BaseViewModel> extends BaseActivity
{
    private B binding;

    protected V viewModel;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * When left null, ViewModelProviders falls back to its default factory.
     */
    ViewModelHolder<V> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before initBinding, because bindViewModel puts it into the
        // binding.
        initViewModel();
        initBinding();
        setupViewModel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released before the disposables are cleared, and only when a view model was created.
        if(viewModel != null) {
            viewModel.release();
        }
        disposables.dispose();
    }
    
    public B getBinding() {
        return binding;
    }

    public V getViewModel() {
        return viewModel;
    }

    public abstract int getLayoutId();

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(getViewModelClass());
        // Only a router that is a BaseRouter is attached to this activity; a null router also
        // fails the instanceof test.
        if(viewModel.getRouter() != null && viewModel.getRouter() instanceof BaseRouter) {
            viewModel.getRouter().attach(this);
        }
    }

    private void initBinding() {
        // setContentView inflates the layout from getLayoutId and makes it the activity's content.
        // Setting this activity as lifecycle owner lets LiveData used in the layout update the
        // views.
        final B tempBinding = DataBindingUtil.setContentView(this, getLayoutId());
        binding = tempBinding;
        tempBinding.setLifecycleOwner(this);
        bindViewModel();
    }

    /**
     * Subclasses can override this to bind more variables; setVariable has no effect unless the
     * layout declares a variable for BindingIds.viewModel.
     */
    protected void bindViewModel() {
        binding.setVariable(BindingIds.viewModel, viewModel);
    }

    protected abstract Class<V> getViewModelClass();

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    protected void setupViewModel() {
        // onViewModelReady runs only when there is a view model, while setupObservers and onReady
        // always run, after the binding exists.
        if(viewModel != null) {
            viewModel.initialize();
            onViewModelReady();
        }

        onBindingReady();
        setupObservers();
        onReady();
    }

    /**
     * Subscriptions added here are disposed in onDestroy; once disposed, the composite also
     * disposes anything added later right away.
     */
    protected io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    protected void onViewModelReady() {
    }

    /** The screen's observers of its view model, once it is bound. */
    protected void setupObservers() {
    }

    /** The screen is bound and its view model initialized. */
    protected void onReady() {
    }

    private void onBindingReady() {
    }
}
