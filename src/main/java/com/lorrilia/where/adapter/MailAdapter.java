/*
 * Feeds a sticky-header ListView of contacts grouped by the letter PinyinUtils gives for each
 * friendName. The constructor joins the index letters into one string, and header ids and sections
 * are each letter's offset in it, so rows with the same letter share a header. Callers must set
 * type and items before rows are drawn; type decides whether a choice mark is shown and toggled,
 * and the listener hears each toggle. Tapping a row opens PersonalActivity for that friendCode,
 * and getSelectPosition maps a letter to the first row that has it.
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
import com.lorrilia.where.utils.PinyinUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MailAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    List<Data> items;
    Context context;
    /**
     * The index letters joined in order, for example A, B, C become "ABC"; a letter's offset here
     * serves as its header id.
     */
    String chars;
    OnStatusListener onStatusListener;

    String type;

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItems(List<Data> list){
        this.items = list;
    }

    public MailAdapter(Context c, List<String> letters){
        this.context = c;
        chars = ListToString(letters);
    }

    @Override
    public long getHeaderId(int position) {
        // Trace: with chars "ABC" and a name whose letter is B, indexOf gives 1; every letter
        // missing from chars gives -1, so all such rows share one header id.
        String charname = PinyinUtils.getLetter(items.get(position).friendName);
        return chars.indexOf(charname);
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_mail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mNameTv.setText(items.get(i).friendName);
        // Mail and store modes hide the choice mark and only friend mode shows it; any other type
        // value leaves the mark's visibility untouched.
        if (type.equals("mail")){
            holder.mChoiceIv.setVisibility(View.GONE);
        }else if (type.equals("store")){
            holder.mChoiceIv.setVisibility(View.GONE);
        }else if (type.equals("friend")){
            holder.mChoiceIv.setVisibility(View.VISIBLE);
            // An isChoice of "1" shows the chosen icon, empty or "0" shows the unchosen one, and
            // any other non-empty value also counts as chosen.
            if (Utils.isEmpty(items.get(i).isChoice) || items.get(i).isChoice.equals("0")){
                holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose_circle);
            }else {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_choose_circle);
            }
        }
        GlideLoader.init((Activity) context).applyDefault("circle").load(items.get(i).friendLogo).into(holder.mPicTv);

        // Taps for which Utils.isFastDoubleClick returns true are ignored.
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalActivity.class);
                    // A Data type of "1" opens the profile with from set to store; every other
                    // value sends friend, and result carries the friendCode.
                    if (items.get(i).type.equals("1")){
                        intent.putExtra("from", "store");
                    }else {
                        intent.putExtra("from", "friend");
                    }
                    intent.putExtra("result", items.get(i).friendCode);
                    context.startActivity(intent);
                }
            }
        });

        holder.mChoiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isFastDoubleClick()){
                    // The toggle writes the new flag into the item itself before telling the
                    // listener, so the adapter's own list holds the selection across redraws.
                    if (Utils.isEmpty(items.get(i).isChoice) || items.get(i).isChoice.equals("0")){
                        items.get(i).isChoice = "1";
                        onStatusListener.onStatus(i, "1");
                    }else {
                        items.get(i).isChoice = "0";
                        onStatusListener.onStatus(i, "0");
                    }
                    // Redraws all rows so this row's icon follows the updated isChoice.
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    /**
     * Scans rows in order and returns the first whose letter equals the given one.
     */
    public int getSelectPosition(String letter) {
        for (int index = 0; index < items.size(); index++) {
            if (PinyinUtils.getLetter(items.get(index).friendName).equals(letter)) {
                return index;
            }
        }
        // No match gives 0, so an absent letter points at the first row.
        return 0;
    }

    static
    class HeaderViewHolder {
        @BindView(R.id.title)
        TextView title;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mail_head, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Rows in one section share a header id, so the letter shown is the same whichever of them
        // the header is built for.
        holder.title.setText(PinyinUtils.getLetter(items.get(position).friendName));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_tv)
        ImageView mPicTv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_root_ll)
        LinearLayout mRootLl;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Same value as getHeaderId, the letter's offset in chars, returned as an int.
     */
    public int getSectionForPosition(int position) {
        String charname = PinyinUtils.getLetter(items.get(position).friendName);
        return chars.indexOf(charname);
    }

    /**
     * Concatenates the strings in order with no separator, so letter offsets in the result equal
     * list indexes only while every entry is one character long.
     */
    public String ListToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        return sb.toString();
    }

}
