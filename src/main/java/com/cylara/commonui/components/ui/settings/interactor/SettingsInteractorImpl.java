package com.cylara.commonui.components.ui.settings.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.r;

import java.util.HashMap;

/**
 * Settings interactor built on BaseInteractor; it adds no fields of its own.
 */
public class SettingsInteractorImpl extends BaseInteractor implements SettingsInteractor {

    /**
     * The repository and schedulers are passed unchanged to BaseInteractor, and this class keeps
     * no copy of them.
     */
    public SettingsInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulers) {
        super(dataRepository, schedulers);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public r<BffComponent> loadComponent(String contentUrl, HashMap<String, Object> metaData, String tag) {
        return null;
    }

    @Override
    public PageInfo.Metadata.ContentType getContentType() {
        return null;
    }

    @Override
    public BrandType.Kind getBrandType() {
        return null;
    }

    @Override
    public PageInfo.Metadata.FilterType getFilterType() {
        return null;
    }

    @Override
    public r<BrandType> loadBrands() {
        return null;
    }
}
