package com.cylara.cpc.core.module;

/**
 * A player the remote configuration names: ModuleManager creates it by class name and hands it the
 * configuration of its module.
 */
public interface Module {

    void initWithConfig(com.cylara.cpc.core.config.Module config);

    com.cylara.cpc.core.config.Module getConfig();
}
