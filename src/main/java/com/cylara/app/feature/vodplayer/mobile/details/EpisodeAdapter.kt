/*
 * Shows a list of VodItem rows, each inflated from the portrait video-item layout and filled by
 * VodItemViewHolder. A tap on a row goes to the listener with that row's position and item. submit
 * swaps in the whole list and redraws every row.
 */
package com.cylara.app.feature.vodplayer.mobile.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.app.feature.vodplayer.mobile.R
import com.cylara.app.feature.vodplayer.mobile.ui.VodItemViewHolder

/**
 * The show's episodes under the video's details; a tap goes to the listener.
 */
class EpisodeAdapter(private val listener: EpisodeListener) : RecyclerView.Adapter<VodItemViewHolder>() {
    private var items: List<VodItem> = emptyList()

    interface EpisodeListener {
        fun onEpisodeClick(position: Int, item: VodItem)
    }

    fun submit(items: List<VodItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodItemViewHolder =
        VodItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_bff_section_video_item_portrait_new, parent, false))

    override fun onBindViewHolder(holder: VodItemViewHolder, position: Int) {
        // The lambda looks up items[position] when the tap happens, not when the row is bound.
        holder.bind(items[position]) { listener.onEpisodeClick(position, items[position]) }
    }
}
