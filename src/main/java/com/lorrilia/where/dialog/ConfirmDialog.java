/*
 * Holds the caption, message and button settings in fields, and onCreate builds the window from
 * them. Dialog calls onCreate once, when the dialog is first shown, so the setters take effect
 * only before that. Each button closes the dialog and then calls its listener with the clicked
 * view.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;

/**
 * A yes/no dialog: optional caption, a message and two buttons. Either button closes the dialog,
 * then runs its listener if one was given.
 */
public class ConfirmDialog extends Dialog {
    Context context;
    String caption;
    String message;
    String negativeText;
    View.OnClickListener negativeListener;
    String positiveText;
    /**
     * positiveBg and positiveColor are resource ids and stay 0 until setPositiveButton is called.
     * That call must come before show, because onCreate resolves positiveColor with
     * ContextCompat.getColor.
     */
    int positiveBg;
    int positiveColor;
    View.OnClickListener positiveListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * bgRes is a drawable for the button's background, colorRes a colour for its text.
     */
    public void setPositiveButton(String text, int bgRes, int colorRes, View.OnClickListener listener) {
        positiveText = text;
        positiveBg = bgRes;
        positiveColor = colorRes;
        positiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // The width is the screen width less 80dp, and the height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        TextView captionTv = findViewById(R.id.confirm_caption_tv);
        // Without a caption, the view keeps the visibility set in its layout.
        if (caption != null) {
            captionTv.setText(caption);
            captionTv.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.confirm_message_tv)).setText(message);
        TextView negativeTv = findViewById(R.id.confirm_negative_tv);
        negativeTv.setText(negativeText);
        negativeTv.setOnClickListener(v -> {
            // dismiss comes first, so the dialog closes even when no listener is set.
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
        TextView positiveTv = findViewById(R.id.confirm_positive_tv);
        positiveTv.setText(positiveText);
        // A bgRes of 0 removes the background.
        positiveTv.setBackgroundResource(positiveBg);
        positiveTv.setTextColor(ContextCompat.getColor(context, positiveColor));
        positiveTv.setOnClickListener(v -> {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
    }
}
