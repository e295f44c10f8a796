/*
 * Loading dialog in the ProgressDialog style that shows a message with a spinning image. The
 * animation starts in the constructor and is cancelled when the dialog is dismissed.
 */
package com.rentenex.chengtong.coach.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenex.chengtong.coach.R;

class ProgressDialog extends Dialog {

    private Context context;
    private Animation anim;

    public ProgressDialog(Context context, String message) {
        super(context, R.style.ProgressDialog);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        TextView txtMsg = (TextView) view.findViewById(R.id.simplehud_message);
        ImageView img = (ImageView) view.findViewById(R.id.simplehud_image);

        img.setImageResource(R.drawable.simplehud_spinner);
         // The animation is kept in a field so dismiss can cancel it.
         anim = AnimationUtils.loadAnimation(context, R.anim.progressbar);
        anim.start();
        img.startAnimation(anim);
        txtMsg.setText(message);
        setContentView(view);
    }

    public void dismiss() {

        super.dismiss();
        // Cancelling and clearing the animation after dismissing lets a repeated dismiss skip this
        // step.
        if (anim != null) {
            anim.cancel();
            anim=null;
        }
    }
}
