package com.solroria.adinsertion.auth

/** The entitlement an app gives for a stream's auth: its token and resource. */
data class PlayerEntitlement(val token: String?, val resource: String?)
