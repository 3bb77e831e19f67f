/*
 * Resolves the SharedViewModel from the host activity's store through the component's factory, so
 * every fragment of that activity gets the same instance.
 */
package com.cylara.app.feature.vodplayer.mobile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel

internal class PlaylistViewModelInitializer(private val fragment: Fragment) : () -> SharedViewModel {
  override fun invoke(): SharedViewModel = obtainViewModel()

  fun obtainViewModel(): SharedViewModel {
    val context = fragment.requireActivity()
    return ViewModelProviders
      .of(context, ViewModelFactories.componentOf(context).viewModelFactory())
      .get(SharedViewModel::class.java)
  }
}
