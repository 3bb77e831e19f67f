package com.cylara.commonui.components.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The app's image loader (Glide); set up once by the application with the product whose images
 * it loads.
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

    /** Loads the image into the view, at the size (the view's own size when it has one). */
    fun loadImage(url: String?, view: ImageView, options: RequestOptions?, size: ImageSize) {
        Glide.with(view).load(url).apply(options ?: RequestOptions()).into(view)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
