/*
 * View contract for the background presenter, which passes it a shelf on resume.
 */
package com.aldetia.tve.client.mobile.showdetail.presenter;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.ui.Shelf;

public interface ShowDetailsBackgroundInterfaceView extends BaseInterfaceView {
    void setFragmentView(Shelf shelf);
}
