package com.aldetia.tve.client.core.settings;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.core.SettingsItem;

import java.util.List;

/**
 * The SettingsInterfaceView interface is used by the SettingsPresenter
 * object to send the display properties back to the View
 */
public interface SettingsInterfaceView extends BaseInterfaceView {
    /**
     * Set the Visibility of the spinner
     *
     * @param show Set True to show the spinner
     */
    void showSpinner(boolean show);

    /**
     * Instantiate the table adapter
     */
    void initializeAdapter(List<SettingsItem> items);
}
