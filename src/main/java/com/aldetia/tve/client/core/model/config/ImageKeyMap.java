package com.aldetia.tve.client.core.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;

/**
 * Represents the associations between some friendly key name and the name of an image asset.
 */
public class ImageKeyMap
{
  @SerializedName(value = "portrait")
  private ImageTiles mPortrait;
  @SerializedName(value = "landscape")
  private ImageTiles mLandscape;

  public ImageTiles getPortrait()
  {
    return mPortrait;
  }

  public ImageTiles getLandscape()
  {
    return mLandscape;
  }

  public void setLandscape(ImageTiles landscape) {
    this.mLandscape = landscape;
  }

  public void setPortrait(ImageTiles portrait) {
    this.mPortrait = portrait;
  }

  /**
   *
   * @param context application context.
   * @param key key used to retrieve the image name.
   * @return image name.
   */
  public String getImageSize(Context context, String key)
  {
    return DeviceProfileUtils.isInLandscapeOrientation(context)
        ? this.getLandscape().getImageTiles().get(key)
        : this.getPortrait().getImageTiles().get(key);
  }

  /**
   * Same orientation rule as getImageSize, but reads the logo map.
   */
  public String getLogoSize(Context context, String key)
  {
    return DeviceProfileUtils.isInLandscapeOrientation(context)
        ? this.getLandscape().getLogoTiles().get(key)
        : this.getPortrait().getLogoTiles().get(key);
  }
}
