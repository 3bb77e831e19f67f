package com.cylara.commonui.components.base.interactor;

/**
 * A screen's data access.
 */
public interface BaseInteractor {
}
