package com.cylara.commonui.components.loader

import android.content.Context

/**
 * The app's image loader; set up once by the application with the product whose images it loads.
 */
class ImageLoader private constructor() {

    var context: Context? = null
        private set

    private var productName: () -> String = { "" }

    fun init(context: Context, productName: () -> String) {
        this.context = context.applicationContext
        this.productName = productName
    }

    fun getProductName(): String = productName()

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
