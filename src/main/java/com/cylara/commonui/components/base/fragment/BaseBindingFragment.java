package com.cylara.commonui.components.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import javax.inject.Inject;

/**
 * Base fragment that uses data binding
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding, V extends BaseViewModel> extends BaseFragment {

    protected B binding;
    protected V viewModel;

    @Inject
    ViewModelHolder<V> viewModelFactory;

    public B getBinding() {
        return binding;
    }

    /**
     * Creates the view model before any view exists so that bindVariables can hand it to the
     * layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViewModel must run before initViewModel; initViewModel does nothing while viewModel
        // is null.
        setupViewModel();
        initViewModel();
    }

    private void initViewModel() {
        if (viewModel != null) {
            viewModel.initialize();
            onViewModelReady();
        }
    }

    /**
     * onViewModelReady will be called, after view model just be init.
     */
    protected abstract void onViewModelReady();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs on configuration change, when the provider keeps the same view model
        // instance, so release and a later initialize can both hit one instance. An activity-scoped
        // model is released only when the activity finishes or turns, since other fragments of the
        // activity may share it.
        if (viewModel != null && (!isActivityScoped() || getActivity().isFinishing()
                || getActivity().isChangingConfigurations())) {
            viewModel.release();
        }
        super.onDestroy();
    }

    /**
     * Creates viewModel
     */
    @SuppressWarnings("unchecked")
    protected void setupViewModel() {
        if (isActivityScoped()) {
            // Activity scope shares one instance among all fragments of the activity that ask for
            // the same class.
            viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(getViewModelClass());
        } else {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(getViewModelClass());
        }
        // As in BaseBindingActivity: the router opens screens from the fragment's activity.
        if (viewModel.getRouter() != null) {
            viewModel.getRouter().attach(getActivity());
        }

        // The host holder is optional; when present it gets this activity and fragment on every
        // onCreate.
        if (viewModel.getHostHolder() != null) {
            viewModel.getHostHolder().setActivity(getActivity());
            viewModel.getHostHolder().setFragment(this);
        }
    }

    /**
     * Inflated without attaching to container, because the fragment host adds the returned root
     * view itself. The binding exists only from onCreateView on, so bindVariables must not run
     * earlier.
     */
    private void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Needed so LiveData used in the layout expressions updates while this fragment's view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        bindVariables();
    }

    /**
     * Binding variables after binding created
     */
    protected void bindVariables() {
        // viewModel was created in onCreate, which always runs before onCreateView, so it is set
        // here unless setupViewModel was overridden to leave it null.
        binding.setVariable(BindingIds.viewModel, viewModel);
    }

    /**
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * @return viewModel class
     */
    protected abstract Class<V> getViewModelClass();

    /**
     * Returns whether viewModel is activity-scoped or fragment-scoped.
     * By default view model is fragment scoped.
     *
     * @return true when viewModel should be activity-scoped
     */
    protected boolean isActivityScoped() {
        return false;
    }

}
