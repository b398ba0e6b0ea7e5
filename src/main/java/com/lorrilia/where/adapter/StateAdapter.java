/*
 * Shows each string of infos as one text row. setInfos stores the array by reference, and a null
 * array gives an empty list.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilia.where.R;

/**
 * One text row per choice.
 */
public class StateAdapter extends BaseAdapter {
    Context context;
    String[] infos;

    public StateAdapter(Context context) {
        this.context = context;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so a caller can read the choice from the tapped position.
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated without a parent; the text is set on every call, so recycled rows
        // never keep an old label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_state, null);
        }
        ((TextView) convertView.findViewById(R.id.m_name_tv)).setText(infos[position]);
        return convertView;
    }
}
