/*
 * Applies LocaleUtils.applyLocale when the base context is attached, and again after every
 * configuration change, so each subclass gets this handling without adding code of its own.
 */
package com.cylara.app.feature.vodplayer.common

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.cylara.commonui.utils.LocaleUtils

abstract class VodPlayerFeatureActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase))
        LocaleUtils.applyLocale(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtils.applyLocale(this)
    }

}
