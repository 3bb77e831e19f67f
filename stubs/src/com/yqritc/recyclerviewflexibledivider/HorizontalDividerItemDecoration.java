/* Stand-in for recyclerview-flexibledivider (not served by a registry here): horizontal divider lines, built by Builder. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mColor, builder.mSize, builder.mVisibilityProvider);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Dividers default to light grey here; when given no color or drawable, the library draws
         * the theme's listDivider drawable instead.
         */
        private int mColor = Color.LTGRAY;
        private int mSize;
        private VisibilityProvider mVisibilityProvider;

        public Builder(Context context) {
            mContext = context;
            mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
