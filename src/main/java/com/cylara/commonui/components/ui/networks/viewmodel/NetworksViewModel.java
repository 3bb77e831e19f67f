/*
 * Drives the networks page. Each loadData call records a brands-page analytics event before the
 * inherited BFF loading runs, and load failures are also reported as page-scoped errors. A brand
 * chosen at construction is opened automatically: onInit registers a listener on the inherited
 * hasCoordinator flag, and when that flag reads true the view model looks the brand up by machine
 * name in the loaded sections and routes to its landing page.
 */
package com.cylara.commonui.components.ui.networks.viewmodel;

import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.networks.analytics.NetworksAnalytics;
import com.cylara.commonui.components.ui.networks.interactor.NetworksInteractor;
import com.cylara.commonui.components.ui.networks.router.NetworksRouter;
import com.cylara.data.model.api.bff.BrandTile;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.ErrorTypes;

import java.util.List;

public class NetworksViewModel extends BffViewModel<NetworksRouter, NetworksInteractor, NetworksAnalytics> {

    private final MutableLiveData<List<BrandTile>> brandTilesData = new MutableLiveData<>();
    public final LiveData<List<BrandTile>> brandTiles = brandTilesData;

    /**
     * Machine name of the brand to open automatically; null or empty means no automatic navigation
     * happens.
     */
    private final String brandChoice;

    public NetworksViewModel(NetworksInteractor interactor, NetworksRouter router, NetworksAnalytics analytics, String brandChoice) {
        super(interactor, router, analytics);
        Logger2.debug("NetworksViewModel", "/init/ #deepLink; brandChoice: '%s'", brandChoice);
        this.brandChoice = brandChoice;
    }

    @Override
    public void loadData() {
        Logger2.debug("NetworksViewModel", "[loadData] no args");

        getAnalytics().trackBrandsPage();

        super.loadData();
    }

    @Override
    protected void onLoadError(Throwable throwable, Object payload) {
        super.onLoadError(throwable, payload);
        getAnalytics().trackError(throwable, ErrorTypes.Scope.PAGE, ErrorTypes.Reason.OTHER);
    }

    @Override
    public void onInit() {
        super.onInit();
        hasCoordinator();
    }

    private void hasCoordinator() {
        // The callback runs on every change notification of the flag, so the lookup and navigation
        // repeat each time the flag is observed as true.
        getHasCoordinator().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                boolean hasCoordinator = getHasCoordinator().get();
                if (!hasCoordinator) return;

                NetworkItem networkItem = findBrandTile(brandChoice);
                if(networkItem == null || networkItem.getBrandTile() == null) return;

                getRouter().openBrandLanding(brandChoice, networkItem.getBrandTile());
            }
        });
    }

    /**
     * Reads the items of the first loaded section as a GridSection and casts each one to
     * NetworkItem. It keeps the last item whose tile machine name equals brandChoice: with items
     * a, b, a and brandChoice a, the third item is returned. With no match the result is null, and
     * the caller then does nothing.
     */
    private NetworkItem findBrandTile(String brandChoice) {
        if (brandChoice == null || brandChoice.isEmpty()) return null;

        List<Item> networkItems = ((GridSection) getSectionsLiveData().getValue().get(0)).getGridData().getItems();
        NetworkItem brandTileItem = null;
        for (Item networkItem : networkItems) {
            NetworkItem bt = (NetworkItem) networkItem;
            if (bt.getBrandTile().getMachineName().equals(brandChoice)) {
                brandTileItem = bt;
            }
        }
        return brandTileItem;
    }
}
