/*
 * Declares page loading for BFF screens: getPage emits one BrandType, and getSection streams a
 * single section queried by name, JSON variables and filter type.
 */
package com.cylara.commonui.components.ui.bffcomponent.interactor;

import com.google.gson.JsonObject;
import com.cylara.commonui.components.base.interactor.BaseInteractor;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Loads a BFF page and its lazy sections.
 */
public interface BffInteractor extends BaseInteractor {
    Single<BrandType> getPage();

    Observable<BffComponent> getSection(String queryName, JsonObject variables, String filterType);
}
