/*
 * Shows a notification overlay inside a target fragment's container and reports back to that
 * target when the view model signals a close. show builds the fragment with the notification and
 * endcard analytics in its arguments. onCreate pushes those, or saved-state copies, into a lazily
 * created view model, which comes through a feature component built on first use from dependencies
 * located via the context. Back presses, the view model's close event and a deferred action after
 * a returning activity result drive the view model and the callback to the target.
 */
package com.cylara.commonui.components.ui.peacock.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.app.mvvm.HasViewModelFactory;
import com.cylara.app.mvvm.ViewModelFactory;
import com.cylara.base.android.ComponentLocator;
import com.cylara.base.feature.ComponentOwner;
import com.cylara.base.feature.FeatureComponent;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.ui.peacock.DaggerPeacockFeatureComponent;
import com.cylara.commonui.components.ui.peacock.PeacockFeatureComponent;
import com.cylara.commonui.components.ui.peacock.PeacockFeatureDependencies;
import com.cylara.commonui.components.ui.peacock.PeacockFeatureModule;
import com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel;
import com.cylara.commonui.databinding.PeacockNotificationBinding;
import com.cylara.data.model.api.bff.EndcardAnalytics;
import com.cylara.data.model.api.bff.BffContent;
import com.cylara.lib.logger.Logger2;

public class PeacockFragment extends Fragment implements HasViewModelFactory, ComponentOwner {

    /**
     * Set in onActivityResult, then run and cleared in onResume, so the view model hears about the
     * closed web view only once the fragment is resumed.
     */
    private Runnable pendingAction;

    private PeacockFeatureComponent component;

    private PeacockViewModel viewModel;

    private PeacockNotificationBinding binding;

    public FeatureComponent getFeature() {
        return getComponent();
    }

    /**
     * adds the peacock notification fragment to the peacock container
     * @param target fragment that receives the result
     * @param requestCode request code reported back to the target
     * @param notification notification to show
     * @param content endcard analytics
     */
    public static void show(Fragment target, int requestCode, BffContent notification, EndcardAnalytics content) {

        // The target fragment and request code are stored so onNotificationResult can later call
        // target.onActivityResult with that same code.
        Fragment notificationFragment = newInstance(notification,content);
        notificationFragment.setTargetFragment(target, requestCode);
        // The overlay is added through the target's fragment manager, so peacock_container is
        // looked up in that manager's host.
        FragmentManager fm =  target.requireFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(ResourceIds.Anim.fade_in_long, ResourceIds.Anim.fade_out_long)
                .add(ResourceIds.Id.peacock_container, notificationFragment)
                .commit();
    }

    private static PeacockFragment newInstance(BffContent notification, EndcardAnalytics content) {
        PeacockFragment fragment = new PeacockFragment();
        Bundle args = new Bundle();
        // These two keys are also read in onCreate and written in onSaveInstanceState; all three
        // places must use the same names.
        args.putSerializable("notification", notification);
        args.putSerializable("endcard_analytics", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * @param savedInstanceState set the view model from saved instance state or if null from arguments
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so after recreation the item written by
        // onSaveInstanceState wins; if both are null, nothing is set on the view model.
        if (savedInstanceState != null) {
           getViewModel().setItem((BffContent) savedInstanceState.getSerializable("notification"));
           getViewModel().setContent((EndcardAnalytics)savedInstanceState.getSerializable("endcard_analytics"));
        } else if (getArguments() != null) {
            getViewModel().setItem((BffContent) getArguments().getSerializable("notification"));
            getViewModel().setContent(((EndcardAnalytics) (getArguments().getSerializable("endcard_analytics"))));
        }
        // Tracking runs on every onCreate, including recreation from saved state.
        getViewModel().trackCtaClick();

        if (getViewModel() == null) {
            throw new IllegalStateException("notification must not be null");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed; a back press then goes to
        // onNoThanksClicked instead of the default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        getViewModel().onNoThanksClicked();
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log("PeacockFragment", "[onActivityResult] requestCode: %s, resultCode: %s", requestCode, resultCode);

        // Only request code 8 schedules the deferred call; the result code is not checked.
        if (requestCode == 8) {
            pendingAction = () -> runPendingAction();
        }
    }

    private void runPendingAction() {
        getViewModel().onWebViewClosed();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =  DataBindingUtil.inflate(inflater, ResourceIds.Layout.peacock_notification_cta, container, false);
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(getViewModel());

        // Relies on the item set in onCreate, which runs before this method.
        binding.setNotificationData(getViewModel().getItem().getPeacockNotificationData());
        return binding.getRoot();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("notification", getViewModel().getItem());
        // Endcard analytics are saved from the arguments, not from the view model, so saved state
        // holds what show originally passed.
        outState.putSerializable("endcard_analytics", getArguments() != null ? getArguments().getSerializable("endcard_analytics") : null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is bound to the view lifecycle, so it is dropped in onDestroyView and added
        // again when the view is recreated.
        getViewModel().getCloseEvent().observe(getViewLifecycleOwner(), item -> onNotificationResult(item));
    }

    /**
     * The Boolean value is ignored; every close event reports RESULT_OK with no data.
     */
    private void onNotificationResult(Boolean item) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(
                    getTargetRequestCode(),
                    Activity.RESULT_OK,
                    null
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing after running limits the deferred call to one per qualifying result.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
         }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log("PeacockFragment", "[onDestroyView] no args");
    }


    protected PeacockViewModel getViewModel() {
        // Cached per fragment instance; ViewModelProviders scopes the instance to this fragment's
        // ViewModelStore, so it survives configuration changes.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(PeacockViewModel.class);
        }
        return viewModel;
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
        // Each call builds a new factory, but all of them come from the one cached component.
        return getComponent().viewModelFactory();
    }


    public PeacockFeatureComponent getComponent() {

        // Built lazily; requireContext throws if the fragment is not attached, so getComponent and
        // getViewModel must run after attach.
        if (component == null) {
            PeacockFeatureDependencies dependencies = ComponentLocator.from(requireContext()).get(PeacockFeatureDependencies.class);
            component = DaggerPeacockFeatureComponent.builder()
                    .setDependencies(dependencies)
                    .setModule(new PeacockFeatureModule(requireContext()))
                    .build();

        }

        return component;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentManager fm =  requireFragmentManager();
        // Detaching and reattaching tears down the view and runs onCreateView again under the new
        // configuration, while the fragment instance and its view model stay.
        fm.beginTransaction().detach(this).attach(this).commit();
    }


}
