/*
 * Drives a grid of chosen pictures capped at count, with one extra add tile while the grid is
 * below the cap. getCount and getView share the rule that position items.size() is the add tile.
 * Taps go to choiceListener as a position plus a flag: false means add, true means remove. The
 * caller sets count, items and the listener before use, and a null items list shows a single add
 * tile.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dmcbig.mediapicker.entity.Media;
import com.personal.baseutils.glide.GlideLoader;
import com.lorrilia.where.R;
import com.lorrilia.where.interfaces.OnChooseListener;

import java.io.File;
import java.util.List;

public class ChoosePicAdapter extends BaseAdapter {
    Context context;
    OnChooseListener choiceListener;
    /**
     * Maximum number of pictures; it must be set before the grid draws. With count left at 0 and
     * an items list set, getCount returns 0.
     */
    int count;
    List<Media> items;

    public void setCount(int count) {
        this.count = count;
    }

    public ChoosePicAdapter(Context context) {
        this.context = context;
    }

    public void setChoiceListener(OnChooseListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setItems(List<Media> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // one extra slot for adding a picture while below the limit
        if (items != null) {
            // With count 9, for example, three items give 4 tiles, nine items give 9 tiles and no
            // add tile, and null items give 1 tile.
            if (items.size() < count) {
                return items.size() + 1;
            } else {
                return count;
            }
        } else {
            return 1;
        }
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_pic,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Before any list is set, the only tile is the add tile, and tapping it asks for a choice
        // starting at slot 0.
        if (items == null) {
            holder.mCloseIv.setVisibility(View.GONE);
            holder.mPicIv.setClickable(true);
            holder.mPicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null) {
                        choiceListener.onChoose(0, false);
                    }
                }
            });
        } else {
            // The add tile sits right after the last picture, and its tap passes items.size() as
            // the next free slot.
            if (position == items.size() && position < count) {
                holder.mCloseIv.setVisibility(View.GONE);
                holder.mPicFl.setClickable(true);
                holder.mPicFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("###############","i=="+position+";count=="+count);
                        choiceListener.onChoose(items.size(), false);
                    }
                });
                // The image is hidden on the add tile. The picture branch makes it visible again
                // because tiles are recycled.
                holder.mPicIv.setVisibility(View.GONE);
            } else {
                holder.mPicFl.setClickable(false);
                holder.mCloseIv.setVisibility(View.VISIBLE);
                // Close reports the picture's own position with true so that the listener can
                // remove that picture.
                holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choiceListener.onChoose(position, true);
                    }
                });
                holder.mPicFl.setClickable(false);
                holder.mPicIv.setVisibility(View.VISIBLE);
                // Paths containing "http" load as URLs; all other paths load as local files.
                if (items.get(position).path.contains("http")) {
                    GlideLoader.init((Activity) context).applyDefault()
                            .load(items.get(position).path)
                            .into(holder.mPicIv);
                } else {
                    GlideLoader.init((Activity)context).applyDefault()
                            .load(new File(items.get(position).path))
                            .into(holder.mPicIv);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches a tile's three views in the row tag so recycled tiles skip the lookups.
     */
    class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_pic_fl)
        FrameLayout mPicFl;
        @BindView(R.id.m_close_iv)
        ImageView mCloseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
