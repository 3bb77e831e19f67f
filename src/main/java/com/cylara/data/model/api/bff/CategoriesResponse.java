package com.cylara.data.model.api.bff;

/**
 * The onboarding categories page: one section (a shelf of category tiles).
 */
public class CategoriesResponse {
    private OnboardingSectionData onboardingSectionData;

    public OnboardingSectionData getOnboardingSectionData() {
        return onboardingSectionData;
    }

    /** The section an onboarding page holds. */
    public static class OnboardingSectionData {
        private BffComponent onboardingBrandCategory;

        public BffComponent getOnboardingBrandCategory() {
            return onboardingBrandCategory;
        }
    }
}
