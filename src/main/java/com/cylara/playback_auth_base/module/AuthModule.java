package com.cylara.playback_auth_base.module;

import com.cylara.android.player_config.model.ModuleModel;

/**
 * A module of the player configuration that provides authorization, handed its configuration
 * before it starts.
 */
public interface AuthModule {
    void initWithConfig(ModuleModel moduleModel);

    ModuleModel getConfig();
}
