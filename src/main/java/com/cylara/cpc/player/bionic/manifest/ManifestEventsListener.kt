/*
 * Callbacks for program, ad break and ad instance boundaries found in the manifest; each one
 * defaults to doing nothing, so implementers override only what they need.
 */
package com.cylara.cpc.player.bionic.manifest

interface ManifestEventsListener {
    fun onManifestProgramStart(tmsId: String) = Unit
    fun onManifestProgramEnd(tmsId: String) = Unit
    fun onManifestAdBreakStart(tmsId: String) = Unit
    fun onManifestAdBreakEnd(tmsId: String) = Unit
    fun onManifestAdInstanceStart() = Unit
    fun onManifestAdInstanceEnd() = Unit
}
