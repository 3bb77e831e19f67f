/*
 * Marker interface that adds nothing to BaseInteractor, giving the auth screen its own interactor
 * type for injection.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;

public interface OutOfPackageNbcAuthInteractor extends BaseInteractor {
}
