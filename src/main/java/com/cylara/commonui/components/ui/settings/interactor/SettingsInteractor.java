package com.cylara.commonui.components.ui.settings.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;

/**
 * The settings screen's data access.
 */
public interface SettingsInteractor extends BaseInteractor {
}
