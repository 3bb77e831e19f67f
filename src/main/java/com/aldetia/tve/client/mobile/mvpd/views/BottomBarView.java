/*
 * A horizontal, vertically centred bar that inflates its three-step layout into itself and binds
 * its help button, colors and strings through ButterKnife. A click on the help button opens
 * SignInInstructionsActivity. setupBottomBarState fills each step's number and title, using the
 * phone titles only on a phone in portrait. It marks the step whose index equals the selection
 * with a visible indicator, a text color and a filled circle behind its number. The constructor
 * must finish binding before setupBottomBarState runs, because that method reads the bound strings
 * and colors.
 */
package com.aldetia.tve.client.mobile.mvpd.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.mobile.mvpd.SignInInstructionsActivity;
import com.aldetia.tve.mobile.R;

/**
 * BottomBarView is a ui component that represents the bottom panel which displays the list of
 * three instructional steps and highlights the one that corresponds to the current user stage
 */

public class BottomBarView extends LinearLayout {

    /**
     * These are indexes passed to setupBottomBarState and match positions in the step arrays, so 0
     * marks the first item and 1 the second.
     */
    public final static int SELECT_PROVIDER_SELECTION = 0;
    public final static int VERIFY_ACCOUNT_SELECTION = 1;

    /**
     * Field initialisers run before the constructor's own statements, so this listener exists when
     * the constructor attaches it to mHelpButton.
     */
    private final View.OnClickListener mHelpButtonOnClickListener = v -> {
        Intent intent = new Intent(getContext(), SignInInstructionsActivity.class);
        getContext().startActivity(intent);
    };

    @Bind(R.id.mvpd_signin_help_button)
    public View mHelpButton;

    @BindColor(R.color.mvpd_bottom_selected_color)
    public int mSelectedColor;

    @BindColor(R.color.mvpd_bottom_text_color)
    public int mTextColor;

    @BindString(R.string.mvpd_select_provider_title_text)
    public String mSelectProviderTitleText;
    @BindString(R.string.mvpd_verify_account_title_text)
    public String mVerifyAccountTitleText;
    @BindString(R.string.mvpd_watch_episodes_title)
    public String mWatchEpisodesTitleText;
    @BindString(R.string.mvpd_select_provider_title_text_phone)
    public String mSelectProviderTitleTextPhone;
    @BindString(R.string.mvpd_verify_account_title_text_phone)
    public String mVerifyAccountTitleTextPhone;
    @BindString(R.string.mvpd_watch_episodes_title_phone)
    public String mWatchEpisodesTitleTextPhone;
    @BindString(R.string.mvpd_step_one_text)
    public String mStepOneText;
    @BindString(R.string.mvpd_step_two_text)
    public String mStepTwoText;
    @BindString(R.string.mvpd_step_three_text)
    public String mStepThreeText;


    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Inflate layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the later findById calls on this can reach them.
        inflater.inflate(R.layout.mvpd_bottom_bar_view, this, true);

        // Bind UI elements
        ButterKnife.bind(this);
        // This must follow ButterKnife.bind, because mHelpButton is only assigned during binding.
        mHelpButton.setOnClickListener(mHelpButtonOnClickListener);
    }

    public void setupBottomBarState(final int selection) {
        final String[] stepNumbers = {mStepOneText, mStepTwoText, mStepThreeText};
        final String[] stepTitles;
        // Both conditions must hold, so a phone in landscape and any non-phone device use the
        // longer titles.
        if (AppConfigUtils.getInstance().isPhone() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final String[] stepText = {mSelectProviderTitleTextPhone, mVerifyAccountTitleTextPhone, mWatchEpisodesTitleTextPhone};
            stepTitles = stepText;
        } else {
            final String[] stepText = {mSelectProviderTitleText, mVerifyAccountTitleText, mWatchEpisodesTitleText};
            stepTitles = stepText;
        }

        // The order must match stepNumbers and stepTitles, since index i picks from all three
        // arrays.
        final int[] itemIds = {
                R.id.mvpd_select_provider_bottom_bar_item,
                R.id.mvpd_verify_account_bottom_bar_item,
                R.id.mvpd_watch_episodes_bottom_bar_item
        };

        for (int i = 0; i < stepNumbers.length; i++) {
            // Only the item whose index equals selection gets highlighted. For example, 2
            // highlights the third item, which has no named constant, and a value outside 0 to 2
            // highlights none.
            final boolean selected = (i == selection);

            final ViewGroup item = ButterKnife.findById(this, itemIds[i]);
            final TextView numberTextView = ButterKnife.findById(item, R.id.mvpd_bottom_bar_item_step_number);
            final TextView titleTextView = ButterKnife.findById(item, R.id.mvpd_bottom_bar_item_step_title);

            numberTextView.setText(stepNumbers[i]);
            titleTextView.setText(stepTitles[i]);

            if (selected) {
                ButterKnife.findById(item, R.id.mvpd_bottom_bar_item_selection_indicator).setVisibility(View.VISIBLE);
                titleTextView.setTextColor(mTextColor);

                // The selected number takes its text color from R.color.text, while the selected
                // title uses mTextColor.
                int numberColor = ContextCompat.getColor(getContext(), R.color.text);
                numberTextView.setTextColor(numberColor);
                numberTextView.setBackground(getWhiteCircle());
            }
        }
    }

    /**
     * A new drawable is built on each call and painted with mSelectedColor. With no bounds of its
     * own, it is sized by the TextView it becomes the background of.
     */
    private ShapeDrawable getWhiteCircle() {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(mSelectedColor);
        return circle;
    }
}
