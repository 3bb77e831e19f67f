/*
 * Part of the Realm (0.8x API) stand-in: the name Realm gives the stored form of CarouselFeature. This store
 * keeps the model objects themselves, so the class only stands where the model names it.
 */
package io.realm;

public class CarouselFeatureRealmProxy extends com.aldetia.tve.client.core.model.home.carousel.CarouselFeature {
}
