/*
 * Wraps a linear creative's media file list. The list is null until it is set.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** The MediaFiles of a linear creative. */
public class MediaFiles {
    private List<MediaFile> mediaFileList;

    public List<MediaFile> getMediaFileList() { return mediaFileList; }
    public void setMediaFileList(List<MediaFile> mediaFileList) { this.mediaFileList = mediaFileList; }
}
