/*
 * Signals rolling DVR errors, such as FragmentRewriter's regex mismatch.
 */
package com.solroria.adinsertion.components.rollingdvr

class RollingDVRException(msg: String) : Exception(msg) {

}
