/*
 * Shows album pictures in a grid. Each getView loads the item's picUrl with the default loader
 * options straight into the cell view.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.personal.baseutils.glide.GlideLoader;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * Grid of an album's pictures (picUrl of each item). The context must be an Activity.
 */
public class PicAdapter extends BaseAdapter {
    Context context;
    List<PageInfo> items;

    public PicAdapter(Context context) {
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
        if (convertView == null) {
            // Inflating against parent without attaching gives the cell the grid's layout params.
            // The layout's root must be an ImageView, since the view is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, parent, false);
        }
        // A recycled cell has the new picture loaded over the old one on every call.
        GlideLoader.init((Activity) context).applyDefault().load(items.get(position).picUrl)
                .into((ImageView) convertView);
        return convertView;
    }
}
