/*
 * Part of the Realm (0.8x API) stand-in: the name Realm gives the stored form of MenuItem. This store
 * keeps the model objects themselves, so the class only stands where the model names it.
 */
package io.realm;

public class MenuItemRealmProxy extends com.aldetia.tve.client.core.model.core.MenuItem {
}
