/*
 * Tests whether a playlist index is 1, the second position.
 */
package com.cylara.app.feature.vodplayer.mobile

internal object PlaylistIndexPredicate : (Int) -> Boolean {
  override fun invoke(index: Int): Boolean = isSecondItem(index)

  fun isSecondItem(index: Int) = index == 1
}
