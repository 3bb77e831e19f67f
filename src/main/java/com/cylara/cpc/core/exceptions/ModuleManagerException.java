package com.cylara.cpc.core.exceptions;

/**
 * A module the configuration names could not be found or created.
 */
public class ModuleManagerException extends RuntimeException {

    public ModuleManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
