/*
 * Radio button for the carousel, with a drawable background, a given id and side padding of 10
 * pixels on phones or 20 otherwise.
 */
package com.aldetia.tve.client.mobile.home.views;

import android.content.Context;
import android.widget.RadioButton;

import com.aldetia.tve.mobile.R;

public class CarouselRadioButton extends RadioButton {

    public CarouselRadioButton(Context context, int id,boolean isPhone) {
        super(context);
        setPadding(getPadding(isPhone), 0, getPadding(isPhone), 0);
        setButtonDrawable(R.drawable.carousel_radio_button_background);
        setId(id);
    }

    private int getPadding(boolean isPhone) {
        // Raw pixel values, not scaled for screen density.
        return isPhone ? 10 : 20;
    }
}
