/*
 * A full-screen popup list picker. The constructor inflates the layout and wires cancel to
 * dismiss, and setData fills the title and list and installs the item click handler. Tapping an
 * item reports its position to the OnChooseListener and closes the popup.
 */
package com.lorrilia.where.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrilia.where.R;
import com.lorrilia.where.adapter.StateAdapter;
import com.lorrilia.where.interfaces.OnChooseListener;

public class StateDialog extends PopupWindow {
    ListView mStateLv;
    TextView mTitleTv, mCancleTv;
    StateAdapter stateAdapter;
    Context context;


    String[] infos;

    OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public StateDialog(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_state, null);
        mStateLv = view.findViewById(R.id.m_state_lv);
        mTitleTv = view.findViewById(R.id.m_title_tv);
        mCancleTv = view.findViewById(R.id.m_cancle_tv);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Match-parent in both directions makes the popup cover the whole screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the back key dismisses it.
        setFocusable(true);
        // ARGB colour with alpha 0xb0, about 69 percent opaque black, which dims what lies behind
        // the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Must run before items can be chosen, since the click listener is installed here; each call
     * builds a fresh adapter.
     */
    public void setData(String title, String[] infos) {
        mTitleTv.setText(title);
        this.infos = infos;
        stateAdapter = new StateAdapter(context);
        stateAdapter.setInfos(infos);
        mStateLv.setAdapter(stateAdapter);
        mStateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Always passes false as the second argument; the listener must be set before the
                // first tap.
                onChooseListener.onChoose(position,false);
                dismiss();
            }
        });
    }

}
