/*
 * Supplies album rows, each built from one PageInfo, to a list widget. A row shows the entry's
 * date and title, and then no picture, a single image or a grid of pictures. Tapping a picture
 * opens PreviewActivity with that row's image list and the tapped index. When type is "mine", the
 * row also shows a delete control that reports the row position to the OnStatusListener. getView
 * calls type.equals, so setType must run before any row is drawn.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.mine.PreviewActivity;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Cast to Activity for image loading and the opening transition, so an Activity must be
     * passed.
     */
    Context                   context;
    /**
     * Rows and click handlers read this list directly, and the handlers read it at tap time rather
     * than when the row was built.
     */
    List<PageInfo>            items;
    OnStatusListener          onStatusListener;
    String                    type;
    PicAdapter                picAdapter;

    public AlbumAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called before setItems.
        return null == items ? 0 : items.size();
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
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; the holder kept in the tag lets
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility, so a recycled row never keeps the previous row's delete
        // state.
        if (type.equals("mine")){
            viewHolder.mDelTv.setVisibility(View.VISIBLE);
            viewHolder.mDelTv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Only the row position is meaningful here; the status text is always empty.
                    onStatusListener.onStatus(position, "");
                }
            });
        }else {
            viewHolder.mDelTv.setVisibility(View.GONE);
        }
        // createDt holds milliseconds as text, and integer division turns it into seconds, e.g.
        // "1700000000123" gives 1700000000. A non-numeric value makes parseLong throw.
        viewHolder.mTimeTv.setText(Utils.convertDate("" + Long.parseLong(items.get(position).createDt) / 1000, "yyyy-MM-dd"));
        viewHolder.mContentTv.setText(items.get(position).title);
        // The picture count picks the layout: 0 hides both views, 1 uses the single image, and 2
        // or more use the grid. memberPhotoImages must not be null.
        if (items.get(position).memberPhotoImages.size() == 0){
            viewHolder.mPicGv.setVisibility(View.GONE);
            viewHolder.mPicIv.setVisibility(View.GONE);
        }else if (items.get(position).memberPhotoImages.size() == 1){
            viewHolder.mPicGv.setVisibility(View.GONE);
            viewHolder.mPicIv.setVisibility(View.VISIBLE);
            GlideLoader.init((Activity) context).applyDefault().load(items.get(position).memberPhotoImages.get(0).picUrl).into(viewHolder.mPicIv);
            viewHolder.mPicIv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PreviewActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("list", (Serializable) items.get(position).memberPhotoImages);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enlarge, 0);
                }
            });
        }else {
            viewHolder.mPicGv.setVisibility(View.VISIBLE);
            viewHolder.mPicIv.setVisibility(View.GONE);
            // A new PicAdapter is made on every bind of a multi-picture row, and the field keeps
            // only the latest one.
            picAdapter = new PicAdapter(context);
            picAdapter.setItems(items.get(position).memberPhotoImages);
            viewHolder.mPicGv.setAdapter(picAdapter);
            viewHolder.mPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // imagePosition is the tapped image within the grid; position is the album row this
                // listener was created for.
                @Override public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, PreviewActivity.class);
                    intent.putExtra("index", imagePosition);
                    // The list is cast to Serializable for the extra, so its runtime class must
                    // implement it or the cast throws.
                    intent.putExtra("list", (Serializable) items.get(position).memberPhotoImages);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enlarge, 0);
                }
            });
        }
        return convertView;
    }

    /**
     * Its fields are filled by AlbumAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.m_time_tv)
        TextView  mTimeTv;
        @BindView(R.id.m_content_tv)
        TextView  mContentTv;
        @BindView(R.id.m_del_tv)
        TextView  mDelTv;
        @BindView(R.id.m_pic_gv)
        GridViewForScrollView mPicGv;
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_pic_ll)
        FrameLayout mPicLl;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
