/*
 * Lets callers ask an implementer to reload its fragment.
 */
package com.aldetia.tve.client.core.base.delegates;

public interface ReloaderDelegate {
  void reloadFragment();
}
