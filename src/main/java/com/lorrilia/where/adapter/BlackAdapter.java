/*
 * Lists blacklisted friends for a ListView from PageInfo items. setItems stores the list by
 * reference and does not redraw, so the caller must call notifyDataSetChanged; a null list shows
 * as empty.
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
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * Blacklisted friends: avatar and name. The context must be an Activity, because getView casts it
 * for image loading.
 */
public class BlackAdapter extends BaseAdapter {
    Context context;
    List<PageInfo> items;

    public BlackAdapter(Context context) {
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
        // Assumes setItems gave a non-null list; the list view only asks for positions below
        // getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated with no parent and tagged with a ViewHolder; a recycled row
        // reuses its tag, so every convertView passed back must come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_black, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and name are set on every call, since a recycled row still shows the previous
        // friend until they are overwritten.
        GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(position).friendLogo).into(holder.mPicIv);
        holder.mNameTv.setText(items.get(position).friendName);
        return convertView;
    }

    static class ViewHolder {
        ImageView mPicIv;
        TextView mNameTv;

        ViewHolder(View view) {
            mPicIv = view.findViewById(R.id.m_pic_iv);
            mNameTv = view.findViewById(R.id.m_name_tv);
        }
    }
}
