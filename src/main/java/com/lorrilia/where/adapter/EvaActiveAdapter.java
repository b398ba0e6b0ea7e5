/*
 * Feeds a ListView with one row per Data entry, showing a friend's portrait, name, optional
 * signature line and a star rating. Callers set the items and the type, and for rating input also
 * the status listener, before the list draws rows; getCount reports zero until items is set.
 * getView reuses rows through the ViewHolder kept in each view's tag. The type decides whether the
 * star bar takes ratings and reports them, or only shows a stored score.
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
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.utils.CommonUtils;

import java.util.List;

public class EvaActiveAdapter extends BaseAdapter {
    Context context;
    List<Data> items;
    /**
     * Compared with "eva" on every row, so it must be set before the first getView call.
     */
    String type;
    OnStatusListener onStatusListener;
    PicAdapter picAdapter;

    private static final String TAG = "EvaActiveAdapter";

    public EvaActiveAdapter(Context c){
        this.context = c;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setItems(List<Data> list){
        this.items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A row is inflated only when the list offers no reusable view; the holder goes into
            // the tag so reused views skip the id lookups.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_eva_active, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The constructor's context must be an Activity for this cast; the same default portrait
        // resource is passed twice to applyDefault.
        GlideLoader.init((Activity) context)
                .applyDefault(R.mipmap.icon_defult_personal, R.mipmap.icon_defult_personal, "circle")
                .load(items.get(i).friendLogo).into(holder.mHeadIv);
        // The name is passed through CommonUtils.decodeStr before display, while the signature
        // below is shown as stored.
        holder.mNicknameTv.setText(CommonUtils.decodeStr(items.get(i).friendName));
        if (Utils.isEmpty(items.get(i).sign)){
            holder.mSignTv.setVisibility(View.GONE);
        }else {
            // VISIBLE is set again explicitly because a reused row may have been hidden by an
            // earlier row with no signature.
            holder.mSignTv.setVisibility(View.VISIBLE);
            holder.mSignTv.setText(items.get(i).sign);
        }
        // In "eva" mode the bar takes input. Each change goes to onStatusListener as the row
        // position and the rating as text, so 3.5 is sent as "3.5". The listener must be set
        // beforehand. A reused bar first shows this row's own rating (none yet: 0), with no
        // listener attached, so the previous row's stars are neither shown nor reported.
        if (type.equals("eva")){
            holder.mEvaStar.setOnRatingBarChangeListener(null);
            holder.mEvaStar.setRating(Utils.isEmpty(items.get(i).star) ? 0 : Float.parseFloat(items.get(i).star));
            holder.mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    onStatusListener.onStatus(i, ""+rating);
                }
            });
        }else {
            // An empty star value shows zero stars.
            if (Utils.isEmpty(items.get(i).star)){
                holder.mEvaStar.setRating(0);
            }else {
                // The stored star value is shown after passing through CommonUtils.div rather than
                // parsed directly as in "eva" mode.
                holder.mEvaStar.setRating(CommonUtils.div(items.get(i).star));
            }
            // Indicator mode makes the bar display-only, so these rows never report ratings.
            holder.mEvaStar.setIndicator(true);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.m_head_iv)
        ImageView mHeadIv;
        @BindView(R.id.m_nickname_tv)
        TextView mNicknameTv;
        @BindView(R.id.m_sign_tv)
        TextView mSignTv;
        @BindView(R.id.m_eva_star)
        SimpleRatingBar mEvaStar;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
