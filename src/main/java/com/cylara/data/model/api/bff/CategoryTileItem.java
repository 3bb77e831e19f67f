package com.cylara.data.model.api.bff;

/**
 * A category tile.
 */
public class CategoryTileItem extends Item {
    private OnboardingCategoryTile onboardingCategoryTile;

    public OnboardingCategoryTile getOnboardingCategoryTile() {
        return onboardingCategoryTile;
    }

    /** The category a tile stands for: its name in requests and its spoken label. */
    public static class OnboardingCategoryTile {
        private String machineName;
        private String ariaLabel;

        public String getMachineName() {
            return machineName;
        }

        public String getAriaLabel() {
            return ariaLabel;
        }
    }
}
