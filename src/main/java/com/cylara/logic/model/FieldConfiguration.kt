package com.cylara.logic.model

/**
 * How the page configuration shows one sign-up field: whether it is on the form and whether it
 * must be filled.
 */
data class FieldConfiguration(val isShown: Boolean, val isRequired: Boolean)
