package com.solroria.androidadinsertion.model.leap

/** How a Leap event authenticates; leapValue is the value written into the Leap configuration. */
enum class AuthenticationType(val leapValue: String) {
    NONE("none"),
    ADOBE_PASS("adobepass")
}
