/*
 * Gson model of OTT device settings with eight string fields whose JSON keys match the property
 * names exactly. As a data class, its equality and copy cover all eight fields.
 */
package com.cylara.cpc.core.nielsen

import com.google.gson.annotations.SerializedName

data class NielsenChromecastConfig(
        @SerializedName("ottStatus") val ottStatus: String,
        @SerializedName("ottType") val ottType: String,
        @SerializedName("ottDevice") val ottDevice: String,
        @SerializedName("ottDeviceName") val ottDeviceName: String,
        @SerializedName("ottDeviceID") val ottDeviceID: String,
        @SerializedName("ottDeviceManufacturer") val ottDeviceManufacturer: String,
        @SerializedName("ottDeviceModel") val ottDeviceModel: String,
        @SerializedName("ottDeviceVersion") val ottDeviceVersion: String
)
