/*
 * Rows for the members the user invited, built from PageInfo items set by setItems, which stores
 * the list by reference; a null list shows nothing. getView reuses rows through a ViewHolder tag
 * and overwrites the avatar, name and join day on every call.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * Members I invited: avatar, name and the day they joined (createDt in milliseconds). The context
 * must be an Activity, because getView casts it for image loading.
 */
public class InvitationAdapter extends BaseAdapter {
    Context context;
    List<PageInfo> items;

    public InvitationAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_invitation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read once and reused for all three fields.
        PageInfo info = items.get(position);
        GlideLoader.init((Activity) context).applyDefault("circle").load(info.memberLogo).into(holder.mPicIv);
        holder.mNameTv.setText(info.memberName);
        // createDt must hold a decimal count of milliseconds, or parseLong throws
        // NumberFormatException and the row fails to draw. Integer division cuts it to whole
        // seconds as a string, e.g. "1500000000123" becomes "1500000000", which is then formatted
        // with the pattern yyyy-MM-dd.
        holder.mTimeTv.setText(Utils.convertDate(Long.parseLong(info.createDt) / 1000 + "", "yyyy-MM-dd"));
        return convertView;
    }

    static class ViewHolder {
        ImageView mPicIv;
        TextView mNameTv;
        TextView mTimeTv;

        ViewHolder(View view) {
            mPicIv = view.findViewById(R.id.m_pic_iv);
            mNameTv = view.findViewById(R.id.m_name_tv);
            mTimeTv = view.findViewById(R.id.m_time_tv);
        }
    }
}
