/*
 * Supplies rows to an `AdapterView` from one of two lists, chosen by the `type` string: "active"
 * and "myactive" read `items` (`PageInfo`), "search" reads `list` (`Data`). `getView` reuses a row
 * through a `ViewHolder` kept in the view's tag, then fills the cover, title, sign-up count,
 * labels and a status line. For "myactive" it also picks the bottom buttons from whether the
 * current member launched the activity and from the `statusing`/`status` codes. Button clicks
 * either report `(position, action)` to `onStatusListener` or start
 * `EvaActivity`/`ComplaintActivity`. `setType` must be called before the list asks for a count,
 * because `getCount` calls `type.equals` directly.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.mine.ComplaintActivity;
import com.lorrilia.where.activity.mine.EvaActivity;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.List;

public class ActiveAdapter extends BaseAdapter {
    private static final String TAG = "ActiveAdapter";

    /**
     * Cast to `Activity` in `getView` for image loading, so it must be an `Activity` instance.
     */
    Context context;
    List<PageInfo> items;
    /**
     * Rows used only when `type` is "search"; `items` is used for "active" and "myactive".
     */
    List<Data> list;
    String type;
    /**
     * Receives the "dismiss", "out", "delete_launch" and "delete_join" actions with the row
     * position; it must be set before any such button is tapped.
     */
    OnStatusListener onStatusListener;

    public ActiveAdapter(Context context) {
        this.context = context;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public void setItems(List<PageInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and a `type` other than the three known values gives 0
        // rows.
        if (type.equals("active") || type.equals("myactive")) {
            return items == null ? 0 : items.size();
        } else if (type.equals("search")) {
            return list == null ? 0 : list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (type.equals("active") || type.equals("myactive")) {
            return items.get(i);
        } else if (type.equals("search")) {
            return list.get(i);
        }
        // For any other `type` the result is the boxed integer 0, not a row object.
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and view lookup
        // happen only for new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_active, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (type.equals("active") || type.equals("myactive")) {
            // `coverUrl` may hold several comma-separated URLs, and only the first is shown; for
            // example "a.jpg,b.jpg" loads "a.jpg".
            String[] banStr = items.get(i).coverUrl.split(",");
            GlideLoader.init((Activity) context).applyDefault("round").load(banStr[0])
                    .into(holder.mPicIv);
            holder.mNameTv.setText(items.get(i).title);
            // Shows signed-up over capacity; for example `singUpNum` "3" and `num` "10" give
            // "已报名：3/10".
            holder.mNumTv.setText("已报名：" + Utils.toZero(items.get(i).singUpNum) + "/" + items.get(i).num);
            // An empty `verCode` means the activity is public; any value shows the private icon.
            if (Utils.isEmpty(items.get(i).verCode)) {
                holder.mStatusIv.setImageResource(R.mipmap.icon_status_public);
            } else {
                holder.mStatusIv.setImageResource(R.mipmap.icon_status_private);
            }
            String[] labels = items.get(i).label.split(",");
            // All three tags are hidden first because a recycled row keeps the visibility from its
            // previous item. The loop then shows one tag per label and ignores labels after the
            // third; "a,b,c,d" shows a, b, c.
            holder.mTip1Tv.setVisibility(View.GONE);
            holder.mTip2Tv.setVisibility(View.GONE);
            holder.mTip3Tv.setVisibility(View.GONE);
            for (int m = 0; m < labels.length; m++) {
                if (m == 0) {
                    holder.mTip1Tv.setVisibility(View.VISIBLE);
                    holder.mTip1Tv.setText(labels[0]);
                } else if (m == 1) {
                    holder.mTip2Tv.setVisibility(View.VISIBLE);
                    holder.mTip2Tv.setText(labels[1]);
                } else if (m == 2) {
                    holder.mTip3Tv.setVisibility(View.VISIBLE);
                    holder.mTip3Tv.setText(labels[2]);
                }
            }
            if (type.equals("myactive")) {
                // Only in-progress rows hide the whole bottom area, so every other row shows it
                // again.
                holder.mBottomRl.setVisibility(View.VISIBLE);
                // Separates activities the current member launched, handled here, from ones the
                // member only joined, handled by the later branches.
                if (Api.memberCode.equals(items.get(i).memberCode)) {
                    Log.d(TAG, "getView: 我发起的活动");
                    // `statusing` "0" means sign-up is open, as the label it sets shows.
                    if (items.get(i).statusing.equals("0")) {
                        holder.mDeleteTv.setVisibility(View.GONE);
                        // An empty singUpNum counts as 0, as in the count above; any other
                        // non-integer makes parseInt throw. Dismissing is offered only while nobody
                        // has signed up.
                        if (Integer.parseInt(Utils.toZero(items.get(i).singUpNum)) > 0) {
                            holder.mStatusTv.setText("报名中");
                            holder.mLeftTv.setVisibility(View.GONE);
                            holder.mRightTv.setVisibility(View.GONE);
                        } else {
                            holder.mStatusTv.setText("报名中");
                            holder.mBottomLl.setVisibility(View.VISIBLE);
                            holder.mRightTv.setVisibility(View.GONE);
                            holder.mLeftTv.setVisibility(View.VISIBLE);
                            holder.mLeftTv.setText("解散活动");
                            // Each bind replaces the listener, so a recycled row reports its
                            // current position `i` rather than an old one.
                            holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onStatusListener.onStatus(i, "dismiss");
                                }
                            });
                        }
                    } else if (items.get(i).statusing.equals("1")) {
                        Log.d(TAG, "getView: 我发起的活动正在进行中");
                        holder.mStatusTv.setText("进行中");
                        holder.mBottomRl.setVisibility(View.GONE);
                    } else if (items.get(i).statusing.equals("2")) {
                        Log.d(TAG, "getView: 我发起的活动已结束");
                        holder.mStatusTv.setText("已结束");
                        holder.mBottomLl.setVisibility(View.VISIBLE);
                        holder.mRightTv.setVisibility(View.VISIBLE);
                        holder.mLeftTv.setVisibility(View.GONE);
                        holder.mDeleteTv.setVisibility(View.VISIBLE);
                        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onStatusListener.onStatus(i, "delete_launch");
                            }
                        });
                        // Uses the same parse as the sign-up check above, so a non-numeric count
                        // other than empty throws here too.
                        if (Integer.parseInt(Utils.toZero(items.get(i).singUpNum)) > 0) {
                            if (items.get(i).isEvaluate.equals("1")) {
                                holder.mRightTv.setText("已评价");
                                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, EvaActivity.class);
                                        // `items.get(i)` is looked up when the click happens, so
                                        // the extra is whatever sits at that position in `items`
                                        // then. `PageInfo` must be `Serializable` or `Parcelable`
                                        // for this `putExtra` call to compile.
                                        intent.putExtra("detail", items.get(i));
                                        intent.putExtra("type", "eva_member2");
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                holder.mRightTv.setText("评价");
                                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, EvaActivity.class);
                                        intent.putExtra("detail", items.get(i));
                                        Log.d(TAG, "onClick: " + items.get(i).memberLogo);
                                        intent.putExtra("type", "eva_member");
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            holder.mRightTv.setVisibility(View.GONE);
                        }
                    } else {
                        // Any `statusing` other than "0", "1" or "2" is shown as dismissed, and
                        // the row keeps only its delete button.
                        holder.mStatusTv.setText("已解散");
                        holder.mBottomLl.setVisibility(View.GONE);
                        holder.mLeftTv.setVisibility(View.GONE);
                        holder.mDeleteTv.setVisibility(View.VISIBLE);
                        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onStatusListener.onStatus(i, "delete_launch");
                            }
                        });
                    }
                } else if (items.get(i).statusing.equals("0") && !items.get(i).status.equals("3")) {
                    holder.mStatusTv.setText("报名中");
                    holder.mDeleteTv.setVisibility(View.GONE);
                    holder.mBottomLl.setVisibility(View.VISIBLE);
                    holder.mRightTv.setVisibility(View.GONE);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    // Joined members can leave only while sign-up is open; the listener gets "out"
                    // with the position.
                    holder.mLeftTv.setText("退出活动");
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onStatusListener.onStatus(i, "out");
                        }
                    });
                } else if (items.get(i).statusing.equals("1") && !items.get(i).status.equals("3")) {
                    Log.d(TAG, "getView: 我参加的活动正在进行中");
                    holder.mStatusTv.setText("进行中");
                    // As in the launched case, an in-progress row hides the whole bottom area.
                    holder.mBottomRl.setVisibility(View.GONE);
                } else if (items.get(i).statusing.equals("2") && !items.get(i).status.equals("3")) {
                    Log.d(TAG, "getView: 我参加的活动已结束");
                    holder.mStatusTv.setText("已结束");
                    holder.mBottomLl.setVisibility(View.VISIBLE);
                    holder.mRightTv.setVisibility(View.VISIBLE);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    holder.mDeleteTv.setVisibility(View.VISIBLE);
                    // Rows the member joined report "delete_join", so the listener can tell them
                    // from launched rows, which report "delete_launch".
                    holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onStatusListener.onStatus(i, "delete_join");
                        }
                    });
                    // The joined-side evaluation modes ("eva_host2" and "eva_host") are separate
                    // from the launcher's "eva_member2" and "eva_member" modes.
                    if (items.get(i).isEvaluate.equals("1")) {
                        holder.mRightTv.setText("已评价");
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, EvaActivity.class);
                                intent.putExtra("detail", items.get(i));
                                intent.putExtra("type", "eva_host2");
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.mRightTv.setText("评价");
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, EvaActivity.class);
                                intent.putExtra("detail", items.get(i));
                                intent.putExtra("type", "eva_host");
                                context.startActivity(intent);
                            }
                        });
                    }
                    // `isComplaint` "1" means a complaint is already filed. The left button then
                    // reads "已投诉" and gets an empty listener, so a recycled row does not keep
                    // opening the complaint screen.
                    if (items.get(i).isComplaint.equals("1")) {
                        holder.mLeftTv.setVisibility(View.VISIBLE);
                        holder.mLeftTv.setText("已投诉");
                        holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        holder.mLeftTv.setVisibility(View.VISIBLE);
                        holder.mLeftTv.setText("投诉");
                        holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The complaint screen receives only the activity code and title,
                                // not the whole row object.
                                Intent intent = new Intent(context, ComplaintActivity.class);
                                intent.putExtra("activityCode", items.get(i).activityCode);
                                intent.putExtra("activityName", items.get(i).title);
                                context.startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Quit, or an activity dismissed (or in any other state) while still joined.
                    holder.mStatusTv.setText(items.get(i).status.equals("3") ? "已退出" : "已解散");
                    // Quit or dismissed joined rows hide both action buttons and the bar, leaving
                    // only delete.
                    holder.mBottomLl.setVisibility(View.GONE);
                    holder.mRightTv.setVisibility(View.GONE);
                    holder.mLeftTv.setVisibility(View.GONE);
                    holder.mDeleteTv.setVisibility(View.VISIBLE);
                    holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onStatusListener.onStatus(i, "delete_join");
                        }
                    });
                }
            } else {
                // The "active" type shows distance instead of buttons; an empty `distance` shows
                // "距离0m", and any other value is formatted by `CommonUtils.distance`.
                holder.mBottomLl.setVisibility(View.GONE);
                if (Utils.isEmpty(items.get(i).distance)) {
                    holder.mStatusTv.setText("距离0m");
                } else {
                    holder.mStatusTv.setText("距离" + CommonUtils.distance(items.get(i).distance));
                }
            }
        } else if (type.equals("search")) {
            // The search rows fill the same views from `Data` in the same way as the "active"
            // type, including the reset of all three label tags before the loop.
            holder.mBottomLl.setVisibility(View.GONE);
            String[] banStr = list.get(i).coverUrl.split(",");
            GlideLoader.init((Activity) context).applyDefault("round").load(banStr[0])
                    .into(holder.mPicIv);
            holder.mNameTv.setText(list.get(i).title);
            if (Utils.isEmpty(list.get(i).verCode)) {
                holder.mStatusIv.setImageResource(R.mipmap.icon_status_public);
            } else {
                holder.mStatusIv.setImageResource(R.mipmap.icon_status_private);
            }
            holder.mNumTv.setText("已报名：" + Utils.toZero(list.get(i).singUpNum) + "/" + list.get(i).num);
            String[] labels = list.get(i).label.split(",");
            holder.mTip1Tv.setVisibility(View.GONE);
            holder.mTip2Tv.setVisibility(View.GONE);
            holder.mTip3Tv.setVisibility(View.GONE);
            for (int m = 0; m < labels.length; m++) {
                if (m == 0) {
                    holder.mTip1Tv.setVisibility(View.VISIBLE);
                    holder.mTip1Tv.setText(labels[0]);
                } else if (m == 1) {
                    holder.mTip2Tv.setVisibility(View.VISIBLE);
                    holder.mTip2Tv.setText(labels[1]);
                } else if (m == 2) {
                    holder.mTip3Tv.setVisibility(View.VISIBLE);
                    holder.mTip3Tv.setText(labels[2]);
                }
            }
            // Search rows never show buttons, so the status line always carries the distance.
            if (Utils.isEmpty(list.get(i).distance)) {
                holder.mStatusTv.setText("距离0m");
            } else {
                holder.mStatusTv.setText("距离" + CommonUtils.distance(list.get(i).distance));
            }
        }
        // The same view is returned whether it was new or recycled, now filled for position `i`.
        return view;
    }

    /**
     * Holds one row's child views so that `getView` looks them up only once. The fields are filled
     * by the binding class above, keyed by the same ids as in its constructor.
     */
    class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_status_tv)
        TextView mStatusTv;
        @BindView(R.id.m_status_iv)
        ImageView mStatusIv;
        @BindView(R.id.m_num_tv)
        TextView mNumTv;
        @BindView(R.id.m_tip1_tv)
        GradientView mTip1Tv;
        @BindView(R.id.m_tip2_tv)
        GradientView mTip2Tv;
        @BindView(R.id.m_tip3_tv)
        GradientView mTip3Tv;
        @BindView(R.id.m_left_tv)
        GradientView mLeftTv;
        @BindView(R.id.m_right_tv)
        GradientView mRightTv;
        @BindView(R.id.m_bottom_ll)
        LinearLayout mBottomLl;
        @BindView(R.id.m_bottom_rl)
        RelativeLayout mBottomRl;
        @BindView(R.id.m_delete_tv)
        GradientView mDeleteTv;

        ViewHolder(View view) {
            // The returned `Unbinder` is not kept, so these bindings last for the life of the
            // holder.
            ButterKnife.bind(this, view);
        }
    }

}
