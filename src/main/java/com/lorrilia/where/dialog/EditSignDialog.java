/*
 * A centred single-line edit dialog. Callers set the title, hint and any starting text, then show
 * it. onCreate copies those values into the views once, the confirm button hands the typed text to
 * the OnStatusListener with status 0 before closing, and cancel just closes.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.interfaces.OnStatusListener;

public class EditSignDialog extends Dialog {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    String input;
    String title;
    String hint;

    /**
     * These values are only stored here and reach the views in onCreate, so call this before the
     * first show.
     */
    public void setTitle(String title,String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setInput(String input) {
        this.input = input;
    }

    OnStatusListener onStatusListener;

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public EditSignDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    Context context;

    /**
     * Reads the live text box, so it works only after onCreate has bound mInputEt; before that the
     * field is null.
     */
    public String getInput() {
        return mInputEt.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_input);

        ButterKnife.bind(this);
        // Width is the screen width minus 80dp converted to pixels, and the height wraps the
        // content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);

        ButterKnife.bind(this);
        mTitleTv.setText(title);
        // A null or empty preset leaves the box blank so the hint shows instead.
        if (!Utils.isEmpty(input)){
            mInputEt.setText(input);
        }
        mInputEt.setHint(hint);
    }

    @OnClick({R.id.m_cancle_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                // The typed text is kept in input as well before it is reported.
                input = mInputEt.getText().toString();
                onStatusListener.onStatus(0,input);
                dismiss();
                break;
        }
    }


    private String maxLength;

}
