package com.solroria.androidadinsertion.model.leap

/**
 * Leap authentication requires an entitlementId to be set.
 * AuthenticationType refers to the type of authentication required.
 * RequestorId is your OVP account identifier.
 * CdnToken sets if pass the cdnTokenVal in the Requests method invocations.
 */

class LeapConfigAuthentication(
    val entitlementId: String,
    val authenticationType: AuthenticationType,
    val requestorId: String,
    val cdnToken: Boolean
)
