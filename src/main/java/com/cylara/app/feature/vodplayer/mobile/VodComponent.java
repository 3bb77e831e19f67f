package com.cylara.app.feature.vodplayer.mobile;

import com.cylara.app.feature.multicc.common.MultiCcDependencies;
import com.cylara.app.feature.vodplayer.common.VodPlayerDependencies;
import com.cylara.app.mvvm.ViewModelFactory;
import com.cylara.base.feature.FeatureComponent;

/**
 * The VOD player feature's component (written by hand: DaggerVodComponent): the screen's view models.
 */
public interface VodComponent extends FeatureComponent {
    ViewModelFactory viewModelFactory();

    interface Builder {
        Builder vodPlayerDependencies(VodPlayerDependencies dependencies);

        Builder multiCcDependencies(MultiCcDependencies dependencies);

        VodComponent build();
    }
}
