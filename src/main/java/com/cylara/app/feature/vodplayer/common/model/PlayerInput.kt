package com.cylara.app.feature.vodplayer.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the player screen is started for, kept across recreation: a video by its guid (episode or
 * movie) or a playlist (by its machine name, or a show's by its url alias).
 */
sealed class PlayerInput : Parcelable {
    /** The one text the input is made of (guid, machine name or alias). */
    protected abstract val key: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    /** Reads back the key written by writeToParcel into the input create makes of it. */
    internal class Creator<T : PlayerInput>(
        private val create: (String) -> T,
        private val newArray: (Int) -> Array<T?>
    ) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = create(source.readString().orEmpty())
        override fun newArray(size: Int): Array<T?> = newArray.invoke(size)
    }
}

sealed class VodInput : PlayerInput()

data class VodEpisodeInput(val mpxGuid: String) : VodInput() {
    override val key: String get() = mpxGuid

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEpisodeInput> = Creator(::VodEpisodeInput) { arrayOfNulls(it) }
    }
}

data class VodMovieInput(val mpxGuid: String) : VodInput() {
    override val key: String get() = mpxGuid

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodMovieInput> = Creator(::VodMovieInput) { arrayOfNulls(it) }
    }
}

data class VodPlaylistInput(val machineName: String) : VodInput() {
    override val key: String get() = machineName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodPlaylistInput> = Creator(::VodPlaylistInput) { arrayOfNulls(it) }
    }
}

data class VodSeriesInput(val urlAlias: String) : VodInput() {
    override val key: String get() = urlAlias

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodSeriesInput> = Creator(::VodSeriesInput) { arrayOfNulls(it) }
    }
}
