/*
 * Shows the confirmation screen that asks whether to spend a credit on an out-of-package video. It
 * inflates its layout through BaseBindingActivity and leaves all logic to the view model. It logs
 * the confirmation page view each time the activity starts, and sends back and toolbar-up presses
 * to the router's close.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view;

import android.os.Bundle;
import android.view.View;

import com.cylara.commonui.R;
import com.cylara.commonui.components.base.activity.BaseBindingActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel;
import com.cylara.commonui.databinding.OutOfPackageUseCreditBinding;
import com.cylara.logic.utils.AppConfig;

public class OutOfPackageUseCreditActivity extends BaseBindingActivity<OutOfPackageUseCreditBinding, OutOfPackageUseCreditViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.out_of_package_use_credit;
    }

    @Override
    protected void setupObservers() {

    }

    @Override
    protected Class<OutOfPackageUseCreditViewModel> getViewModelClass() {
        return OutOfPackageUseCreditViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs after super.onCreate because it reads getBinding() and the support
        // action bar.
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this is sent in onStart rather than onCreate, the page view is tracked again
        // whenever the activity returns to the foreground.
        viewModel.sendConfirmationView();
    }

    // The toolbar is only set up when the app configuration enables it.
    private void setupViews() {
        if (AppConfig.getInstance().isToolbarEnabled()) {
            setupToolbar();
            setupNavigationClick();
        }
    }

    private void setupToolbar() {
        // A zero inset keeps the title flush against the navigation icon.
        getBinding().toolbarLayout.toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(getBinding().toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupNavigationClick() {
        getBinding().toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A toolbar close also tracks a "Close" event after closing, while the back button
                // closes without tracking anything.
                viewModel.getRouter().close();
                viewModel.trackEvent("Close");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the router alone decides how the screen is
        // dismissed.
        viewModel.getRouter().close();
    }
}
