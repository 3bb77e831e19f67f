/*
 * Gson model of app configuration; lowercase keys such as appname map to camelCase properties,
 * while nol_devDebug keeps its JSON name.
 */
package com.cylara.cpc.core.nielsen

import com.google.gson.annotations.SerializedName

data class NielsenConfigData(
        @SerializedName("appname") val appName: String,
        @SerializedName("appid") val appid: String,
        @SerializedName("sfcode") val sfcode: String,
        @SerializedName("nol_devDebug") val nol_devDebug: String,
        @SerializedName("appversion") val appVersion: String
)
