/*
 * Declares host navigation actions: selecting a drawer item by position and bundle, optionally
 * onto the back stack, showing modal fragments and launching activities.
 */
package com.aldetia.tve.client.core.base.delegates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface NavigationDelegate {
  void onNavigationDrawerItemSelected(int position, Bundle tag);

  void onNavigationDrawerItemSelected(int position, Bundle tag, boolean addToBackStack);

  void navigateToFragmentModal(Fragment f, boolean addToBackStack);

  void launchActivity(Intent i);
}
