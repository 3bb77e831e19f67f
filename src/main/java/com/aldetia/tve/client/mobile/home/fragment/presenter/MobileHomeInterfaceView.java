/*
 * Home view contract with one added callback for when the home page has loaded.
 */
package com.aldetia.tve.client.mobile.home.fragment.presenter;

import com.aldetia.tve.client.core.home.presenter.home.HomeInterfaceView;

public interface MobileHomeInterfaceView extends HomeInterfaceView {
    void homePageLoaded();
}
