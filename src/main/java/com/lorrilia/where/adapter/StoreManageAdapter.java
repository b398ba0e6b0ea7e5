/*
 * Feeds a sticky-header ListView of friend or store rows, grouped by initial letter. The
 * constructor joins the given letter list into one string, chars, and setList supplies the
 * PageInfo rows that are shown. Both getHeaderId and getSectionForPosition map a row to the index
 * of its name's letter in chars, so rows that share a letter share a header. getView fills each
 * row with the name and avatar. A click on a row opens PersonalActivity with the row's friendCode
 * and a from extra chosen by type. A separate Data list, set by setItems, is read only by
 * getSelectPosition.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.chat.PersonalActivity;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StoreManageAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private static final String TAG = "StoreManageAdapter";
    List<Data> items;
    OnStatusListener onStatusListener;
    Context context;
    List<PageInfo> memberFriendList = new ArrayList<>();
    /**
     * These are the rows the list shows; getCount reports 0 when setList has passed null.
     */
    private List<PageInfo> list = new ArrayList<>();
    /**
     * chars holds the section letters in order, and type decides the from extra sent when a row is
     * clicked.
     */
    String chars, type;

    public StoreManageAdapter(Context context, List<String> list) {
        this.context = context;
        // The letters are joined into a new string at once, so later changes to the passed list do
        // not alter the header ids.
        this.chars = ListToString(list);
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }

    public void setList(List<PageInfo> list) {
        this.list = list;
    }

    @Override
    public long getHeaderId(int position) {
        String charname = PinyinUtils.getLetter(list.get(position).friendName);
        // Returns the letter's position in chars: with chars "ABC", a name whose letter is "B"
        // gets header id 1, and a letter absent from chars gets -1 from indexOf.
        return chars.indexOf(charname);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        HeaderViewHolder vh;
        // Header views are reused through their tag, so the holder's view lookups run once per
        // inflated view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_mail_head, viewGroup, false);
            vh = new HeaderViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (HeaderViewHolder) view.getTag();
        }

        vh.title.setText(PinyinUtils.getLetter(list.get(position).friendName));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mNameTv.setText(list.get(position).friendName);
        vh.mChoiceIv.setVisibility(View.GONE);
        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context.
        GlideLoader.init((Activity) context).applyDefault("circle").load(list.get(position).friendLogo).into(vh.mPicTv);
        // A new listener is set on every bind and replaces the one left on a recycled view, so the
        // click always uses the current position.
        vh.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which Utils.isFastDoubleClick returns true are ignored.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalActivity.class);
                    // Only the exact string "store" sends from=store; any other type value sends
                    // from=friend.
                    if (type.equals("store")) {
                        intent.putExtra("from", "store");
                    } else {
                        intent.putExtra("from", "friend");
                    }
                    intent.putExtra("result", list.get(position).friendCode);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Searches items, not the displayed list, for the first entry whose firstCode equals s and
     * returns its index. With no match it returns 0, the first position.
     */
    public int getSelectPosition(String s) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).firstCode.equals(s)) {
                return i;
            }
        }
        return 0;
    }

    public int getSectionForPosition(int position) {
        String charname = PinyinUtils.getLetter(list.get(position).friendName);
        return chars.indexOf(charname);
    }

    /**
     * Concatenates with no separator, so ["A","B","#"] becomes "AB#". Each letter's index in the
     * result equals its index in the list only when every entry is one character long.
     */
    public String ListToString(List<String> stringList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            stringBuffer.append(stringList.get(i));
        }
        return stringBuffer.toString();
    }

    class ViewHolder {
        @BindView(R.id.m_pic_tv)
        ImageView mPicTv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_root_ll)
        LinearLayout mRootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder {
        @BindView(R.id.title)
        TextView title;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
