/*
 * Holds the ads of one break along with its kind, and turns their verification extensions into
 * OMParams. getOmParams goes through each ad's inline extensions, takes the first one whose type
 * is AdVerifications, and adds one OMParams per verification in that list, keeping ad order. Null
 * parsed fields become empty strings and each is logged as a warning.
 */
package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.AdBreakKind
import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.OMParams

import timber.log.Timber

class InitializeAdSessionManagerEvent(private val ads: List<Ad>, val adKind: AdBreakKind) {

    // Uses only the first "AdVerifications" extension of each ad; missing values are left empty.
    fun getOmParams(): List<OMParams> {
        val omParamsList = mutableListOf<OMParams>()
        val size = ads.size

        // These are declared outside all loops and reset for each verification, so a missing
        // field is left empty.
        var vendor = ""
        var cdata = ""
        var scriptCdata = ""

        // When there are no ads the range 0..-1 is empty, so the loop never runs and the result is
        // an empty list.
        for (i in 0..size - 1) {
            if (ads[i].inLine.extensions.extensionsList.size > 0) {
                for (j in 0..ads[i].inLine.extensions.extensionsList.size - 1) {
                    if (ads[i].inLine.extensions.extensionsList[j].type == "AdVerifications") {
                        val listOfAdVerification =
                            ads[i].inLine.extensions.extensionsList[j].adVerifications.adVerifications
                        val adVerificationSize = listOfAdVerification.size
                        for (k in 0..adVerificationSize - 1) {
                            val verification = listOfAdVerification[k]
                            // For example, if the second verification has no vendor, this reset
                            // stops it from taking the first verification's vendor.
                            vendor = ""
                            cdata = ""
                            scriptCdata = ""
                            verification.vendor?.let {
                                vendor = it
                            } ?: Timber.w("Vendor field returned null from xml parse")
                            verification.verificationParameters.cdata?.let {
                                cdata = it
                            } ?: Timber.w("Cdata for Verification Parameters returned null from xml parse")
                            verification.javaScriptResource.cdata?.let {
                                scriptCdata = it
                            }
                                ?: Timber.w("Cdata for JavaScript Resource returned null from xml parse ")

                            // The arguments are positional: the script resource cdata comes first,
                            // then the vendor, then the verification parameters cdata.
                            val ovParams = OMParams(
                                scriptCdata,
                                vendor,
                                cdata
                            )
                            omParamsList.add(ovParams)
                        }
                        // The loop exits even when this extension's list was empty, so that ad
                        // adds nothing even if a later extension holds verifications.
                        break
                    }
                }
            }
        }

        // This only logs a warning: callers still get the empty list, never null.
        if (omParamsList.isEmpty()) {
            Timber.w("AdBreak from Vast did not contain AdVerifications info for Open Measurement")
        }
        return omParamsList
    }
}
