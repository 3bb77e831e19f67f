package com.cylara.logic.jsonapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps JSON:API resource type names to the model classes their resources are read into.
 */
public final class ResourceTypeRegistry {
    private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();

    private ResourceTypeRegistry() {
    }

    public static void register(String type, Class<?> modelClass) {
        TYPES.put(type, modelClass);
    }

    /** The model class registered for the type, or null. */
    public static Class<?> getType(String type) {
        return TYPES.get(type);
    }
}
