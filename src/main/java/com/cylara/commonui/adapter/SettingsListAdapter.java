/*
 * Shows the settings rows in a RecyclerView through data binding. Each row's layout is picked from
 * its item's class, and that layout id also serves as the view type, so onCreateViewHolder can
 * inflate it directly. bindItems installs the adapter on first use and then replaces the rows.
 * Every row gets the same event handler, which is built over the adapter's own item list.
 */
package com.cylara.commonui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.BR;
import com.cylara.commonui.R;
import com.cylara.commonui.eventhandlers.ContentEventHandler;
import com.cylara.logic.model.AppVersionRow;
import com.cylara.logic.model.DividerSetting;
import com.cylara.logic.model.HeaderSetting;
import com.cylara.logic.model.ListItem;
import com.cylara.logic.model.ProfileSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the settings list, each in the layout of its kind (profile, header, divider, item,
 * app version); a tap on an item goes to the ContentEventHandler of the list's items.
 */
public class SettingsListAdapter extends RecyclerView.Adapter<SettingsListAdapter.Holder> {
    private final List<ListItem> items = new ArrayList<>();
    /**
     * The handler is given this same list object, and setItems refills it in place rather than
     * reassigning it.
     */
    private ContentEventHandler eventHandler = new ContentEventHandler(items);

    /** The fragment_settings binding's item list: the view model's rows. */
    public static void bindItems(RecyclerView recyclerView, List<ListItem> items, Fragment fragment) {
        // Only the first call finds no adapter and sets up the adapter and a vertical
        // LinearLayoutManager; later calls reuse both and only swap the rows.
        SettingsListAdapter adapter = (SettingsListAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new SettingsListAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(items);
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> newItems) {
        // The rows are copied into the adapter's own list, so a null newItems leaves the list
        // empty and shows no rows.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching class wins, and any other ListItem falls through to
        // list_item_settings; for example, a HeaderSetting gets list_item_settings_header.
        ListItem item = items.get(position);
        if (item instanceof ProfileSetting) return R.layout.list_item_settings_profile;
        if (item instanceof HeaderSetting) return R.layout.list_item_settings_header;
        if (item instanceof DividerSetting) return R.layout.list_divider_settings;
        if (item instanceof AppVersionRow) return R.layout.list_app_version_settings;
        return R.layout.list_item_settings;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        // layoutId is the value getItemViewType returned, so it is a real layout resource.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.setVariable(BR.item, items.get(position));
        holder.binding.setVariable(BR.eventHandler, eventHandler);
        // Binding at once keeps a recycled row from briefly showing its previous item.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row's binding. */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
