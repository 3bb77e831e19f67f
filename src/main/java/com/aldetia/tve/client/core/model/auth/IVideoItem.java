/*
 * Minimal view of a video: its video id and resource id.
 */
package com.aldetia.tve.client.core.model.auth;

public interface IVideoItem {
	String getVideoId();
	String getResourceId();
}
