/*
 * Shows complaint reasons for a single choice. getView marks the row whose position equals index
 * with the chosen icon and every other row with the empty one, so at most one row is marked. The
 * start value -1 matches no position, and an out-of-range setIndex likewise marks none.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.Data;

import java.util.List;

/**
 * Complaint reasons, one row each, with the chosen one marked. No row is marked until setIndex.
 */
public class ComplaintAdapter extends BaseAdapter {
    Context context;
    List<Data> items;
    int index = -1;

    public ComplaintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference and does not redraw.
     */
    public void setItems(List<Data> items) {
        this.items = items;
    }

    /**
     * Marks the row at index and redraws the list.
     */
    public void setIndex(int index) {
        // The value is stored before notifyDataSetChanged because the redraw reads index in
        // getView; for example, setIndex(2) after a tap on the third row marks that row and
        // unmarks the previous one.
        this.index = index;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_complaint, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mNameTv.setText(items.get(position).labelName);
        // Both icons are set explicitly on each call, because a recycled row may still show the
        // mark of another position.
        holder.mChooseIv.setImageResource(position == index ? R.mipmap.icon_choose_circle : R.mipmap.icon_unchoose_circle);
        return convertView;
    }

    static class ViewHolder {
        TextView mNameTv;
        ImageView mChooseIv;

        ViewHolder(View view) {
            mNameTv = view.findViewById(R.id.m_name_tv);
            mChooseIv = view.findViewById(R.id.m_choose_iv);
        }
    }
}
