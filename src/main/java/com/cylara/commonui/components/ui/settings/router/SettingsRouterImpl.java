/*
 * Settings router that keeps BaseRouterImpl's behaviour unchanged and declares no members of its
 * own.
 */
package com.cylara.commonui.components.ui.settings.router;

import com.cylara.commonui.components.base.router.BaseRouterImpl;

public class SettingsRouterImpl extends BaseRouterImpl implements SettingsRouter {


}
