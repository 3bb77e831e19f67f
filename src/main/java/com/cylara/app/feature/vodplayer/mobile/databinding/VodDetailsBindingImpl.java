/*
 * Shows a video's title, series title and description and feeds the episode list, all from an
 * EpisodeListViewModel. Setting the model, or a change in either LiveData it observes, sets the
 * dirty flag and schedules executeBindings. That method clears the flag, registers the vod
 * LiveData in slot 0 and episodes in slot 1, and copies their current values into the views.
 */
package com.cylara.app.feature.vodplayer.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cylara.app.feature.vodplayer.domain.model.Vod;
import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.details.EpisodeAdapter;

/**
 * Hand-written stand-in for the generated binding of layout/vod_fragment_video_details.xml: the video's title, show and description, and the episodes in the list's EpisodeAdapter.
 */
public class VodDetailsBindingImpl extends VodDetailsBinding {
    /**
     * True while a rebind is pending; every read and write happens under the instance lock.
     */
    private boolean dirty = true;
    private final TextView title;
    private final TextView subtitle;
    private final TextView description;
    private final RecyclerView episodes;

    public VodDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        mapBindings(bindingComponent, root, 1, null, null);
        // Each of these ids must be in root's tree: a null view here would make executeBindings
        // throw once a model is set.
        title = root.findViewById(R.id.detailsTitle);
        subtitle = root.findViewById(R.id.detailsSubtitle);
        description = root.findViewById(R.id.detailsDescription);
        episodes = root.findViewById(R.id.episodesRecyclerView);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // The cast throws if the object is not an EpisodeListViewModel; null passes and clears
            // the model.
            setViewModel((com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    /** Any of the LiveData read below changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a change that lands during them sets it again instead
            // of being lost.
            dirty = false;
        }
        final com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            updateLiveDataRegistration(0, viewModel.getVod());
            updateLiveDataRegistration(1, viewModel.getEpisodes());
            Vod vod = viewModel.getVod().getValue();
            // A null vod blanks all three texts, for example before the vod has loaded.
            title.setText(vod != null ? vod.getItem().getTitle() : null);
            subtitle.setText(vod != null ? vod.getSeriesTitle() : null);
            description.setText(vod != null ? vod.getDescription() : null);
            // Episodes go to the list only when its adapter is an EpisodeAdapter and the value is
            // non-null; otherwise the list keeps its old rows.
            if (episodes.getAdapter() instanceof EpisodeAdapter && viewModel.getEpisodes().getValue() != null) {
                ((EpisodeAdapter) episodes.getAdapter()).submit(viewModel.getEpisodes().getValue());
            }
        }
    }
}
