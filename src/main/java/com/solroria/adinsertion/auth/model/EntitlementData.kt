package com.solroria.adinsertion.auth.model

/** A player entitlement's auth token and resource, used before the resource's own. */
data class EntitlementData(val token: String?, val resource: String?)
