/*
 * Holds the show for the expanded pane so the fragment can ask whether it has any clips or
 * episodes.
 */
package com.aldetia.tve.client.mobile.showdetail.presenter;

import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.model.core.Show;

public class ShowDetailsPaneExtendedPresenter extends BasePresenter<ShowDetailsPaneExtendedInterfaceView> {
    private Show mShow;

    public void setShow(Show show){
        mShow = show;
    }

    /**
     * setShow must come first. Example: 0 clips and 3 episodes gives true; 0 and 0 gives false.
     */
    public boolean areClipsOrEpisodesAvailable(){
        return mShow.getClipCount() > 0  || mShow.getEpisodeCount() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
