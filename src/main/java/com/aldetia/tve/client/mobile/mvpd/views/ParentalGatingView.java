/*
 * Shows a full-screen, untitled dialog that asks the user to long-press one of three pictures,
 * chosen at random from the static list and inserted into the prompt string. Every outcome is
 * reported to the single static listener. A long press on the matching picture calls
 * selectedCorrectValue and dismisses the dialog. A wrong one calls selectedIncorrectValue and
 * leaves it open. The toolbar arrow or the back key calls onAndroidBackPressed and dismisses it.
 * setParentalGatingListener has to be called before showParentalGatingModal, since each callback
 * dereferences the listener directly.
 */
package com.aldetia.tve.client.mobile.mvpd.views;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetia.tve.mobile.R;

import java.util.Random;

public class ParentalGatingView {

    /**
     * The order matters: indexes 0, 1 and 2 are the targets checked by the bird, flower and
     * butterfly long-press handlers.
     */
    private static String[] mImageList={"bird","flower","butterfly"};

    /**
     * The listener is static and shared by every dialog, so setting a new one also redirects
     * callbacks from a dialog already on screen.
     */
    public static ParentalGatingDialogListener mParentalGatingDialogListener;
    public interface ParentalGatingDialogListener {
        void selectedCorrectValue();
        void onAndroidBackPressed();
        void selectedIncorrectValue();

    }
    public static void setParentalGatingListener( ParentalGatingDialogListener eventListener) {
        mParentalGatingDialogListener= eventListener;
    }


    public static void showParentalGatingModal(Context context) {


        final Dialog dialogView = new Dialog(context);
        // requestFeature has to run before setContentView, because a window rejects feature
        // requests once content has been added.
        dialogView.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogView.setContentView (R.layout.parental_gating_view);

        final Toolbar toolbar = (Toolbar) dialogView.findViewById(R.id.fragment_toolbar);
        toolbar.setNavigationIcon(context.getResources().getDrawable(R.drawable.back_arrow));
        toolbar.setNavigationOnClickListener(v -> {
            mParentalGatingDialogListener.onAndroidBackPressed();
            dialogView.dismiss();
        });



        // This is applied after setContentView so that the dialog window fills the screen instead
        // of wrapping its content.
        dialogView.getWindow ().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setOnKeyListener((dialog, keyCode, event) -> {
            // Only the key-up of back is handled, and the key-down returns false, so one press
            // reports onAndroidBackPressed once.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                mParentalGatingDialogListener.onAndroidBackPressed();
                dialogView.dismiss();
                return true;
            }
            return false;
        });

        TextView parentalGatingTextView = (TextView) dialogView.findViewById (R.id.parental_gating_text_view);
        Random generator = new Random();
        // randomIndex is fixed for this dialog, so all three handlers compare against the same
        // picture. For example, randomIndex 2 makes only the butterfly long press correct.
        final int randomIndex = generator.nextInt(mImageList.length);
        String formattedString=context.getString(R.string.parental_gating_dynamic_string,mImageList[randomIndex]);
        parentalGatingTextView.setText(formattedString);
        ImageView birdImageView = (ImageView) dialogView.findViewById(R.id.bird_parental_view);
        ImageView squirrelImageView = (ImageView) dialogView.findViewById(R.id.flower_parental_view);
        ImageView butterflyImageView = (ImageView) dialogView.findViewById(R.id.butterfly_parental_view);

        birdImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Comparing the strings is equivalent to checking randomIndex == 0, because the
                // three list entries are distinct.
                if(mImageList[randomIndex].equals(mImageList[0])) {
                    mParentalGatingDialogListener.selectedCorrectValue();
                    dialogView.dismiss ();

                } else {
                    mParentalGatingDialogListener.selectedIncorrectValue();
                }

                return true;
            }
        });

        squirrelImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(mImageList[randomIndex].equals(mImageList[1])) {
                    mParentalGatingDialogListener.selectedCorrectValue();
                    dialogView.dismiss ();

                } else {
                    mParentalGatingDialogListener.selectedIncorrectValue();
                }

                return true;
            }
        });

        butterflyImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(mImageList[randomIndex].equals(mImageList[2])) {
                    mParentalGatingDialogListener.selectedCorrectValue();
                    dialogView.dismiss ();

                } else {
                    mParentalGatingDialogListener.selectedIncorrectValue();
                }

                return true;
            }
        });


        dialogView.show ();
    }
}
