/*
 * Mutable form values, each defaulting to an empty string; the empty companion lets extension
 * functions attach to it.
 */
package com.cylara.commonui.components.ui.authentication.helper

data class UserDataHolder(
    var email: String = "",
    var password: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var birthDate: String = "",
    var gender: String = "",
    var zipCode: String = ""
) {
    companion object
}
