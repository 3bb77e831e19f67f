/*
 * Gson model for the default UI JSON. It holds the screen layouts, the menu and one ImageConfig
 * per form factor. The JSON keys "mobile", "tablet" and "tv" fill the three image configs, and a
 * caller chooses one getter by device type. Each ImageConfig carries an image_map with portrait
 * and landscape tiles. Any key missing from the JSON leaves its field null.
 */
package com.aldetia.tve.client.core.model.config;

import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.model.core.MenuItemCollection;
import com.aldetia.tve.client.core.model.ui.Screen;

import java.util.ArrayList;

/**
 * Translation model for default UI Json.
 */
public class DefaultAppConfig
{
  /**
   * List of Screen objects parsed from the "layouts" array, in JSON order.
   */
  @SerializedName(value = "layouts")
  private ArrayList<Screen> mLayouts;
  @SerializedName(value = "mobile")
  private ImageConfig mMobileImageConfig;
  @SerializedName(value = "tablet")
  private ImageConfig mTabletImageConfig;
  @SerializedName(value = "tv")
  private ImageConfig mTvImageConfig;
  /**
   * Parsed from the "menu" object.
   */
  @SerializedName(value = "menu")
  private MenuItemCollection mMenuItemCollection;

  public ArrayList<Screen> getLayouts()
  {
    return mLayouts;
  }

  public void setLayouts(ArrayList<Screen> layouts)
  {
    mLayouts = layouts;
  }

  public ImageConfig getMobileImageConfig()
  {
    return mMobileImageConfig;
  }

  public void setMobileImageConfig(ImageConfig mobileImageConfig)
  {
    mMobileImageConfig = mobileImageConfig;
  }

  public ImageConfig getTabletImageConfig()
  {
    return mTabletImageConfig;
  }

  public void setTabletImageConfig(ImageConfig tabletImageConfig)
  {
    mTabletImageConfig = tabletImageConfig;
  }

  public MenuItemCollection getMenuItemCollection()
  {
    return mMenuItemCollection;
  }

  public void setMenuItemCollection(MenuItemCollection menuItemCollection)
  {
    mMenuItemCollection = menuItemCollection;
  }

  public ImageConfig getTvImageConfig()
  {
    return mTvImageConfig;
  }

  public void setTvImageConfig(ImageConfig tvImageConfig)
  {
    mTvImageConfig = tvImageConfig;
  }
}
