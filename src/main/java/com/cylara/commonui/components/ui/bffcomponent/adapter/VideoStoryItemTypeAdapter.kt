/*
 * Binds circular video story tiles. After checking the binding and item types, bindItem sets the
 * shared-element transition name, the watched state, the title and the border, then bindArtwork
 * either shows a placeholder or loads key art through ImageLoader. The placeholder is a two-colour
 * oval gradient built from the tile's colours, or a drawable resource when either colour is
 * missing. artSize, read once from resources, sets the request size, the crop and the gradient
 * radius.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestListener
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter
import com.cylara.commonui.components.base.adapter.PositionedItem
import com.cylara.commonui.components.loader.ImageLoader
import com.cylara.commonui.components.loader.ImageSize
import com.cylara.commonui.databinding.VideoStoryItemBinding
import com.cylara.data.model.api.bff.AnalyticsData2
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.VideoStoryItem
import com.cylara.lib.logger.Logger

class VideoStoryItemTypeAdapter(
    private val context: Context,
    private val videoStoryEventHandler: ItemListener<VideoStoryItem>
) : ItemTypeAdapter<ViewDataBinding, Item> {
    /**
     * The dimension is resolved once at construction and reused for every bind.
     */
    private val artSize: Int = context.resources.getDimensionPixelSize(ResourceIds.Dimen.discovery_item_art_size)
    override fun getLayoutId(): Int = ResourceIds.Layout.bff_section_video_story_item

    override fun matches(item: Item): Boolean = item.component == Item.ComponentType.VIDEO_STORY_TILE

    override fun bindItem(binding: ViewDataBinding?, item: Item?, listener: ItemListener<Item>?, position: Int) {
        // error throws IllegalStateException, so a mismatched binding or item fails loudly instead
        // of binding partially.
        if (binding !is VideoStoryItemBinding) {
            error("[VideoStoryItemTypeAdapter.bind] binding must be instance of BffSectionVideoStoryItemBinding, but received: $binding")
        }
        if (item !is VideoStoryItem) {
            error("[VideoStoryItemTypeAdapter.bind] item must be instance of VideoStoryItem, but received: $item")
        }

        // Items without a story tile leave the binding untouched.
        val videoStoryTile = item.videoStoryTile ?: return

        val positionedItem = PositionedItem(item, position, binding.root)

        // A null videoId still yields a name, ending in the text null.
        val transitionName = "MOBILE_DISCOVERY_SHARED_ELEMENT_TRANSITION_" + item.videoStoryTile?.videoId
        Logger.debug("StoryItemTypeAdapter", "[bind] position: %s, transitionName: %s", position, transitionName)
        ViewCompat.setTransitionName(binding.root, transitionName)

        // A null isWatched counts as unwatched.
        val watched = videoStoryTile.isWatched == true

        binding.apply {
            this.item = item
            this.watched = watched
            this.positionedItem = positionedItem
            eventHandler = videoStoryEventHandler

            title = context.resources.getString(ResourceIds.StringIds.view_preview, item.videoStoryTile?.seriesTitle)

            borderView.setBackgroundResource(
                when (watched) {
                    true -> ResourceIds.Drawable.discovery_border_watched
                    else -> ResourceIds.Drawable.discovery_border_unwatched
                }
            )

            // The dimmed alpha is set here unconditionally; bindArtwork overrides it only when
            // there is a key-art URL, so a placeholder-only tile stays dimmed even when unwatched.
            binding.storyArtView.alpha = 0.65f

            bindArtwork(binding, item)
        }
    }

    private fun bindArtwork(binding: VideoStoryItemBinding, item: VideoStoryItem) {
        val videoStoryTile = item.videoStoryTile
        val url = videoStoryTile?.titleKeyArt
        val placeHolder = createBackground(binding, item)

        // A null, empty or whitespace-only URL shows the placeholder as the background and skips
        // loading.
        if (url.isNullOrBlank()) {
            binding.storyArtView.background = placeHolder
        } else {
            binding.storyArtView.alpha =
                when (videoStoryTile?.isWatched == true) {
                    true -> 0.65f
                    false -> 1.0f
                }

            loadArt(
                binding.storyArtView, // where to show the image
                url, // what image to load
                artSize, // how big should it be?
                placeHolder, // while it's downloading
                null // for when it's ready
            )
        }
    }

    /**
     * The custom gradient is used only when both colours are present; when the fallback drawable
     * cannot be resolved, error throws.
     */
    private fun createBackground(binding: VideoStoryItemBinding, item: VideoStoryItem): Drawable {
        val tile = item.videoStoryTile
        val gradientStart = tile?.gradientStart?.color
        val gradientEnd = tile?.gradientEnd?.color
        return if (gradientStart != null && gradientEnd != null) {
            createGradientDrawable(gradientStart, gradientEnd)
        } else {
            ContextCompat.getDrawable(binding.storyArtView.context, ResourceIds.Drawable.discovery_gradient_circle)
                ?: error("cannot find R.drawable.discovery_gradient_circle")
        }
    }

    /**
     * Colours run from top-left to bottom-right, and cornerRadius is half of artSize; for example,
     * an artSize of 120 gives a radius of 60.
     */
    private fun createGradientDrawable(colorStart: Int, colorEnd: Int): GradientDrawable {
        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TL_BR
            setColors(intArrayOf(colorStart, colorEnd))
            shape = GradientDrawable.OVAL
            cornerRadius = artSize / 2f
        }
    }

    /**
     * Loads art from the provided URL into the provided imageView.
     */
    private fun loadArt(
        imageView: ImageView,
        imageUrl: String?,
        size: Int,
        placeholderDrawable: Drawable?,
        callback: RequestListener<Drawable>?
    ) {
        // The size is passed into the URL so that the requested image matches the square override
        // below.
        val artworkUrl = AnalyticsData2(imageUrl).buildUrl(size)
        // The same placeholder is shown while loading and on failure, and the result is sized to a
        // square and circle-cropped.
        ImageLoader.Companion
            .getInstance()
            .loadImage(
                artworkUrl,
                imageView,
                RequestOptions()
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .override(size).circleCrop(),
                ImageSize.SMALL
            )
    }
}
