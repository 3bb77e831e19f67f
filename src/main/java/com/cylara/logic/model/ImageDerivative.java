package com.cylara.logic.model;

import java.io.Serializable;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry): an image's address.
 */
public class ImageDerivative implements Serializable {
    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
