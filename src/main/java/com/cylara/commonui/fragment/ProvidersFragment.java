/*
 * Shows the TV providers that the sign-in service returns as a list the user can tap, and reports
 * the tapped one. onViewCreated asks the auth provider to check authentication. When it answers
 * with a provider list, the adapter copies the list and redraws. A tap on a row looks up that
 * row's provider, marks it selected and passes its id and url to the listener with userInitiated
 * true. The adapter's selected index is the only selection state, and resetSelection clears it.
 */
package com.cylara.commonui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.databinding.FragmentProvidersBinding;
import com.cylara.commonui.databinding.ViewProviderItemBinding;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.playback_auth_base.AuthProvider;
import com.cylara.playback_auth_base.model.AuthMVPD;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV-provider picker: the providers the sign-in service offers (its provider list), each with
 * its logo and name; a tap hands the provider to the listener.
 */
public class ProvidersFragment extends Fragment {
    private static final String TAG = "ProvidersFragment";

    /** Told the provider picked: its id, its page and whether the user picked it. */
    public interface ProviderSelectionListener {
        void onProviderSelected(String tokenRequestor, String providerUrl, boolean userInitiated);
    }

    /**
     * Set only by newInstance and null otherwise; a tap then still highlights the row but reports
     * nothing.
     */
    private ProviderSelectionListener listener;
    private final ProvidersAdapter adapter = new ProvidersAdapter();

    public static ProvidersFragment newInstance(ProviderSelectionListener listener) {
        ProvidersFragment fragment = new ProvidersFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentProvidersBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_providers, container, false);
        binding.providersList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.providersList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list arrives later through this callback, and the adapter stays empty until
        // onAuthenticationRequested fires; an already-authenticated answer is only logged.
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new AuthProvider.AuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                Logger2.debug(TAG, "[onAuthenticationRequested] #mvpd; providers: %s", mvpdList.size());
                adapter.setProviders(mvpdList);
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                Logger2.debug(TAG, "[onAuthenticated] #mvpd; mvpd: %s", mvpd);
            }
        });
    }

    /** No provider picked (the picker is offered again). */
    public void resetSelection() {
        // NO_POSITION matches no row, so the full rebind clears every highlight.
        adapter.select(RecyclerView.NO_POSITION);
    }

    private void onProviderClicked(int position) {
        // getAdapterPosition yields NO_POSITION for a holder no longer tied to a row, such as a
        // tap landing during a data reset; without this check providers.get(-1) would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AuthMVPD mvpd = adapter.providers.get(position);
        // Example: a tap on the third row gives position 2, and select(2) rebinds all rows so only
        // row 2 shows as selected; the listener then gets that provider's id and url.
        adapter.select(position);
        if (listener != null) {
            listener.onProviderSelected(mvpd.getId(), mvpd.getUrl(), true);
        }
    }

    private class ProvidersAdapter extends RecyclerView.Adapter<ProviderViewHolder> {
        private final List<AuthMVPD> providers = new ArrayList<>();
        /**
         * Index into providers of the highlighted row, or NO_POSITION when no row is highlighted.
         */
        private int selected = RecyclerView.NO_POSITION;

        void setProviders(List<AuthMVPD> mvpdList) {
            // Copies the entries into the adapter's own list, so adding or removing items in the
            // caller's list later does not change the rows.
            providers.clear();
            providers.addAll(mvpdList);
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProviderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.view_provider_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProviderViewHolder holder, int position) {
            AuthMVPD mvpd = providers.get(position);
            holder.binding.providerName.setText(mvpd.getDisplayName());
            // Set on every bind, so a recycled row never keeps a highlight from its previous
            // position.
            holder.binding.getRoot().setSelected(position == selected);
            if (mvpd.getLogoPath() != null) {
                // The logo URL is the configured image base, a slash and the provider's logo path;
                // the placeholder shows while the image loads and also on error.
                ImageLoader.getInstance().loadImage(ConfigManager.getInstance().getImageBaseUrl() + "/" + mvpd.getLogoPath(),
                        holder.binding.providerLogo,
                        new RequestOptions().placeholder(R.drawable.placeholder_120_40).error(R.drawable.placeholder_120_40), ImageSize.SMALL);
            }
            // The position is read at click time rather than captured here, so it stays correct
            // after rows move.
            holder.binding.getRoot().setOnClickListener(v -> onProviderClicked(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return providers.size();
        }
    }

    private static class ProviderViewHolder extends RecyclerView.ViewHolder {
        final ViewProviderItemBinding binding;

        ProviderViewHolder(ViewProviderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
