package com.cylara.app.feature.multicc.common

/**
 * What the captions and audio track feature takes from the app: the app component provides it.
 */
interface MultiCcDependencies
