/*
 * Fills the chat-room list with rows built from one shared layout, and index chooses which of five
 * row styles is drawn. Index 5 reads GroupInfo entries from list, while every other index reads
 * PageInfo entries from items, so getCount, getItem and getView must all follow the same switch.
 * The caller sets index and the matching list before the view asks for rows. getView reuses each
 * row's ViewHolder through the view tag, then shows or hides parts of the row for the chosen
 * style. Accept, reject and the confirm dialog all report back through onStatusListener with the
 * row position.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.List;

/**
 * 聊天室列表
 */
public class ChatRoomAdapter extends BaseAdapter {
    private static final String TAG = "ChatRoomAdapter";
    Context context;
    /**
     * Row style selector. Values 1 to 5 each pick a branch in getView; any other value leaves the
     * fresh or recycled row untouched.
     */
    int index;
    /**
     * Data for every index except 5.
     */
    List<PageInfo> items;
    /**
     * Data only when index is 5.
     */
    List<GroupInfo> list;
    /**
     * Must be set before the accept or reject buttons of styles 2 and 4 are tapped, because their
     * handlers call it without a null check.
     */
    OnStatusListener onStatusListener;

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }

    public ChatRoomAdapter(Context context) {
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        // Counts whichever list the current index reads, and a null list gives 0. For example,
        // index 5 with three GroupInfo entries gives 3 rows and items is ignored.
        if(index==5){
            if(list!=null){
                return list.size();
            }
        }else if(items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same switch as getCount, so a position past the chosen list's size throws
        // IndexOutOfBoundsException.
        if(index==5){
            return list.get(position);
        }else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position is used instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no row to recycle. The holder is stored in the tag so that a
        // recycled row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat_room,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Style 1 shows avatar, name, signature and creation day, with the action bar and the tip
        // area hidden.
        if (index == 1) {
            holder.mBottomLl.setVisibility(View.GONE);
            holder.mTipLl.setVisibility(View.GONE);
            // GlideLoader.init receives the context by cast, so the context must be an Activity.
            // Avatars load as circles with the personal placeholder as the default.
            GlideLoader.init((Activity) context).applyDefault(R.mipmap.icon_defult_personal,
                    R.mipmap.icon_defult_personal, "circle")
                    .load(items.get(position).memberLogo).into(holder.mPicIv);
            holder.mNameTv.setText(items.get(position).memberName);
            holder.mMsgTv.setText(items.get(position).sign);
            // createDt is parsed as a millisecond count and cut to whole seconds as text before
            // formatting; for example "86400123" becomes "86400". A non-numeric createDt throws
            // NumberFormatException.
            holder.mTimeTv.setText(Utils.convertDate(Long.parseLong(items.get(position).createDt) / 1000 + "",
                    "yyyy/MM/dd"));
        } else if (index == 2) {
            // Style 2 is a notice row. The tip text replaces the message, accept and reject
            // buttons appear only for type "2", and a status label is shown.
            holder.mTipTv.setVisibility(View.VISIBLE);
            holder.mNameTv.setText(items.get(position).memberName);
            holder.mTimeTv.setText(Utils.convertDate(Long.parseLong(items.get(position).createDt) /
                    1000 + "", "yyyy.MM.dd"));
            holder.mMsgTv.setVisibility(View.GONE);
            holder.mNoticeLl.setVisibility(View.GONE);
            holder.mTipTv.setText(items.get(position).content);
            // A null or empty logo falls back to the round app logo instead of the personal
            // placeholder.
            if (items.get(position).memberLogo != null && !items.get(position).memberLogo.equals("")) {
                GlideLoader.init((Activity) context).applyDefault(R.mipmap.icon_defult_personal,
                        R.mipmap.icon_defult_personal, "circle")
                        .load(items.get(position).memberLogo)
                        .into(holder.mPicIv);
            } else {
                Glide.with(context).load(R.mipmap.logo_round).into(holder.mPicIv);
            }
            // Only type "2" rows carry the accept/reject bar; all other types hide it.
            if (items.get(position).type.equals("2")) {
                holder.mBottomLl.setVisibility(View.VISIBLE);
            } else {
                holder.mBottomLl.setVisibility(View.GONE);
            }
            Log.e("************", "i==" + position + ";status==" + items.get(position).status);
            // An empty status hides the label; "1" reads as accepted and "2" as rejected.
            if (Utils.isEmpty(items.get(position).status)) {
                holder.mStatusTv.setVisibility(View.GONE);
            } else {
                if (items.get(position).status.equals("1")) {
                    holder.mStatusTv.setVisibility(View.VISIBLE);
                    holder.mStatusTv.setText("已同意");
                } else if (items.get(position).status.equals("2")) {
                    holder.mStatusTv.setVisibility(View.VISIBLE);
                    holder.mStatusTv.setText("已拒绝");
                }
            }
            // Reject opens a remark dialog first. Whatever the dialog reports, only the row
            // position and "refund" are forwarded, so the listener must look the row up itself.
            holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditSignDialog signDialog = new EditSignDialog(context);
                    signDialog.setTitle("确认拒绝" + items.get(position).memberName + "的申请？",
                            "备注（非必填）");
                    signDialog.setOnStatusListener(new OnStatusListener() {
                        @Override
                        public void onStatus(int i, String str) {
                            onStatusListener.onStatus(position, "refund");
                        }
                    });
                    signDialog.show();
                }
            });
            // Accept skips the dialog and forwards the position with "agree".
            holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStatusListener.onStatus(position, "agree");
                }
            });
        } else if (index == 3) {
            // Style 3 is a member row showing a sex icon and a distance, with the album, second
            // status, tip and notice parts hidden.
            holder.mBottomLl.setVisibility(View.GONE);
            holder.mSexIv.setVisibility(View.VISIBLE);
            holder.mAlbumIv.setVisibility(View.GONE);
            holder.mStatus2Tv.setVisibility(View.GONE);
            holder.mTipLl.setVisibility(View.GONE);
            holder.mNoticeLl.setVisibility(View.GONE);
            // This style reads logo rather than memberLogo for the avatar.
            GlideLoader.init((Activity) context).applyDefault(R.mipmap.icon_defult_personal,
                    R.mipmap.icon_defult_personal, "circle")
                    .load(items.get(position).logo)
                    .into(holder.mPicIv);
            holder.mNameTv.setText(items.get(position).memberName);
            // An empty signature hides the message line instead of showing blank text.
            if (Utils.isEmpty(items.get(position).sign)) {
                holder.mMsgTv.setVisibility(View.GONE);
            } else {
                holder.mMsgTv.setVisibility(View.VISIBLE);
                holder.mMsgTv.setText(items.get(position).sign);
            }
            // In this style the time view shows the distance in blue; style 4 sets its own colour
            // on the same view.
            holder.mTimeTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
            // A missing distance shows "0m"; otherwise CommonUtils.distance formats the stored
            // value.
            if (Utils.isEmpty(items.get(position).distance)) {
                holder.mTimeTv.setText("0m");
            } else {
                holder.mTimeTv.setText(CommonUtils.distance(items.get(position).distance));
            }
            // Only sex "1" gets the boy icon; any other value, "0" included, gets the girl icon.
            if (items.get(position).sex.equals("1")) {
                holder.mSexIv.setImageResource(R.mipmap.icon_boy);
            } else {
                holder.mSexIv.setImageResource(R.mipmap.icon_girl);
            }
        } else if (index == 4) {
            // Style 4 is a friend-request row. The name line reads the member name followed by
            // "申请添加您为好友", and the status decides between the action bar and a result label.
            holder.mBottomLl.setVisibility(View.GONE);
            holder.mTipLl.setVisibility(View.GONE);
            holder.mSexIv.setVisibility(View.GONE);
            holder.mAlbumIv.setVisibility(View.GONE);
            holder.mNoticeLl.setVisibility(View.GONE);
            GlideLoader.init((Activity) context).applyDefault(R.mipmap.icon_defult_personal,
                    R.mipmap.icon_defult_personal, "circle")
                    .load(items.get(position).memberLogo)
                    .into(holder.mPicIv);
            holder.mNameTv.setText(items.get(position).memberName + "申请添加您为好友");
            holder.mMsgTv.setText(items.get(position).content);
            holder.mTimeTv.setTextColor(ContextCompat.getColor(context, R.color.third_txt_color));
            holder.mTimeTv.setText(Utils.convertDate(Long.parseLong(items.get(position).createDt) / 1000 + "",
                    "yyyy.MM.dd"));
            // Status "0" is pending and shows the accept/reject bar, "1" shows accepted, and "3"
            // shows rejected.
            if (items.get(position).status.equals("0")) {
                holder.mBottomLl.setVisibility(View.VISIBLE);
                holder.mStatus2Tv.setVisibility(View.GONE);
            } else if (items.get(position).status.equals("1")) {
                holder.mStatus2Tv.setVisibility(View.VISIBLE);
                holder.mStatus2Tv.setText("已同意");
            } else if (items.get(position).status.equals("3")) {
                holder.mStatus2Tv.setVisibility(View.VISIBLE);
                holder.mStatus2Tv.setText("已拒绝");
            }
            // Reject and accept are wired the same way as in style 2: a remark dialog then
            // "refund", or "agree" directly.
            holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditSignDialog signDialog = new EditSignDialog(context);
                    signDialog.setTitle("确认拒绝" + items.get(position).memberName + "的申请？",
                            "备注（非必填）");
                    signDialog.setOnStatusListener(new OnStatusListener() {
                        @Override
                        public void onStatus(int i, String str) {
                            onStatusListener.onStatus(position, "refund");
                        }
                    });
                    signDialog.show();
                }
            });
            holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStatusListener.onStatus(position, "agree");
                }
            });
        }else if (index == 5){
            // Style 5 is a group chat row from list, showing a faceUrl avatar, the decoded chat
            // name, the last content, the time text and an unread badge.
            holder.mBottomLl.setVisibility(View.GONE);
            holder.mTipLl.setVisibility(View.GONE);
            holder.mMsgTv.setVisibility(View.VISIBLE);
            GlideLoader.init((Activity) context).applyDefault(R.mipmap.icon_defult_personal,
                    R.mipmap.icon_defult_personal, "circle")
                    .load(list.get(position).faceUrl)
                    .into(holder.mPicIv);
            // The name passes through CommonUtils.decodeStr and is set only when chatName is
            // present.
            if (list.get(position).chatName!=null){
                holder.mNameTv.setText(CommonUtils.decodeStr(list.get(position).chatName));
            }
            holder.mMsgTv.setText(list.get(position).content);
            holder.mTimeTv.setText(list.get(position).time);
            // number is the badge count. 0 hides the badge; a count of 3, for example, shows "3".
            if (list.get(position).number == 0) {
                holder.mNoticeLl.setVisibility(View.GONE);
            } else {
                holder.mNoticeLl.setVisibility(View.VISIBLE);
                holder.mNoticeTv.setText(list.get(position).number + "");
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views so that getView can set them without searching the layout each time.
     */
    class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_notice_tv)
        TextView mNoticeTv;
        @BindView(R.id.m_notice_ll)
        LinearLayout mNoticeLl;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_sex_iv)
        ImageView mSexIv;
        @BindView(R.id.m_album_iv)
        ImageView mAlbumIv;
        @BindView(R.id.m_time_tv)
        TextView mTimeTv;
        @BindView(R.id.m_msg_tv)
        TextView mMsgTv;
        @BindView(R.id.m_status_tv)
        TextView mStatusTv;
        @BindView(R.id.m_status2_tv)
        TextView mStatus2Tv;
        @BindView(R.id.m_bottom_ll)
        LinearLayout mBottomLl;
        @BindView(R.id.m_tip_ll)
        LinearLayout mTipLl;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;
        @BindView(R.id.m_left_tv)
        GradientView mLeftTv;
        @BindView(R.id.m_right_tv)
        GradientView mRightTv;

        ViewHolder(View view) {
            // Fills the annotated fields through the matching view binding class, so every id must
            // exist in adapter_chat_room.
            ButterKnife.bind(this, view);
        }
    }
}
