package com.solroria.androidadinsertion.model

/** The Widevine PSSH data of a stream: key id of the license service, the PSSH box, key id and system UUID. */
data class PsshInfo(val keyMsId: String, val encodedPsshBox: String, val keyId: String, val uuid: String)
