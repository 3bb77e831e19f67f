package com.solroria.adinsertion.exoplayer.model.v4;

import com.solroria.androidadinsertion.model.VideoSource;

/** The primary and backup CDN sources of a Leap video source. */
public class V4CdnSources {
    private VideoSource[] primary;
    private VideoSource[] backup;

    public VideoSource[] getPrimary() { return primary; }
    public void setPrimary(VideoSource[] primary) { this.primary = primary; }
    public VideoSource[] getBackup() { return backup; }
    public void setBackup(VideoSource[] backup) { this.backup = backup; }
}
