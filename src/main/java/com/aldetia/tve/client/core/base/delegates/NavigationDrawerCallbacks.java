package com.aldetia.tve.client.core.base.delegates;

import com.aldetia.tve.client.core.model.core.MenuItem;

/**
 * Implemented by the drawer's host. A selection passes the calling activity's id with the chosen
 * item.
 */
public interface NavigationDrawerCallbacks {
  /**
   * Called when an item in the navigation drawer is selected
   */
  int onNavigationDrawerItemSelected(int activityId, MenuItem menuItem);
}
