package com.solroria.adinsertion.auth

/** Posts an NBCS auth payload to the token service and gives the answer's JSON text. */
interface NbcsHttpExecutor {
    fun executeRequest(payload: NbcsAuthPayload, authenticationType: String, nbcsgAuthEndpoint: String?): String
}
