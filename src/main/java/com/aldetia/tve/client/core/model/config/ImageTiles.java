/*
 * Maps friendly keys to image and logo names. It has no setters, so only Gson fills it, and
 * ImageKeyMap looks entries up by key.
 */
package com.aldetia.tve.client.core.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ImageTiles
{
  @SerializedName(value = "image_tiles")
  private HashMap<String, String> mImageTiles;
  @SerializedName(value = "logo_tiles")
  private HashMap<String, String> mLogoTiles;

  public HashMap<String, String> getImageTiles()
  {
    return mImageTiles;
  }

  public HashMap<String, String> getLogoTiles() {
    return mLogoTiles;
  }
}
