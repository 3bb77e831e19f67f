/*
 * Lets BundleAble components register to take part in bundle state handling.
 */
package com.aldetia.tve.client.core.ui.list;

public interface BundleCreator {
	void registerBundleAble(BundleAble bundleAble);
}
