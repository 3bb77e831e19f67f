/*
 * Hosts the auth screen on a data-bound layout together with its view model. onCreate sets up the
 * toolbar only when AppConfig enables the out-of-package feature. onStart notifies the view model
 * each time the screen becomes visible. Activity results, toolbar navigation and back presses are
 * all turned into router calls on the view model.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.activity.BaseBindingActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.viewmodel.OutOfPackageNbcAuthViewModel;
import com.cylara.commonui.databinding.ActivityOutOfPackageNbcAuthBinding;
import com.cylara.logic.utils.AppConfig;

public class OutOfPackageNbcAuthActivity extends BaseBindingActivity<
        ActivityOutOfPackageNbcAuthBinding,
        OutOfPackageNbcAuthViewModel> {
    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.out_of_package_nbc_auth;
    }

    @Override
    protected Class<OutOfPackageNbcAuthViewModel> getViewModelClass() {
        return OutOfPackageNbcAuthViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the feature is disabled, neither the action bar nor the navigation listener is
        // installed, so the toolbar close path and its "Close" tracking never run.
        setupIfAllowed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from another activity, not only after the first
        // creation.
        viewModel.onScreenStarted();
    }

    private void setupIfAllowed() {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.isOutOfPackageEnabled()) {
            setupToolbar();
            setupNavigationClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined, and requestCode and data are ignored: 20 routes forward,
        // 1499 routes back, and any other code leaves the screen as it is.
        switch (resultCode) {
            case 20:
                handleAuthSuccess();
                break;
            case 1499:
                handleAuthCancel();
                break;
        }
    }

    private void handleAuthSuccess() {
        viewModel.getRouter().navigateToNext();
    }

    private void handleAuthCancel() {
        viewModel.getRouter().navigateBack();
    }

    private void setupToolbar() {
        getBinding().toolbarInclude.toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(getBinding().toolbarInclude.toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupNavigationClick() {
        getBinding().toolbarInclude.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation back happens before the "Close" action is tracked through the view
                // model.
                viewModel.getRouter().navigateBack();
                viewModel.trackAction("Close");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finishing does not happen here;
        // leaving the screen depends entirely on the router's navigateBack.
        viewModel.getRouter().navigateBack();
    }

    /**
     * Does nothing when the base activity signals readiness, because all setup happens in onCreate
     * and onStart.
     */
    @Override
    protected void onReady() {
    }
}
