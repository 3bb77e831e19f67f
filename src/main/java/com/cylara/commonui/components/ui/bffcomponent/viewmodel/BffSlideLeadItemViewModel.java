/*
 * Exposes, to slide lead item bindings, a listener for slide item events and a calculator for lead
 * item dimensions.
 */
package com.cylara.commonui.components.ui.bffcomponent.viewmodel;

import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.brands.inject.LeadDimensionCalculator;
import com.cylara.data.model.api.bff.SlideItem;

public interface BffSlideLeadItemViewModel {
    ItemListener<SlideItem> getSlideItems();

    LeadDimensionCalculator getLeadDimensionCalculator();

}
