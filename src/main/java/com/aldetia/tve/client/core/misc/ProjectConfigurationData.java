/*
 * Builds a one-time snapshot of device and app state: orientation, phone or 7-inch tablet form
 * factor, smaller density, connectivity, Wi-Fi, mobile-data permission and deep-linking mode. The
 * constructor reads everything from DeviceProfileUtils and from the AppConfigUtils and
 * ConnectivityStatusManager singletons. The fields are final, so the values never change after
 * construction.
 */
package com.aldetia.tve.client.core.misc;

import android.content.Context;

import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;

public class ProjectConfigurationData
{
  public final boolean isLandscape;
  public final boolean isPhone;
  public final boolean isConnected;
  public final boolean isCellularDataAllowed;
  public final boolean isWifi;
  public final boolean is7InchTablet;
  public final boolean isSmallerDensity;
  public final boolean isDeepLinking;

  /**
   * A later rotation or network change is not reflected here, so create a new instance to get
   * current values.
   */
  public ProjectConfigurationData(final Context context)
  {
    this.isLandscape         = DeviceProfileUtils.isInLandscapeOrientation(context);
    this.isPhone             = AppConfigUtils.getInstance().isPhone();
    // The three connectivity flags come from separate calls and may reflect slightly different
    // moments.
    this.isConnected         = ConnectivityStatusManager.getInstance().isConnected(context);
    this.isCellularDataAllowed = ConnectivityStatusManager.getInstance().isMobileDataAllowed(context);
    this.isWifi              = ConnectivityStatusManager.getInstance().isWiFiAvailable(context);
    this.is7InchTablet       = DeviceProfileUtils.is7InchTablet(context);
    this.isSmallerDensity    = DeviceProfileUtils.isSmallerDensity(context);
    this.isDeepLinking       = AppConfigUtils.getInstance().isDeepLinking();
  }
}
