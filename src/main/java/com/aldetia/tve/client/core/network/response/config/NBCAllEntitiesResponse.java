package com.aldetia.tve.client.core.network.response.config;

import com.aldetia.tve.client.core.model.config.Entity;

import java.util.ArrayList;

/**
 * The answer of content/all_entities: the data sets and when each last changed.
 */
public class NBCAllEntitiesResponse {
    private ArrayList<Entity> entities;

    public ArrayList<Entity> getEntities() {
        return entities;
    }
}
