/*
 * A LinearLayout that inflates phobie_dialog into itself and switches the inner view with id
 * dialog between visible and gone, with a fade animation. The host activity tracks whether it is
 * shown.
 */
package com.evnolin.phobie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class DialogPhobie extends LinearLayout {

    private LinearLayout layout;

    public DialogPhobie(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Passing true attaches the inflated layout as children of this view, which is what
            // lets findViewById below find the dialog view.
            LayoutInflater.from(getContext()).inflate(R.layout.phobie_dialog, this, true);
        } catch (Exception e) {
        }

        layout = (LinearLayout) findViewById(R.id.dialog);

    }

    public void showDialog() {

        layout.setVisibility(View.VISIBLE);
        layout.setAnimation(AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in));

    }

    public void hideDialog() {

        // The fade-out animation is set on the view just before it becomes GONE.
        layout.setAnimation(AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_out));
        layout.setVisibility(View.GONE);

    }
}
