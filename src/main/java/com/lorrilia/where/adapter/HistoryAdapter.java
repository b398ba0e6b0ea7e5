/*
 * Each cell shows one item's name. setItems swaps the list by reference without redrawing, and
 * until it runs the grid is empty.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.Data;

import java.util.List;

/**
 * Grid of the cities chosen before, by name.
 */
public class HistoryAdapter extends BaseAdapter {
    Context context;
    List<Data> items;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list; the grid only asks for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder, so each call looks up the text view again. This works for both new
        // and recycled cells, since the whole text is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
        }
        ((TextView) convertView.findViewById(R.id.m_name_tv)).setText(items.get(position).name);
        return convertView;
    }
}
