/*
 * Rows are built in code as CheckedTextViews and bound against the one selected track the adapter
 * holds. A tap moves that selection, redraws every row, then passes the track to the callback. A
 * row is checked by equality with the stored track, so a null selection checks no row.
 */
package com.cylara.commonui.ui.videoplayer.trackchanger.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.commonui.R
import com.cylara.cpc.player.helper.PlayerTrack

/**
 * One row per track (its name), the chosen one checked; a track the player cannot play is shown
 * disabled. A tap checks the row and hands its track on.
 */
class TrackChangerAdapter(
    private val tracks: List<PlayerTrack>,
    private var selected: PlayerTrack?,
    private val onSelected: (PlayerTrack) -> Unit
) : RecyclerView.Adapter<TrackChangerAdapter.TrackHolder>() {

    class TrackHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackHolder {
        val view = CheckedTextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * The 12 dp padding becomes pixels through the screen density; at density 2.0 that is 24
         * px on each side.
         */
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        return TrackHolder(view)
    }

    override fun onBindViewHolder(holder: TrackHolder, position: Int) {
        val track = tracks[position]
        val checked = track == selected
        holder.view.text = track.trackName
        holder.view.isChecked = checked
        holder.view.isEnabled = track.isSupported
        // The checked row takes the selected colour and every other row takes the end-card text
        // colour; no theme is passed.
        holder.view.setTextColor(holder.view.resources.getColor(
            if (checked) R.color.track_changer_selected else R.color.end_card_text, null))
        holder.view.setOnClickListener {
            selected = track
            // Rebinding every row clears the check on the previously chosen row, since only the
            // new track now equals the selection.
            notifyDataSetChanged()
            onSelected(track)
        }
    }

    override fun getItemCount(): Int = tracks.size
}
