package com.cylara.data.model.api.bff;

/**
 * The onboarding favorites page for the chosen categories: one section (a grid of series tiles).
 */
public class FavoritesResponse {
    private CategoriesResponse.OnboardingSectionData onboardingSectionData;

    public CategoriesResponse.OnboardingSectionData getOnboardingSectionData() {
        return onboardingSectionData;
    }
}
