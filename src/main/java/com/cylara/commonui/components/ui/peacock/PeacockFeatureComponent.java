/*
 * Declares the Peacock feature component contract: a builder that needs both a module and
 * dependencies, plus an accessor for the view model factory.
 */
package com.cylara.commonui.components.ui.peacock;

import com.cylara.app.mvvm.ViewModelFactory;
import com.cylara.base.feature.FeatureComponent;

public interface PeacockFeatureComponent extends FeatureComponent {

    ViewModelFactory viewModelFactory();

    interface Builder {
        Builder setModule(PeacockFeatureModule module);

        Builder setDependencies(PeacockFeatureDependencies dependencies);

        PeacockFeatureComponent build();
    }
}
