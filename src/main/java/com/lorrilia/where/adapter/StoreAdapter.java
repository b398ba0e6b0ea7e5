/*
 * Fills the rows of a store list from PageInfo entries: logo, name, score, label, price per
 * person, distance, star rating and up to five flag tags. Rows are recycled through a ViewHolder
 * stored in the view tag. Items come from setItems and are held by reference. The context must be
 * an Activity for the image loader.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

    Context context;

    List<PageInfo> items;

    public StoreAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideLoader.init((Activity) context).applyDefault("round").load(items.get(position).logo).into(holder.mPicIv);
        holder.mNameTv.setText(items.get(position).merchantName);
        holder.mPointTv.setText(items.get(position).memberScore);
        holder.mTypeTv.setText(items.get(position).label);
        // perConsume passes through Utils.toZero and is wrapped in a font tag, so Html.fromHtml
        // colours only the yen amount. The "/人" after it keeps the default colour, so "88" shows a
        // coloured ￥88 followed by /人.
        holder.mPriceTv.setText(Html.fromHtml("<font color='#E60000'>￥"+ Utils.toZero(items.get(position).perConsume) + "</font>/人"));
        // An empty distance shows a fixed zero-metre text. Otherwise CommonUtils.distance formats
        // the value after the 距离 prefix.
        if(Utils.isEmpty(items.get(position).distance)){
            holder.mJuliTv.setText("距离0m");
        }else {
            holder.mJuliTv.setText("距离" + CommonUtils.distance(items.get(position).distance));
        }
        // An empty star gives a rating of 0. Otherwise the value returned by CommonUtils.div sets
        // the rating.
        if(Utils.isEmpty(items.get(position).star)){
            holder.mEvaStar.setRating(0);
        }else {
            holder.mEvaStar.setRating(CommonUtils.div(items.get(position).star));
        }
        // All five tags are hidden first so that a recycled row does not keep tags from an earlier
        // store. Each tag is then shown only when its flag equals "1". Any other value leaves its
        // tag hidden, while a null flag throws.
        holder.mTip1Tv.setVisibility(View.GONE);
        holder.mTip2Tv.setVisibility(View.GONE);
        holder.mTip3Tv.setVisibility(View.GONE);
        holder.mTip4Tv.setVisibility(View.GONE);
        holder.mTip5Tv.setVisibility(View.GONE);
        if(items.get(position).isStay.equals("1")){
            holder.mTip1Tv.setVisibility(View.VISIBLE);
        }
        if(items.get(position).isRest.equals("1")){
            holder.mTip2Tv.setVisibility(View.VISIBLE);
        }
        if(items.get(position).isMeet.equals("1")){
            holder.mTip3Tv.setVisibility(View.VISIBLE);
        }
        if(items.get(position).isSpecial.equals("1")){
            holder.mTip4Tv.setVisibility(View.VISIBLE);
        }
        if(items.get(position).isRecreat.equals("1")){
            holder.mTip5Tv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_point_tv)
        TextView mPointTv;
        @BindView(R.id.m_eva_star)
        SimpleRatingBar mEvaStar;
        @BindView(R.id.m_type_tv)
        TextView mTypeTv;
        @BindView(R.id.m_price_tv)
        TextView mPriceTv;
        @BindView(R.id.m_juli_tv)
        TextView mJuliTv;
        @BindView(R.id.m_tip1_tv)
        GradientView mTip1Tv;
        @BindView(R.id.m_tip2_tv)
        GradientView mTip2Tv;
        @BindView(R.id.m_tip3_tv)
        GradientView mTip3Tv;
        @BindView(R.id.m_tip4_tv)
        GradientView mTip4Tv;
        @BindView(R.id.m_tip5_tv)
        GradientView mTip5Tv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
