package com.aldetia.tve.client.core.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a group of image names to be used each content type;
 */
public class ContentTypeImageNames {

    @SerializedName("program")
    private String program;

    @SerializedName("video")
    private String video;

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
