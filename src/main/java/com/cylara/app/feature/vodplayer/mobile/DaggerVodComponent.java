/*
 * Supplies the VOD player screen's view models through a class-keyed map of providers. The builder
 * takes both dependency sets, refusing null at each setter and a missing one at build; the
 * constructor then runs initialize, which fills the map once. The player state and repository
 * providers are memoized, so the player, shared, episode list and caption view models all read and
 * write the same VodPlayerState, while each other entry builds a fresh view model on every call.
 * Each factory from viewModelFactory reads this map.
 */
package com.cylara.app.feature.vodplayer.mobile;

import androidx.lifecycle.ViewModel;

import com.cylara.app.feature.multicc.common.MultiCcDependencies;
import com.cylara.app.feature.vodplayer.common.VodPlayerDependencies;
import com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel;
import com.cylara.app.feature.vodplayer.common.vm.CastViewModel;
import com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel;
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel;
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel;
import com.cylara.app.feature.vodplayer.common.vm.SessionViewModel;
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel;
import com.cylara.app.feature.vodplayer.common.vm.TrackViewModel;
import com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel;
import com.cylara.app.feature.vodplayer.common.vm.VodPlayerState;
import com.cylara.app.feature.vodplayer.data.VodRepository;
import com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel;
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel;
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel;
import com.cylara.app.mvvm.ViewModelFactory;
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The VodComponent implementation, written by hand in the form Dagger generates: one player state
 * and one repository per component, shared by the view models it provides.
 */
public final class DaggerVodComponent implements VodComponent {
    /**
     * Keyed by view-model class; filled only in initialize, during construction.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();

    private DaggerVodComponent(VodPlayerDependencies vodPlayerDependencies) {
        initialize(vodPlayerDependencies);
    }

    public static VodComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final VodPlayerDependencies dependencies) {
        // DoubleCheck creates the state on the first get and returns that same instance on later
        // gets, across threads.
        Provider<VodPlayerState> stateProvider = DoubleCheck.provider(VodPlayerState::new);
        // Built lazily: httpClient is first read when a PlayerViewModel is first made, and a null
        // client throws NullPointerException there rather than at build.
        Provider<VodRepository> repositoryProvider = DoubleCheck.provider(
                () -> new VodRepository(Preconditions.checkNotNull(dependencies.httpClient())));
        // The scheduler provider is read again for each PlayerViewModel made; only the state and
        // the repository are shared.
        viewModels.put(PlayerViewModel.class, () -> new PlayerViewModel(stateProvider.get(), repositoryProvider.get(),
                Preconditions.checkNotNull(dependencies.schedulerProvider())));
        viewModels.put(SharedViewModel.class, () -> new SharedViewModel(stateProvider.get()));
        viewModels.put(EpisodeListViewModel.class, () -> new EpisodeListViewModel(stateProvider.get()));
        // A constructor reference: each get makes a new view model with no shared state.
        viewModels.put(EpisodeViewModel.class, EpisodeViewModel::new);
        viewModels.put(ControlsViewModel.class, ControlsViewModel::new);
        viewModels.put(MobileControlsViewModel.class, MobileControlsViewModel::new);
        viewModels.put(CaptionViewModel.class, () -> new CaptionViewModel(stateProvider.get()));
        viewModels.put(SessionViewModel.class, SessionViewModel::new);
        viewModels.put(CastViewModel.class, CastViewModel::new);
        viewModels.put(TrackViewModel.class, TrackViewModel::new);
        viewModels.put(VisibilityViewModel.class, VisibilityViewModel::new);
        viewModels.put(AdViewModel.class, AdViewModel::new);
        // Registered here so that screens can get the common track changer's view model through
        // this component's factory as well.
        viewModels.put(TrackChangerViewModel.class, TrackChangerViewModel::new);
    }

    /** A new factory on each call, over the same providers. */
    @Override
    public ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(viewModels);
    }

    private static final class Builder implements VodComponent.Builder {
        private VodPlayerDependencies vodPlayerDependencies;

        private MultiCcDependencies multiCcDependencies;

        @Override
        public Builder vodPlayerDependencies(VodPlayerDependencies dependencies) {
            // A null argument throws NullPointerException at once.
            this.vodPlayerDependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public Builder multiCcDependencies(MultiCcDependencies dependencies) {
            this.multiCcDependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public VodComponent build() {
            // Throws IllegalStateException naming the type when its setter was never called.
            Preconditions.checkBuilderRequirement(vodPlayerDependencies, VodPlayerDependencies.class);
            Preconditions.checkBuilderRequirement(multiCcDependencies, MultiCcDependencies.class);
            return new DaggerVodComponent(vodPlayerDependencies);
        }
    }
}
