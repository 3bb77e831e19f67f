/*
 * Lists a playlist's videos, optionally behind one header row whose expand button calls
 * onExpandClicked. headerCount is 1 only when that callback exists. getItemCount, getItemViewType
 * and onBindViewHolder all shift by headerCount, so adapter positions map to list indexes and taps
 * report the list index. Rows use the same VodItemViewHolder and layout as the episode list.
 */
package com.cylara.app.feature.vodplayer.mobile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.app.feature.vodplayer.mobile.R

/**
 * A playlist's videos; a tap selects one (its position in the playlist). Given onExpandClicked, a
 * header with the expand button comes first (so the videos start at adapter position 1).
 */
class PlaylistAdapter(
    private val onItemSelected: (Int, VodItem) -> Unit,
    private val onExpandClicked: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Builds the adapter without a header, so videos start at adapter position 0.
     */
    constructor(onItemSelected: (Int, VodItem) -> Unit) : this(onItemSelected, null)

    private var items: List<VodItem> = emptyList()
    private val headerCount: Int get() = if (onExpandClicked != null) 1 else 0

    fun submit(items: List<VodItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headerCount + items.size

    /**
     * Example with a header and 3 videos: position 0 is TYPE_HEADER and positions 1 to 3 are
     * TYPE_ITEM, for a count of 4.
     */
    override fun getItemViewType(position: Int): Int = if (position < headerCount) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.vod_include_playlist_header_static_portrait, parent, false)) {}
        } else {
            VodItemViewHolder(inflater.inflate(R.layout.vod_bff_section_video_item_portrait_new, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VodItemViewHolder) {
            // Converts adapter position to list index: with a header, position 1 is items[0], and
            // the callback gets that index rather than the adapter position.
            val index = position - headerCount
            holder.bind(items[index]) { onItemSelected(index, items[index]) }
        } else {
            holder.itemView.findViewById<View>(R.id.playlistExpandButton).setOnClickListener { onExpandClicked?.invoke() }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}

/** A video's row: its title, and its season and episode numbers when it has them. */
class VodItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: VodItem, onClick: () -> Unit) {
        itemView.findViewById<TextView>(R.id.vodItemTitle).text = item.title
        // Both numbers must be non-null, or the row shows an empty string; season 2 episode 5
        // reads "S2 E5".
        itemView.findViewById<TextView>(R.id.vodItemNumber).text =
            if (item.seasonNumber != null && item.episodeNumber != null) "S${item.seasonNumber} E${item.episodeNumber}" else ""
        itemView.setOnClickListener { onClick() }
    }
}
