/*
 * A centred confirm dialog with one toggleable choice row. Tapping the row flips isChoice and
 * swaps the circle icon to match, while the cancel and confirm buttons both simply close the
 * dialog.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;

public class EvaDialog extends Dialog {
    @BindView(R.id.m_choose_iv)
    ImageView mChooseIv;
    Context context;
    /**
     * Starts true, so the first tap on the row shows the unchosen icon and sets this to false.
     */
    boolean isChoice=true;

    public EvaDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eva);
        ButterKnife.bind(this);
        // Same sizing as the edit dialog: screen width less 80dp, with the height wrapping the
        // content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.m_choose_ll,R.id.m_cancle_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_choose_ll:
                // The flag and the icon are changed together so the image keeps matching isChoice.
                if (isChoice){
                    mChooseIv.setImageResource(R.mipmap.icon_unchoose_circle);
                    isChoice=false;
                }else{
                    isChoice=true;
                    mChooseIv.setImageResource(R.mipmap.icon_choose_circle);

                }

                break;

            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                dismiss();
                break;
        }
    }
}
