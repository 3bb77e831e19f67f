package com.solroria.adinsertion.components.rollingdvr

/** Why a fragment schema cannot rewrite a playlist line. */
enum class FragmentSchemaErrors(val error: String) {
    REGEX_MISMATCH_ERROR("The fragment line does not match the fragment schema's regex")
}
