package com.cylara.base.android

import android.content.Context
import com.cylara.commonapp.di.app.AppComponentProvider

/**
 * Finds what a feature depends on in the application: the application itself or its app component,
 * whichever is of the asked type.
 */
class ComponentLocator private constructor(private val context: Context) {

    /** Throws IllegalStateException when neither provides the type. */
    fun <T> locate(type: Class<T>): T {
        val application = context.applicationContext
        val candidates = listOf(application, (application as? AppComponentProvider)?.commonAppComponent)
        return candidates.firstOrNull { type.isInstance(it) }?.let(type::cast)
            ?: throw IllegalStateException("nothing in the application provides $type")
    }

    /** The same as locate. */
    fun <T> get(type: Class<T>): T = locate(type)

    companion object {
        @JvmStatic
        fun from(context: Context): ComponentLocator = ComponentLocator(context)
    }
}

fun Context.componentLocator(): ComponentLocator = ComponentLocator.from(this)
