/*
 * Pop-up menu with scan, add friend and nearby entries. The constructor inflates the menu layout
 * and sets the window to wrap its content, take focus and draw a transparent background. It also
 * routes all three rows to onClick. Each row starts its activity through CommonUtils and then
 * dismisses the pop-up. The context passed in is cast to Activity, so it must be one.
 */
package com.lorrilia.where.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.chat.AddFriendActivity;
import com.lorrilia.where.activity.chat.NearActivity;
import com.lorrilia.where.activity.chat.ScanActivity;
import com.lorrilia.where.utils.CommonUtils;

public class ChatDialog extends PopupWindow implements View.OnClickListener {
    LinearLayout mScanLl, mFriendLl, mNearLl;
    private Context context;

    public ChatDialog(Context context) {
        super(context);
        this.context = context;
        // The view is inflated with no parent, so its size comes from the wrap-content window
        // settings below.
        View view = View.inflate(context, R.layout.dialog_chat, null);
        mScanLl = view.findViewById(R.id.m_scan_ll);
        mFriendLl = view.findViewById(R.id.m_friend_ll);
        mNearLl = view.findViewById(R.id.m_near_ll);
        mScanLl.setOnClickListener(this);
        mFriendLl.setOnClickListener(this);
        mNearLl.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View view) {
        // Only these three rows carry this listener, so every click matches exactly one case and
        // ends in dismiss.
        switch (view.getId()) {
            case R.id.m_scan_ll:
                CommonUtils.startActivity((Activity) context, ScanActivity.class);
                dismiss();
                break;
            case R.id.m_friend_ll:
                CommonUtils.startActivity((Activity) context, AddFriendActivity.class);
                dismiss();
                break;
            case R.id.m_near_ll:
                CommonUtils.startActivity((Activity) context, NearActivity.class);
                dismiss();
                break;
        }
    }

}
