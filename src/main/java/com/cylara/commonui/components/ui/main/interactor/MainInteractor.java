package com.cylara.commonui.components.ui.main.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;

/**
 * main page's interactor
 */
public interface MainInteractor extends BaseInteractor {
}
