/*
 * Shows share targets as icon-and-label cells, with the count taken from infos alone. setInfos and
 * setImages store the arrays by reference, and both must run before the first draw.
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

/**
 * Share targets: the icon at index i above the label at index i. images must be at least as long
 * as infos.
 */
public class ShareAdapter extends BaseAdapter {
    Context context;
    String[] infos;
    int[] images;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // Only infos sets the count, so a shorter images array throws
        // ArrayIndexOutOfBoundsException in getView; e.g. four labels with three icons fail on the
        // fourth cell.
        return infos == null ? 0 : infos.length;
    }

    @Override
    public Object getItem(int position) {
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call looks up the icon and label again, so recycled cells are fully overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_share, null);
        }
        ((ImageView) convertView.findViewById(R.id.m_pic_iv)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.m_name_tv)).setText(infos[position]);
        return convertView;
    }
}
