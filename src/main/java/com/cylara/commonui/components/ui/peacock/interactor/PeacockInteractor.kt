package com.cylara.commonui.components.ui.peacock.interactor

/**
 * The Peacock screen's data access (it needs none yet beyond what PeacockInteractorImpl holds).
 */
interface PeacockInteractor
