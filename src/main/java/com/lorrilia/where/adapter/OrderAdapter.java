/*
 * Builds order rows from PageInfo titles, recycling each row and looking up its text view on every
 * call.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * Order rows by title. OrderFragment hands it no orders, so its list stays empty.
 */
public class OrderAdapter extends BaseAdapter {
    Context context;
    List<PageInfo> items;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // items has no setter in this class, so the count stays 0 unless code in the same package
        // assigns the field.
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
        // New rows are inflated without a parent; recycled rows keep their layout and only get a
        // new title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order, null);
        }
        ((TextView) convertView.findViewById(R.id.m_name_tv)).setText(items.get(position).title);
        return convertView;
    }
}
