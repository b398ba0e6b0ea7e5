/*
 * Feeds a grid or list of picture-and-caption cells from one of two sources chosen by type. With
 * type "1" cells come from the parallel arrays images and infos plus optional badge numbers; any
 * other type shows each PageInfo's portrait and decoded name. A nonzero count makes the cell count
 * come from items, capped at count, whatever the type. A nonzero width from setSize forces the
 * picture size in dp, and type must be set before the adapter is asked for its count.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.CommonUtils;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    Context context;
    String[] infos;
    int[] images;
    List<String> numbers;
    List<PageInfo> items;
    String type;
    int count = 0;
    int width;
    int height;
    private static final String TAG = "OptionAdapter";

    public OptionAdapter(Context c){
        this.context = c;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public void setItems(List<PageInfo> list){
        this.items = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    public void setSize(int w, int h){
        this.width = w;
        this.height = h;
    }

    @Override
    public int getCount() {
        // With no cap, type "1" counts the infos array and every other type counts items.
        if (count == 0){
            if (type.equals("1")){
                return infos == null ? 0 : infos.length;
            }else {
                return items == null ? 0 : items.size();
            }
        }else {
            // Example: with count 4, ten items give 4 cells and three items give 3; a null list
            // gives 0.
            return items == null ? 0 : items.size() <= count ? items.size() : count;
        }
    }

    @Override
    public Object getItem(int i) {
        return infos[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Width and height are in dp and converted by Utils.dip2px; a zero width keeps the
        // layout's own picture size.
        if (width != 0){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dip2px(context, width), Utils.dip2px(context, height));
            holder.mPicIv.setLayoutParams(lp);
        }
        if (type.equals("1")){
            // images, infos and numbers are read at the same index, so each must be at least as
            // long as infos.
            holder.mPicIv.setImageResource(images[i]);
            holder.mTipTv.setText(infos[i]);
            // A null or empty numbers list hides every badge.
            if (numbers == null || numbers.size() == 0){
                holder.mNoticeLl.setVisibility(View.GONE);
            }else {
                // A badge shows only for a number other than "0", with that number as its text.
                if (numbers.get(i).equals("0")){
                    holder.mNoticeLl.setVisibility(View.GONE);
                }else {
                    holder.mNoticeLl.setVisibility(View.VISIBLE);
                    holder.mNoticeTv.setText(numbers.get(i));
                }
            }
        }else {
            // The constructor's context must be an Activity for this cast.
            GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(i).friendLogo).into(holder.mPicIv);
            holder.mTipTv.setText(CommonUtils.decodeStr(items.get(i).friendName));
            // PageInfo cells never show a badge.
            holder.mNoticeLl.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;
        @BindView(R.id.m_notice_tv)
        TextView mNoticeTv;
        @BindView(R.id.m_notice_ll)
        LinearLayout mNoticeLl;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
