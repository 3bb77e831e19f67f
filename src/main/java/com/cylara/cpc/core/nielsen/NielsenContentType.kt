/*
 * Closed set of content kinds; each carries the string placed in ad metadata, with None empty and
 * Ad defaulting to "ad".
 */
package com.cylara.cpc.core.nielsen

sealed class NielsenContentType(open val value: String) {

    object None : NielsenContentType(value = "") {
        override fun toString(): String = "None"
    }

    object VideoContent : NielsenContentType(value = "content") {
        override fun toString(): String = "VideoContent"
    }

    data class Ad(override val value: String = "ad") : NielsenContentType(value = value) {
        override fun toString(): String = "Ad"
    }

}
