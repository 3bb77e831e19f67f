/*
 * A validation exception that overrides vod; as a data class, its equality compares only vod.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodBrandOutPackageException(override val vod: Vod): VodValidationException()
