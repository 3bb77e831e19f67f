/*
 * Supplies the system wall-clock time in milliseconds as the default time source.
 */
package com.cylara.cpc.player.playhead

import com.cylara.cpc.player.time.TimeProvider

internal object TimeProviderDefault : TimeProvider {

    override fun now() = System.currentTimeMillis()

}
