package com.cylara.cpc.player

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The debug overlay over the player that names the player in use; hidden unless a layout shows it.
 */
class PlayerStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var playerName: String = ""
        set(value) {
            field = value
            text = value
        }
}
