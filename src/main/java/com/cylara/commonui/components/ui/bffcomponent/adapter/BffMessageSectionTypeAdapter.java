/*
 * Binds message-type BFF components into the message section layout: matches accepts only non-null
 * components whose type is MESSAGE, and bindItem casts the component and hands it to the layout's
 * data-binding variable.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.MessageComponent;

public class BffMessageSectionTypeAdapter implements ItemTypeAdapter<ViewDataBinding, BffComponent> {
    @Override
    public boolean matches(BffComponent item) {
        return item != null && item.getComponent() == BffComponent.ComponentType.MESSAGE;
    }

    @Override
    public void bindItem(ViewDataBinding binding, BffComponent item, ItemListener<BffComponent> listener, int position) {
        // The cast relies on matches having accepted only MESSAGE components; a MESSAGE component
        // that is not a MessageComponent would throw ClassCastException here.
        MessageComponent component = (MessageComponent) item;

        binding.setVariable(BindingIds.messageComponent, component);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_message_section;
    }
}
