/*
 * Feeds a RecyclerView with a single rounded cover image per Data entry and reports taps on it to
 * the listener set with setOnItemClickListener. Items must be set before rows are bound, and the
 * listener before any tap; the item count stays zero while items is null.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.baseutils.glide.GlideLoader;
import com.lorrilia.where.R;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.Data;

import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.HotViewHolder> {
    Context context;
    List<Data> items;
    OnStatusListener onItemClickListener;
    public void setOnItemClickListener(OnStatusListener onStatusListener){
        this.onItemClickListener = onStatusListener;
    }

    public HotAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Data> list){
        this.items = list;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout parameters
        // while leaving the attaching to RecyclerView.
        return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        // The context given to the constructor must be an Activity for this cast.
        GlideLoader.init((Activity) context).applyDefault("round").load(items.get(position).coverUrl).into(holder.mPicIv);
        holder.mPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reports the position the row was bound at, with an empty string as the
                // status text.
                onItemClickListener.onStatus(position, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    class HotViewHolder extends RecyclerView.ViewHolder{
        ImageView mPicIv;
        public HotViewHolder(View itemView) {
            super(itemView);
            mPicIv = itemView.findViewById(R.id.m_pic_iv);
        }
    }

}
