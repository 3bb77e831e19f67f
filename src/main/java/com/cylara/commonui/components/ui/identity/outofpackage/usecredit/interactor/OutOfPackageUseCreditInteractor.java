/*
 * Marker interface that gives the use-credit screen its own interactor type on top of
 * BaseInteractor.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;

public interface OutOfPackageUseCreditInteractor extends BaseInteractor {
}
