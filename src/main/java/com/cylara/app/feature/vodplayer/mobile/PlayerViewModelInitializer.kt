/*
 * Gives a fragment the MobileControlsViewModel held by its host activity, as a function a lazy
 * delegate can call.
 */
package com.cylara.app.feature.vodplayer.mobile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel

internal class PlayerViewModelInitializer(private val fragment: Fragment) : () -> MobileControlsViewModel {

  override fun invoke(): MobileControlsViewModel = obtainViewModel()

  fun obtainViewModel(): MobileControlsViewModel {
    // requireActivity throws if the fragment is not attached, so call this only after attach.
    val context = fragment.requireActivity()
    return ViewModelProviders
      .of(context, ViewModelFactories.componentOf(context).viewModelFactory())
      .get(MobileControlsViewModel::class.java)
  }
}
