/*
 * Declares the two view callbacks the show details presenter calls: one receives the show with its
 * episodes and clips, the other reports failure.
 */
package com.aldetia.tve.client.core.showdetails;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;

import java.util.ArrayList;

public interface ShowDetailsPaneInterfaceView extends BaseInterfaceView {

    void setFragment( Show show,  ArrayList<Episode> episodes, ArrayList<Episode> clips);
    void displayError();
}
