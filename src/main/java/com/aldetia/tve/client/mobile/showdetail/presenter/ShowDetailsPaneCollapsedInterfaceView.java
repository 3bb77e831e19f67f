/*
 * Empty view contract for the collapsed pane presenter.
 */
package com.aldetia.tve.client.mobile.showdetail.presenter;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;

public interface ShowDetailsPaneCollapsedInterfaceView extends BaseInterfaceView{
}
