/*
 * Mutable video record. Only videoId and resourceId are reachable through IVideoItem. The media
 * URLs, title and protection flag need the concrete class. Nothing is validated, and every field
 * stays null or false until set.
 */
package com.aldetia.tve.client.core.model.auth;

public class VideoItem implements IVideoItem {

	private String videoId;
	private String video;
	private String thumbnail;
	private String poster;
	private String resourceId;
	private String title;
	/**
	 * Defaults to false until setIsProtected is called.
	 */
	private boolean isProtected;

	@Override
	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideo() {
		return this.video;
	}

	/**
	 * Stored in the video field and returned by getVideo.
	 */
	public void setVideo(String videoUrl) {
		this.video = videoUrl;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}

	public void setThumbnail(String thumbnailUrl) {
		this.thumbnail = thumbnailUrl;
	}

	public String getPoster() {
		return this.poster;
	}

	public void setPoster(String posterUrl) {
		this.poster = posterUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsProtected() {
		return isProtected;
	}

	public void setIsProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	@Override
	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
