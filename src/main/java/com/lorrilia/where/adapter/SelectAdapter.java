/*
 * One row layout serves several list screens, picked by the number passed to setType. Types 1 to 3
 * take their rows from the parallel infos and images arrays. Types 4 and 5 take them from PageInfo
 * entries given through setItems, and setSize can fix the image size in dp. The setters only store
 * references, so the type and data must be set before the list asks for rows. The context must be
 * an Activity for the image loader.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.CommonUtils;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    Context context;

    int type;

    List<PageInfo> list;

    List<PageInfo> items;

    String[] infos;

    int[] images;

    int width;

    int height;

    String number;

    public SelectAdapter(Context context) {
        this.context = context;
    }
    public void setNumber(String number) {
        this.number = number;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    public void setList(List<PageInfo> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        // Types 4 and 5 count the items list. Every other type, including the default 0, counts
        // the infos array, so for types 1 to 3 images must be at least as long as infos.
        if (type==4||type==5) {
            return items == null ? 0 :  items.size();
        } else if(type==4) {
            return list == null ? 0 :  list.size();
        }else{
            return infos == null ? 0 :  infos.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Follows the same split as getCount: a PageInfo for types 4 and 5, otherwise a String
        // from infos.
        if(type==4||type==5){
            return items.get(position);
        }else if(type==4){
            return list.get(position);
        }else {
            return infos[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A width of 0, the default before setSize is called, keeps the image size from the
        // layout. Otherwise width and height are converted from dp to pixels, so setSize(40, 40)
        // gives a 40 dp square on any screen density.
        if(width!=0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(context, width),
                    Utils.dip2px(context, height));
            params.leftMargin = Utils.dip2px(context, 10);
            params.rightMargin = Utils.dip2px(context, 10);
            holder.mPicIv.setLayoutParams(params);
        }

        if(width!=0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(context, width),
                    Utils.dip2px(context, height));
            params.leftMargin = Utils.dip2px(context, 6);
            params.rightMargin = Utils.dip2px(context, 15);
            holder.mPicIv.setLayoutParams(params);
        }


        // Types 1 to 3 index infos and images by position, so both arrays must cover every
        // position that getCount reports.
        if(type==1){
            holder.mInfoTv.setText(infos[position]);
            holder.mPicIv.setImageResource(images[position]);
        }else if(type==2){
            holder.mBackIv.setVisibility(View.GONE);
            holder.mInfoTv.setText(infos[position]);
            holder.mPicIv.setImageResource(images[position]);
        }else if(type==3){
            holder.mInfoTv.setText(infos[position]);
            holder.mPicIv.setImageResource(images[position]);
            // Only the first row can show the notice badge, holding the number text. The badge is
            // hidden when number is empty or "0", so "3" shows 3 on row 0 and no badge on other
            // rows. Position 3 hides mBackIv and every other position shows it. Both states are
            // always set, so recycled rows stay correct.
            if(position==0){
                if(Utils.isEmpty(number)||"0".equals(number)){
                    holder.mNoticeTv.setVisibility(View.GONE);
                }else{
                    holder.mNoticeTv.setVisibility(View.VISIBLE);
                    holder.mNoticeTv.setText(number);
                }
            }else{
                holder.mNoticeTv.setVisibility(View.GONE);
            }
            if(position == 3){
                holder.mBackIv.setVisibility(View.GONE);
            }else{
                holder.mBackIv.setVisibility(View.VISIBLE);
            }
        }else if(type==4){
            holder.mInfoTv.setText(items.get(position).friendName);
            GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(position).friendLogo).into(holder.mPicIv);
            if(infos!=null&&images!=null){
                holder.mInfoTv.setText(infos[position]);
                holder.mPicIv.setImageResource(images[position]);
            }
            holder.mInfoTv.setText(CommonUtils.decodeStr(items.get(position).friendName));
            GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(position).friendLogo).into(holder.mPicIv);
            // Type 4 ends with the name passed through CommonUtils.decodeStr and the friendLogo
            // loaded as a circle. It also hides mBackIv and the badge and colours mTipTv blue.
            holder.mBackIv.setVisibility(View.GONE);
            holder.mNoticeTv.setVisibility(View.GONE);
            holder.mTipTv.setTextColor(ContextCompat.getColor(context,R.color.blue));
        }else if(type==5){
            // Type 5 hides the tip, notice and mBackIv views. It shows the decoded groupName with
            // the entry's friendLogo as a circle.
            holder.mBackIv.setVisibility(View.GONE);
            holder.mNoticeTv.setVisibility(View.GONE);
            holder.mTipTv.setVisibility(View.GONE);
            holder.mInfoTv.setText(CommonUtils.decodeStr(items.get(position).groupName));
            GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(position).friendLogo).into(holder.mPicIv);
        }
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.m_pic_tv)
        AppCompatImageView mPicIv;
        @BindView(R.id.m_info_tv)
        TextView mInfoTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;
        @BindView(R.id.m_back_iv)
        ImageView mBackIv;
        @BindView(R.id.m_notice_tv)
        TextView mNoticeTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
