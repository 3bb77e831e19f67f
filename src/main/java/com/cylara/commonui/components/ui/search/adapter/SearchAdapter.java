/*
 * Shows search hits in a RecyclerView, one row layout per hit item type, and fills each row
 * through data binding. The binder in this package hands new result lists to setHits, which
 * updates the adapter's own list in place and sends one change, insert or remove notice per row
 * that differs. getItemViewType returns the hit's item type, createHolder picks a layout from it,
 * and bindHolder sets the shared variables. bindByViewType then adds the episode or clip videos.
 * Every row reads lock state, progress, availability and the click handler from the one
 * SearchViewModel given at construction.
 */
package com.cylara.commonui.components.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;
import com.cylara.commonui.adapter.BindingViewHolder;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.logic.model.AlgoliaHit;
import com.cylara.logic.model.AlgoliaIncludedEntities;
import com.cylara.logic.model.AlgoliaVideo;
import com.cylara.logic.model.HitMapper;
import com.cylara.logic.model.Video;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setHits copies entries into this list and never keeps the caller's
     * list, so later changes to that list do not reach the rows.
     */
    protected List<AlgoliaHit> hits = new ArrayList<>();
    private SearchViewModel viewModel;

    private String searchQuery;

    private int filterType;
    protected int viewType;

    /**
     * When true, each setHits call ends by marking every row changed with BR.refreshItem as
     * payload.
     */
    public boolean needsRefresh;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BindingViewHolder binderHolder = (BindingViewHolder) holder;
        bindHolder(binderHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final BindingViewHolder holder = createHolder(parent, viewType);
        return holder;
    }

    public SearchAdapter(final SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public BindingViewHolder createHolder(final ViewGroup parent, final int viewType) {
        BindingViewHolder holder = null;
        View itemView = null;
        // Holds the type of the most recently created holder. bindByViewType reads the type of the
        // hit being bound, not this field, as a row may be bound after a holder of another type.
        this.viewType = viewType;
        // View types: 3 clip, 4 episode, 5 empty result, 6 movie lockup
        switch (viewType) {
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_result_clip, parent, false);
                break;
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_result_episode, parent, false);
                break;
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_result_show_empty, parent, false);
                break;
            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_result_show_lockup_movie, parent, false);
                break;
            default:
                return null;
        }

        holder = new BindingViewHolder(itemView);
        return holder;
    }


    public void bindHolder(final BindingViewHolder holder, final int position) {
        final AlgoliaHit hit = hits.get(position);
        // Out-of-package state comes from the brand resource id of the hit's video (null when the
        // hit has no video) and the lock flag of the video HitMapper builds from the hit.
        final boolean isOOP = OutOfPackageUtils.isOutOfPackage(hit.getVideo() != null ? hit.getVideo().getBrandNullSafe().getResourceId() : null, false, HitMapper.getVideoFromHit(hit).isLocked());

        // Referrer and list position are written onto the hit itself before it is bound, so
        // anything that later reads the bound item sees where it was shown.
        hit.setReferrer("Search");
        hit.setPositionInList(position);
        holder.getBinding().setVariable(BR.item, hit);
        bindByViewType(holder, hit);
        holder.getBinding().setVariable(BR.viewModel, viewModel);
        holder.getBinding().setVariable(BR.isLockedEpisode, viewModel.isLockedEpisode(hit));
        holder.getBinding().setVariable(BR.videoProgress, viewModel.getVideoProgress(hit.getVideo()));
        holder.getBinding().setVariable(BR.videoAvailable, viewModel.isVideoAvailable(hit.getVideo()));
        holder.getBinding().setVariable(BR.clickHandler, viewModel.getClickHandler());
        holder.getBinding().setVariable(BR.outOfPackage, isOOP);
        holder.getBinding().setVariable(BR.keyFrameUrl, getKeyFrameUrl(hit));
        holder.getBinding().setVariable(BR.outOfPackageState, OutOfPackageUtils.getOutOfPackageInfo(isOOP));

        // Applies the variables now rather than on the next frame, so a recycled row never shows
        // the old hit's values, even briefly.
        holder.getBinding().executePendingBindings();
    }

    /**
     * Goes by the hit's own item type, which matches the layout chosen for it because
     * getItemViewType returns that same value; types 5 and 6 get no extra video variables.
     */
    protected void bindByViewType(final BindingViewHolder holder, final AlgoliaHit hit) {
        if (hit.getItemType() == 4) {
            bindEpisodeVideo(holder, hit);
        } else if (hit.getItemType() == 3) {
            bindClipVideos(holder, hit);
        }
    }

    protected void bindEpisodeVideo(final BindingViewHolder holder, final AlgoliaHit hit) {
        holder.getBinding().setVariable(BR.episodeVideo, getHitVideo(hit));
    }

    protected void bindClipVideos(final BindingViewHolder holder, final AlgoliaHit hit) {
        holder.getBinding().setVariable(BR.firstVideo, getIncludedVideo(hit, 0));
        holder.getBinding().setVariable(BR.secondVideo, getIncludedVideo(hit, 1));
        // Each video is set even when null, so a recycled row keeps none of a previous hit's videos.
        holder.getBinding().setVariable(BR.thirdVideo, getIncludedVideo(hit, 2));
    }

    /**
     * Returns null when the hit has no included entities or fewer than position + 1, e.g. a hit
     * with two entities gives null for index 2; otherwise the mapped video is tagged with its
     * index as content position.
     */
    private Video getIncludedVideo(final AlgoliaHit hit, final int position) {
        final List<AlgoliaIncludedEntities> includedEntities = hit.getIncludedEntities();
        if (includedEntities == null || position >= includedEntities.size()) {
            return null;
        }
        final Video video = HitMapper.getVideoFromIncludedEntities(includedEntities.get(position), hit, "Search");
        video.setContentPosition(position);
        return video;
    }

    private Video getHitVideo(final AlgoliaHit hit) {
        return HitMapper.getVideoFromHit(hit);
    }

    @Override
    public int getItemCount() {
        return hits.size();
    }

    /**
     * Walks old and new lists in step. Example: old size 5, new size 3: rows 0 to 2 are replaced
     * and notified only where not equal, then rows 4 and 3 are removed. With old size 2 and new
     * size 4, rows 2 and 3 are appended and each is notified as inserted.
     */
    public void setHits(final List<AlgoliaHit> hits) {
        int position = 0;
        final int hitsSize = this.hits.size();
        final int newHitsSize = hits.size();
        while (position < hitsSize && position < newHitsSize) {
            if (!this.hits.get(position).equals(hits.get(position))) {
                this.hits.set(position, hits.get(position));
                notifyItemChanged(position);
            }
            position += 1;
        }
        if (hitsSize > newHitsSize) {
            // Removes from the end backwards, so each index passed to notifyItemRemoved is still
            // the row's index in the list at the time of the call.
            for (int i = hitsSize - 1; i >= position; i--) {
                this.hits.remove(i);
                notifyItemRemoved(i);
            }
        }
        while (position < newHitsSize) {
            this.hits.add(hits.get(position));
            notifyItemInserted(position);
            position += 1;
        }

        if (needsRefresh) {
            notifyItemRangeChanged(0, this.hits.size(), BR.refreshItem);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final AlgoliaHit hit = getHit(position);
        return hit.getItemType();
    }

    private AlgoliaHit getHit(final int position) {
        return hits.get(position);
    }

    protected void setQuery(final String query) {
        this.searchQuery = query;
    }

    protected void setFilterType(final int filterType) {
        this.filterType = filterType;
    }

    /**
     * Null when the hit has no video or the video has no key frames; otherwise the path is
     * resolved with the same brand id and lock flag used for the out-of-package state.
     */
    private String getKeyFrameUrl(final AlgoliaHit hit) {
        final AlgoliaVideo video = hit.getVideo();
        if (video == null || video.getKeyFrames() == null) {
            return null;
        }
        return OutOfPackageUtils.getImageUrl(video.getKeyFrames().getPath(), video.getBrandNullSafe().getResourceId(), false, HitMapper.getVideoFromHit(hit).isLocked());
    }

}
