/*
 * Feeds a list of merchant point entries to a list view. setItems hands over a list of PageInfo
 * and getCount reports its size. getView inflates a new row or reuses one, keeping its ViewHolder
 * in the row's tag, then fills in the logo, name, star rating, score and up to two labels. The
 * context must be an Activity, because the image loader is started from it through a cast.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.personal.baseutils.glide.GlideLoader;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.widget.GradientView;

import java.util.List;

public class PointAdapter extends BaseAdapter {
    private static final String TAG = "PointAdapter";

    Context context;

    List<PageInfo> items;

    public PointAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list, as before setItems is first called, shows as an empty list instead of
        // failing.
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
        // Only a fresh row is inflated and bound; a recycled row brings back the holder stored in
        // its tag here, so no lookups are repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_point, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideLoader.init((Activity) context).applyDefault().load(items.get(position).merchantLogo).into(holder.mPicIv);
        holder.mNameTv.setText(items.get(position).merchantName);
        // star arrives as a string and must parse as a float, so "4.5" gives a rating of 4.5. A
        // null value throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        holder.mEvaStar.setRating(Float.parseFloat(items.get(position).star));
        holder.mPointTv.setText(items.get(position).score);
        // Both label views are hidden first so that a recycled row does not keep labels from an
        // earlier item. The loop then shows one view per label, and only the first two labels
        // count: three labels show the first two, and an empty list leaves both hidden.
        holder.mTip1Tv.setVisibility(View.GONE);
        holder.mTip2Tv.setVisibility(View.GONE);
        for(int i=0;i<items.get(position).labels.size();i++){
            if(i==0){
                holder.mTip1Tv.setVisibility(View.VISIBLE);
                holder.mTip1Tv.setText(items.get(position).labels.get(i));
            }
            if(i==1){
                holder.mTip2Tv.setVisibility(View.VISIBLE);
                holder.mTip2Tv.setText(items.get(position).labels.get(i));
            }
        }
        return convertView;
    }
    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the row, so each id must
     * exist in the adapter_point layout.
     */
    class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_point_tv)
        TextView mPointTv;
        @BindView(R.id.m_eva_star)
        SimpleRatingBar mEvaStar;
        @BindView(R.id.m_tip1_tv)
        GradientView mTip1Tv;
        @BindView(R.id.m_tip2_tv)
        GradientView mTip2Tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
