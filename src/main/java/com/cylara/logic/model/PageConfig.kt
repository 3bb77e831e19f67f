package com.cylara.logic.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * How the feature flags lay out the e-mail sign-up: no profile fields, one page, or two pages.
 */
data class PageConfig(@SerializedName("pageType") val pageType: String? = null) {
    enum class PageType { DISABLED, ONE_PAGE, TWO_PAGE }

    fun getPageTypeFlag(): PageType =
        PageType.values().firstOrNull { it.name.equals(pageType, ignoreCase = true) } ?: PageType.DISABLED

    companion object {
        /** A missing or unreadable config turns the profile fields off. */
        fun fromString(json: String?): PageConfig =
            json?.let { runCatching { Gson().fromJson(it, PageConfig::class.java) }.getOrNull() } ?: PageConfig()
    }
}
