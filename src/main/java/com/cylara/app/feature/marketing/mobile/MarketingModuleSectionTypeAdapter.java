/*
 * Binds one MARKETING_MODULE section. matches picks the section by its component type, and
 * bindView (bindItem forwards to it) fills the layout from the shelf's first item when that item
 * is a MarketingModule. Each call to action becomes a new button. A click hands the module and
 * that button's index to the listener given to the constructor, not to the per-row listener passed
 * to bindView.
 */
package com.cylara.app.feature.marketing.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.R;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;

import java.util.List;

/**
 * Shows a page's MARKETING_MODULE section in a MobileMarketingModuleLayout: its preview (the VilynxView,
 * showing its placeholder), title, description and a button per call to action; a button reports the module
 * with its CTA's index to the page's marketing events.
 */
public class MarketingModuleSectionTypeAdapter implements ItemTypeAdapter<ViewDataBinding, BffComponent> {
    private final ItemListener<MarketingModule> marketingEvents;

    public MarketingModuleSectionTypeAdapter(ItemListener<MarketingModule> marketingEvents) {
        this.marketingEvents = marketingEvents;
    }

    @Override
    public boolean matches(BffComponent item) {
        // A null item never matches.
        return item != null && item.getComponent() == BffComponent.ComponentType.MARKETING_MODULE;
    }

    @Override
    public void bindItem(ViewDataBinding binding, BffComponent item, ItemListener<BffComponent> listener, int position) {
        bindView(binding.getRoot(), item, listener, position);
    }

    @Override
    public void bindView(View view, BffComponent item, ItemListener<BffComponent> listener, int position) {
        MobileMarketingModuleLayout layout = (MobileMarketingModuleLayout) view;
        // The main layout and the preview view are handed to the layout before the early return
        // below, so they are set even for a section that has no module.
        layout.setMainLayout(layout.findViewById(R.id.marketing_main_layout));
        layout.setVilynxView(layout.findViewById(R.id.marketing_preview));
        // Precondition: the item must be a ShelfComponent, or this cast throws ClassCastException;
        // matches checks only the component type.
        List<Item> items = ((ShelfComponent) item).getData().getItems();
        // Only the first item is read. An empty list, or a first item of another type, leaves the
        // title, description and buttons untouched.
        if (items.isEmpty() || !(items.get(0) instanceof MarketingModule)) {
            return;
        }
        MarketingModule module = (MarketingModule) items.get(0);
        ((TextView) layout.findViewById(R.id.marketing_title)).setText(module.getTitle());
        ((TextView) layout.findViewById(R.id.marketing_description)).setText(module.getDescription());
        LinearLayout ctas = layout.findViewById(R.id.marketing_ctas);
        // A recycled view still holds the buttons of its earlier bind; clearing them keeps them
        // from piling up.
        ctas.removeAllViews();
        for (int i = 0; i < module.getCtas().size(); i++) {
            CallToAction cta = module.getCtas().get(i);
            Button button = new Button(view.getContext());
            button.setText(cta.getTitle());
            // This is an effectively final copy for the lambda. With three calls to action, the
            // buttons report 0, 1 and 2.
            int ctaIndex = i;
            button.setOnClickListener(v -> marketingEvents.onItemClicked(module, ctaIndex));
            ctas.addView(button);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_marketing_module;
    }
}
