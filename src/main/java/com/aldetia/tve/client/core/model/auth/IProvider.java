/*
 * Provider record with id, name and logo, Parcelable so it can travel in Intents and Bundles.
 */
package com.aldetia.tve.client.core.model.auth;

import android.os.Parcelable;

public interface IProvider extends Parcelable {
	String getId();
	void setId(String id);

	String getName();
	void setName(String name);

	String getLogo();
	void setLogo(String logo);
}
