/*
 * Shows a removable list of TagInfo tags in a RecyclerView. setItems hands over the list that the
 * adapter shows and edits in place. onBindViewHolder colours each tag view through
 * CommonUtils.setRandomColor and wires its close icon to remove that tag. getItemCount treats a
 * null list as empty.
 */
package com.lorrilia.where.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.TagInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {
    Context context;
    List<TagInfo> items;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TagInfo> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tag, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        CommonUtils.setRandomColor(context, holder.mTipTv, items, i);
        holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the tag from the caller's own list, so the list given to setItems must
                // allow removal. The captured index i stays correct only because
                // notifyDataSetChanged rebinds every visible row with fresh positions.
                items.remove(i);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        GradientView mTipTv;
        ImageView mCloseIv;

        public Holder(View itemView) {
            super(itemView);
            mTipTv = itemView.findViewById(R.id.m_tip_tv);
            mCloseIv = itemView.findViewById(R.id.m_close_iv);
        }
    }
}
