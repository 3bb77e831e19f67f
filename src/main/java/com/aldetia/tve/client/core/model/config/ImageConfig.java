package com.aldetia.tve.client.core.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * User to represent the configuration of image assets.
 */
public class ImageConfig
{
  @SerializedName(value = "image_map")
  private ImageKeyMap mImageKeyMap;

  public ImageKeyMap getImageKeyMap()
  {
    return mImageKeyMap;
  }

  public void setImageKeyMap(ImageKeyMap imageKeyMap)
  {
    mImageKeyMap = imageKeyMap;
  }
}
