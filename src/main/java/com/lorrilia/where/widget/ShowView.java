package com.lorrilia.where.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder shown over an empty list: an optional picture above a line of text. Hidden until
 * show(type); type 1, the only one the screens use, is "no data" ("暂无数据" unless setDataTextStr
 * gave another text).
 */
public class ShowView extends LinearLayout {

    private ImageView mDataIv;
    private TextView mDataTv;
    private String dataText;

    public ShowView(Context context) {
        this(context, null);
    }

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mDataIv = new ImageView(context);
        mDataIv.setVisibility(GONE);
        addView(mDataIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDataTv = new TextView(context);
        mDataTv.setTextColor(Color.parseColor("#999999"));
        mDataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDataTv.setGravity(Gravity.CENTER);
        mDataTv.setPadding(0, 20, 0, 20);
        addView(mDataTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void show(int type) {
        mDataTv.setText(dataText != null ? dataText : "暂无数据");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setDataImg(int resId) {
        mDataIv.setImageResource(resId);
        mDataIv.setVisibility(VISIBLE);
    }

    public void setDataTextStr(String text) {
        dataText = text;
        mDataTv.setText(text);
    }
}
