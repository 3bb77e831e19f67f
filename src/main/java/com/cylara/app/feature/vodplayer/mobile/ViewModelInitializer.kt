/*
 * Builds an EpisodeListViewModel through the activity component's factory, scoped to the host
 * activity so that fragments of that activity share one instance. Because it is a function object,
 * creation can be deferred. requireActivity throws if the fragment is not attached.
 */
package com.cylara.app.feature.vodplayer.mobile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel

class ViewModelInitializer(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke() = createViewModel()

    fun createViewModel(): ViewModel {
        fragment.requireActivity().let { activity ->
            return ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory())
                    .get(EpisodeListViewModel::class.java)
        }
    }
}
