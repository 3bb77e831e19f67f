package com.cylara.cpc.core.module;

import com.cylara.cpc.core.exceptions.ModuleManagerException;

/**
 * Finds the configuration's modules by id and creates their players by class name; while casting,
 * the controller's cast player (the first-generation one unless the controller names its own).
 */
public class ModuleManager {
    private static final String CHROMECAST_PLAYER = "com.cylara.cpc.player.chromecast.ChromeCastPlayer";

    private final com.cylara.cpc.core.config.Module[] modules;
    private final String castPlayer;

    public ModuleManager(com.cylara.cpc.core.config.Module[] modules) {
        this(modules, CHROMECAST_PLAYER);
    }

    public ModuleManager(com.cylara.cpc.core.config.Module[] modules, String castPlayer) {
        this.modules = modules != null ? modules : new com.cylara.cpc.core.config.Module[0];
        this.castPlayer = castPlayer;
    }

    /** The configuration of the module with this id, or null. */
    public com.cylara.cpc.core.config.Module getModuleConfigById(String id) {
        for (com.cylara.cpc.core.config.Module module : modules) {
            if (module.getId() != null && module.getId().equals(id)) {
                return module;
            }
        }
        return null;
    }

    /** A new instance of the module's class, handed its configuration. */
    public Module getModuleById(String id) throws ModuleManagerException {
        com.cylara.cpc.core.config.Module config = getModuleConfigById(id);
        if (config == null) {
            throw new ModuleManagerException("No module with id " + id, null);
        }
        return create(config.getClassName(), config);
    }

    /** The module's configuration played through the cast player instead of its own class. */
    public Module getModuleByIdforChromeCast(String id) throws ModuleManagerException {
        com.cylara.cpc.core.config.Module config = getModuleConfigById(id);
        if (config == null) {
            throw new ModuleManagerException("No module with id " + id, null);
        }
        return create(castPlayer, config);
    }

    private Module create(String className, com.cylara.cpc.core.config.Module config) throws ModuleManagerException {
        try {
            Module module = (Module) Class.forName(className).getDeclaredConstructor().newInstance();
            module.initWithConfig(config);
            return module;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ModuleManagerException("Cannot create module " + className, e);
        }
    }
}
