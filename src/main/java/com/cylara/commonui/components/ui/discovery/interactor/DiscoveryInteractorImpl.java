/*
 * Maps a discovery item to a Video through ShowMapper and stores it in the video repository, which
 * the discovery view model does when an item is marked watched.
 */
package com.cylara.commonui.components.ui.discovery.interactor;

import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.Item;
import com.cylara.logic.dataaccess.repository.VideoRepository;
import com.cylara.logic.model.ShowMapper;
import com.cylara.logic.model.Video;
import com.cylara.utils.rx.SchedulerProvider;

public class DiscoveryInteractorImpl implements DiscoveryInteractor {

    private final VideoRepository repository;

    /**
     * Only the video repository is kept from the constructor arguments.
     */
    public DiscoveryInteractorImpl(DataRepository dataRepository, VideoRepository videoRepository, SchedulerProvider schedulerProvider) {
        this.repository = videoRepository;
    }

    @Override
    public void saveVideo(Item item) {
        Video video = ShowMapper.getVideoFromVideoStoryItem(item);
        // With a null repository the mapping still runs, but nothing is stored.
        if (repository != null) repository.save(video);
    }
}
