package com.cylara.logic.dataaccess.repository;

import com.cylara.logic.model.Video;

/**
 * Keeps the videos a screen has played (a story watched to its end).
 */
public interface VideoRepository {
    void save(Video video);
}
