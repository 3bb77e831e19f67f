package com.cylara.cpc.player.bionic

import com.cylara.cpc.player.ads.AdExtension
import kotlin.reflect.KClass

/**
 * An ad's vendor data, keyed by the extension's class.
 */
typealias AdExtensions = Map<KClass<*>, AdExtension>
