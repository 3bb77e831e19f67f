/*
 * Callback pair for components that save and restore their state in a Bundle.
 */
package com.aldetia.tve.client.core.ui.list;

import android.os.Bundle;

public interface BundleAble {
	void onSavedInstance(Bundle BundleInstanceState);
	void onSaveInstanceState(Bundle BundleInstanceState);
}
