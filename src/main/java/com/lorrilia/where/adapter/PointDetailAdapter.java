/*
 * Lists point history entries. Each row shows the entry's content, its creation time and its
 * score, signed and coloured by whether points were gained. Items come from setItems, and rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

public class PointDetailAdapter extends BaseAdapter {

    Context context;

    List<PageInfo> items;

    String type;

    public PointDetailAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list, before setItems is called, counts as empty.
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_point_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mContentTv.setText(items.get(position).content);
        // createDt is read as a millisecond count held in a string. Integer division by 1000 turns
        // it into whole seconds, so "1500" becomes "1". That value goes as a string to
        // Utils.convertDate together with the pattern. A null or non-numeric createDt throws here.
        holder.mTimeTv.setText(Utils.convertDate((Long.parseLong(items.get(position).createDt)/1000)+"","yyyy-MM-dd HH:mm:ss"));
        // Type "1" shows the score in the theme colour with a plus sign. Every other value,
        // including an empty one, shows it in red with a minus, so a score of 20 reads "+20" or
        // "-20". The colour is set on both branches, so a recycled row never keeps an earlier
        // colour. A null type throws.
        if(items.get(position).type.equals("1")){
            holder.mPointTv.setTextColor(ContextCompat.getColor(context,R.color.txt_theme));
            holder.mPointTv.setText("+"+items.get(position).score);
        }else{
            holder.mPointTv.setTextColor(ContextCompat.getColor(context,R.color.red));
            holder.mPointTv.setText("-"+items.get(position).score);
        }
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.m_content_tv)
        TextView mContentTv;
        @BindView(R.id.m_time_tv)
        TextView mTimeTv;
        @BindView(R.id.m_point_tv)
        TextView mPointTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
