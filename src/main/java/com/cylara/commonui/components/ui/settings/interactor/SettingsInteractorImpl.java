package com.cylara.commonui.components.ui.settings.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Settings interactor built on BffInteractorImpl; it adds no fields of its own.
 */
public class SettingsInteractorImpl extends BffInteractorImpl implements SettingsInteractor {

    /**
     * The repository and schedulers are passed unchanged to BffInteractorImpl, and this class keeps
     * no copy of them.
     */
    public SettingsInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulers) {
        super(dataRepository, schedulers);
    }

    public String getPageId() {
        return null;
    }

    public Observable<BffComponent> loadComponent(String contentUrl, HashMap<String, Object> metaData, String tag) {
        return null;
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return null;
    }

    public BrandType.Brand getBrandType() {
        return null;
    }

    @Override
    public PageInfo.Page.FilterType getFilterType() {
        return null;
    }

    public Observable<BrandType> loadBrands() {
        return null;
    }
}
