/*
 * Supplies the OutOfPackageData for the auth screen. createData fetches the activity from its
 * provider, and the static provideData asks the module to build the data from it. The result must
 * be non-null, and the activity provider and module are called again on every get().
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageNbcAuthModule_ProvideDataFactory implements Factory {
    private Provider<OutOfPackageNbcAuthActivity> activityProvider;
    private OutOfPackageNbcAuthModule module;

    public OutOfPackageNbcAuthModule_ProvideDataFactory(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static OutOfPackageNbcAuthModule_ProvideDataFactory create(OutOfPackageNbcAuthModule module, Provider<OutOfPackageNbcAuthActivity> activityProvider) {
        return new OutOfPackageNbcAuthModule_ProvideDataFactory(module, activityProvider);
    }

    @Override
    public Object get() {
        return createData();
    }

    public OutOfPackageData createData() {
        // The activity is taken from its provider at each call, so the data reflects whatever
        // activity that provider returns at that moment.
        return provideData(this.module, this.activityProvider.get());
    }

    public static OutOfPackageData provideData(OutOfPackageNbcAuthModule instance, OutOfPackageNbcAuthActivity activity) {
        // A null result from the module makes checkNotNullFromProvides throw, rather than inject a
        // missing data object.
        return Preconditions.checkNotNullFromProvides(instance.provideData(activity));
    }

}
