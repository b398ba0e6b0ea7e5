/*
 * Lists the members of an activity group from Data items. Each getView fills the avatar, decoded
 * name and nickname, shows or hides the set-nickname label by type, and attaches a fresh click
 * listener that reports the row's position. Items, type and listener are all read at draw time, so
 * changes to any of them appear only after the next redraw. A null type, or any value other than
 * "1", hides the label.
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

import com.personal.baseutils.glide.GlideLoader;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.utils.CommonUtils;

import java.util.List;

/**
 * Members of an activity group: avatar, name and the nickname the owner gave them. With type "1"
 * (the owner) each row also shows "设置昵称". A tap on a row goes to the OnItemClickListener.
 */
public class SetNicknameAdapter extends BaseAdapter {
    Context context;
    List<Data> items;
    String type;
    OnItemClickListener onItemClickListener;

    public SetNicknameAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_set_nickname, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data data = items.get(position);
        GlideLoader.init((Activity) context).applyDefault("circle").load(data.friendLogo).into(holder.mPicIv);
        // The friend name goes through CommonUtils.decodeStr before display; the nickname is shown
        // as stored.
        holder.mNameTv.setText(CommonUtils.decodeStr(data.friendName));
        holder.mNicknameTv.setText(data.nickName);
        // GONE rather than INVISIBLE frees the label's space in the rows that hide it.
        holder.mSetTv.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row reports its current position,
        // not the one it was first drawn for. position is final so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are dropped instead of failing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItem(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row view and its position in items.
     */
    public interface OnItemClickListener {
        void OnItem(View view, int itemPosition);
    }

    static class ViewHolder {
        ImageView mPicIv;
        TextView mNameTv;
        TextView mNicknameTv;
        TextView mSetTv;

        ViewHolder(View view) {
            mPicIv = view.findViewById(R.id.m_pic_iv);
            mNameTv = view.findViewById(R.id.m_name_tv);
            mNicknameTv = view.findViewById(R.id.m_nickname_tv);
            mSetTv = view.findViewById(R.id.m_set_tv);
        }
    }
}
