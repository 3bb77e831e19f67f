/*
 * Base class for the grid and list provider pickers. onCreate takes the provider list from the
 * fragment's arguments and builds a map from provider id to provider. onViewCreated reads the
 * first stored ServiceProviderResponse from Realm; when one exists, it replaces the global
 * settings and passes a copy of its service providers to the subclass's setServiceProviders. When
 * none is stored, the subclass gets nothing and the settings stay as the activity set them.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.model.mvpd.ServiceProviderResponse;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.RealmFragment;
import com.aldetia.tve.client.core.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SelectProviderFragment extends RealmFragment {

    private static final String LOG_TAG = SelectProviderFragment.class.getSimpleName();

    /**
     * Must match the key SelectProviderActivity writes the providers under.
     */
    private static final String BUNDLE_KEY_PROVIDERS = "providers";
  protected GlobalSettings mGlobalSettings;

  protected ArrayList<IProvider> providers;
    /**
     * Built lazily by getProvidersMap; it stays null when the arguments carry no provider list.
     */
    protected Map<String,IProvider> providersMap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

      //to track SelectProvider Fragment
      AdobeMobileAnalytics.getInstance(getActivity())
              .trackSelectProviderFragment(getActivity(), "");

        // Fetch providers back from arguments
        final Bundle args = getArguments();
        if (args != null) {
          providers = args.getParcelableArrayList(BUNDLE_KEY_PROVIDERS);
          if (providers != null) {
                Timber.tag(LOG_TAG).d("=> onCreate: arguments: " + providers.size());
                // The map is null at this point, so this call builds it from the list just read.
                providersMap = getProvidersMap();
                Timber.tag(LOG_TAG).d("=> providersMap: " + providersMap);
          }
      }
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

        final ServiceProviderResponse serviceProviderResponse = getRealm()
            .where(ServiceProviderResponse.class)
            .findFirst();
        // Realm's findFirst returns null when no response is stored; the view is then left without
        // providers.
        if (serviceProviderResponse == null) {
            return;
        }

        // Update the global settings
        mGlobalSettings = serviceProviderResponse.getGlobalSettings();

        // The elements are copied into a new ArrayList before being handed to the subclass.
        setServiceProviders(new ArrayList<>(serviceProviderResponse.getServiceProviders()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

  public abstract void setServiceProviders(ArrayList<ServiceProvider> providers);

  public void setGlobalSettings(GlobalSettings globalSettings) { mGlobalSettings = globalSettings; }

  private ArrayList<IProvider> getProviders() {
    return providers;
  }

    /**
     * Creates a map of provider's ids vs providers
     */
    private Map<String, IProvider> createProvidersMap(ArrayList<IProvider> providers) {
        final Map<String, IProvider> providersMap = new HashMap<>();
        for(IProvider provider : providers) {
           providersMap.put(provider.getId(),provider);
        }
        return providersMap;
    }

    /**
     * Expose the Providers Map
     */
    public  Map<String,IProvider> getProvidersMap() {
        // Built once; later changes to the providers list are not reflected in the cached map.
        if(providersMap == null) {
          providersMap = createProvidersMap(getProviders());
        }
        return providersMap;
    }

    /**
     * The item view itself must be an ImageView; any other view makes the cast in the constructor
     * throw ClassCastException.
     */
    public final class ProviderViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;

      public ProviderViewHolder(final View v) {
        super(v);
        imageView = (ImageView) v;
      }
    }
}
