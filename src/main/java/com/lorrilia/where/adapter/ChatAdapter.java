/*
 * Shows chat messages as ListView rows, with other members' messages on the left half of a row and
 * the current member's on the right. getView picks the side by comparing a message's chatId with
 * Api.memberCode. It then shows text, a Base64 picture or a voice clip according to sendType "1",
 * "2" or "3". A voice clip is decoded into an mp3 file under the voice folder and the code
 * subfolder, then played through NetMediaManager. The isAnim map is shared by every row's click
 * and completion callbacks and records which position is playing, so each redraw knows which
 * bubble to animate.
 */
package com.lorrilia.where.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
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

import com.personal.baseutils.utils.Base64DES;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.chat.PersonalActivity;
import com.lorrilia.where.activity.chat.Preview2Activity;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.NetMediaManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseAdapter {

    private static final String TAG = "ChatAdapter";
    /**
     * Messages shown, held by the reference passed to setItems. getCount treats null as an empty
     * list.
     */
    List<ChatInfo> items;
    /**
     * Must be an Activity, because getView casts it for CommonUtils.loadPic and uses it to start
     * the preview and profile screens.
     */
    Context context;
    /**
     * Maps a row position to whether its voice animation should run, and a missing key counts as
     * false. Keys are positions, not message ids, so a flag stays with its position if items
     * changes.
     */
    HashMap<Integer, Boolean> isAnim = new HashMap<>();
    // 语音存储路径
    String FILE_PATH2 = Environment.getExternalStorageDirectory()
            + "/whereApp/voice/";
    /**
     * Subfolder under FILE_PATH2 for voice files. It should be set before voice rows are bound,
     * since it is part of each path: with code "abc" and message id 42 the clip is FILE_PATH2 +
     * "abc/42.mp3".
     */
    String code;
    String type;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(List<ChatInfo> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if items is null or position is out of range. getCount returns 0 for a null list,
        // so the ListView does not ask in that case.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A row is inflated and bound only when there is no recycled view. A recycled view brings
        // back its holder through the tag, along with the visibility and listeners it was last
        // given, which is why each branch below resets the visibility of the views it uses.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_chat, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Messages whose chatId differs from Api.memberCode come from others and go on the left.
        // All the rest are the member's own and go on the right.
        if (!items.get(i).chatId.equals(Api.memberCode)) {
            holder.mLeftRl.setVisibility(View.VISIBLE);
            holder.mRightRl.setVisibility(View.GONE);
            // The cast requires the adapter's context to be an Activity, or it throws
            // ClassCastException.
            CommonUtils.loadPic(holder.mContent1Tv, holder.mHead1Iv, items.get(i).chatUrl, (Activity) context);

            if (items.get(i).sendType.equals("1")) {
                holder.mTip1Iv.setVisibility(View.VISIBLE);
                holder.mContent1Tv.setVisibility(View.VISIBLE);
                holder.mPic1Iv.setVisibility(View.GONE);
                holder.mVoice1Ll.setVisibility(View.GONE);
                holder.mStatus1Ll.setVisibility(View.VISIBLE);
                holder.mMin1Tv.setVisibility(View.INVISIBLE);
                holder.mContent1Tv.setText(items.get(i).text);
            } else if (items.get(i).sendType.equals("2")) {
                holder.mContent1Tv.setVisibility(View.GONE);
                holder.mTip1Iv.setVisibility(View.GONE);
                holder.mPic1Iv.setVisibility(View.VISIBLE);
                holder.mVoice1Ll.setVisibility(View.GONE);
                holder.mStatus1Ll.setVisibility(View.VISIBLE);
                holder.mMin1Tv.setVisibility(View.INVISIBLE);
                // The pic field holds the picture as Base64 text, which is turned into a bitmap on
                // every bind.
                holder.mPic1Iv.setImageBitmap(CommonUtils.base64ToImage(items.get(i).pic));
                holder.mPic1Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: 点击了图片111111111111111111111111");
                        Intent intent = new Intent();
                        intent.setClass(context, Preview2Activity.class);
                        // Passes the whole ChatInfo under the key "banner" for Preview2Activity.
                        // The listener captures position i, so it reads whatever item sits at that
                        // position when it is clicked.
                        intent.putExtra("banner", items.get(i));
                        Log.d(TAG, "onClick11111111111111: " + items.get(i));
                        context.startActivity(intent);
                    }
                });
            } else if (items.get(i).sendType.equals("3")) {
                holder.mTip1Iv.setVisibility(View.VISIBLE);
                holder.mContent1Tv.setVisibility(View.GONE);
                holder.mPic1Iv.setVisibility(View.GONE);
                holder.mVoice1Ll.setVisibility(View.VISIBLE);
                holder.mStatus1Ll.setVisibility(View.VISIBLE);
                holder.mMin1Tv.setVisibility(View.VISIBLE);

                // Starts the frame animation while this position's flag is set (by a click on a
                // voice bubble), and stops it otherwise, so a reused or finished row stays still.
                if (isAnim.get(i) != null && isAnim.get(i)) {
                    AnimationDrawable animation = (AnimationDrawable) holder.mVoice1Iv.getBackground();
                    if (animation != null) {
                        animation.start();
                    }
                    Log.e("####!!!#####", "animation 111111111");
                } else if (holder.mVoice1Iv.getBackground() != null) {
                    ((AnimationDrawable) holder.mVoice1Iv.getBackground()).stop();
                }


                // The decoded clip is written only when no file exists yet, so each message is
                // decoded once and later redraws reuse the file.
                File file = new File(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3");
                if (!file.exists()) {
                    Utils.saveBytesToFile(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3", Base64DES.decode(items.get(i).voice));
                }

                // The clip's duration is read from the file on each bind and passed as a string to
                // translateTime for display.
                holder.mMin1Tv.setText(CommonUtils.translateTime("" + NetMediaManager.getDuration(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3")));

                holder.mVoice1Ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every flag before raising this one, which leaves at most one flag
                        // true. Calling put on an existing key is not a structural change, so
                        // updating the map while iterating its entry set does not throw
                        // ConcurrentModificationException.
                        Iterator<Map.Entry<Integer, Boolean>> iter = isAnim.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<Integer, Boolean> entry = iter.next();
                            isAnim.put(entry.getKey(), false);
                        }
                        isAnim.put(i, true);
                        // Redraws all rows before playback begins, so getView starts the animation
                        // on this row and stops it on any other.
                        notifyDataSetChanged();
                        NetMediaManager.playSound(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3", new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Clears the flag and redraws, so the bubble stops animating.
                                isAnim.put(i, false);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        } else {
            holder.mLeftRl.setVisibility(View.GONE);
            holder.mRightRl.setVisibility(View.VISIBLE);
            CommonUtils.loadPic(holder.mContent2Tv, holder.mHead2Iv, items.get(i).chatUrl, (Activity) context);

            // Own messages show the status row with the sent icon and hide the duration text,
            // until the voice branch below makes the duration visible.
            holder.mStatus2Ll.setVisibility(View.VISIBLE);
            holder.mMin2Tv.setVisibility(View.INVISIBLE);
            Log.d(TAG, "getView: " + items.get(i).isRead);
            if (!items.get(i).isRead) {
                holder.mStatus2Iv.setImageResource(R.mipmap.sended);
            } else {
                holder.mStatus2Iv.setImageResource(R.mipmap.sended);
            }
            if (items.get(i).sendType.equals("1")) {
                holder.mTip2Iv.setVisibility(View.VISIBLE);
                holder.mContent2Tv.setVisibility(View.VISIBLE);
                holder.mPic2Iv.setVisibility(View.GONE);
                holder.mVoice2Ll.setVisibility(View.GONE);
                holder.mMin2Tv.setVisibility(View.INVISIBLE);
                holder.mContent2Tv.setText(items.get(i).text);
            } else if (items.get(i).sendType.equals("2")) {
                holder.mTip2Iv.setVisibility(View.GONE);
                holder.mContent2Tv.setVisibility(View.GONE);
                holder.mVoice2Ll.setVisibility(View.GONE);
                holder.mMin2Tv.setVisibility(View.INVISIBLE);
                holder.mPic2Iv.setVisibility(View.VISIBLE);
                holder.mPic2Iv.setImageBitmap(CommonUtils.base64ToImage(items.get(i).pic));
                holder.mPic2Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: 点击了图片22222222222222222222222222");
                        Intent intent = new Intent();
                        intent.setClass(context, Preview2Activity.class);
                        intent.putExtra("banner", items.get(i));
                        context.startActivity(intent);
                    }
                });
            } else if (items.get(i).sendType.equals("3")) {
                holder.mTip2Iv.setVisibility(View.VISIBLE);
                holder.mContent2Tv.setVisibility(View.GONE);
                holder.mPic2Iv.setVisibility(View.GONE);
                holder.mVoice2Ll.setVisibility(View.VISIBLE);
                holder.mStatus2Ll.setVisibility(View.VISIBLE);
                holder.mMin2Tv.setVisibility(View.VISIBLE);

                // Same rule as the left side: the animation runs only while this position's flag
                // is true.
                if (isAnim.get(i) != null && isAnim.get(i)) {
                    AnimationDrawable animation = (AnimationDrawable) holder.mVoice2Iv.getBackground();
                    if (animation != null) {
                        animation.start();
                    }
                } else if (holder.mVoice2Iv.getBackground() != null) {
                    ((AnimationDrawable) holder.mVoice2Iv.getBackground()).stop();
                }


                // Same cache rule as the left side: the clip is decoded to FILE_PATH2 + code + "/"
                // + id + ".mp3" only when that file is absent.
                File file = new File(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3");
                if (!file.exists()) {
                    Utils.saveBytesToFile(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3", Base64DES.decode(items.get(i).voice));
                }

                holder.mMin2Tv.setText(CommonUtils.translateTime("" + NetMediaManager.getDuration(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3")));

                holder.mVoice2Ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Iterator<Map.Entry<Integer, Boolean>> iter = isAnim.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<Integer, Boolean> entry = iter.next();
                            isAnim.put(entry.getKey(), false);
                        }
                        // Marks this row as playing after clearing the others, then redraws before
                        // playback starts.
                        isAnim.put(i, true);
                        notifyDataSetChanged();
                        NetMediaManager.playSound(FILE_PATH2 + code + "/" + items.get(i).getId() + ".mp3", new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                isAnim.put(i, false);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
        // Both head listeners are set on every bind, whichever side is visible. Each sends the
        // message's chatId under "result" to PersonalActivity.
        holder.mHead1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("result", items.get(i).chatId);
                context.startActivity(intent);
            }
        });

        holder.mHead2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("result", items.get(i).chatId);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the annotated fields by id,
     * and the row's tag keeps the holder for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.m_head2_iv)
        ImageView mHead2Iv;
        @BindView(R.id.m_content2_tv)
        TextView mContent2Tv;
        @BindView(R.id.m_right_rl)
        RelativeLayout mRightRl;
        @BindView(R.id.m_head1_iv)
        ImageView mHead1Iv;
        @BindView(R.id.m_content1_tv)
        TextView mContent1Tv;
        @BindView(R.id.m_left_rl)
        RelativeLayout mLeftRl;
        @BindView(R.id.m_pic1_iv)
        ImageView mPic1Iv;
        @BindView(R.id.m_pic2_iv)
        ImageView mPic2Iv;
        @BindView(R.id.m_tip1_iv)
        ImageView mTip1Iv;
        @BindView(R.id.m_tip2_iv)
        ImageView mTip2Iv;
        @BindView(R.id.m_voice1_ll)
        LinearLayout mVoice1Ll;
        @BindView(R.id.m_voice1_iv)
        ImageView mVoice1Iv;

        @BindView(R.id.m_status1_ll)
        LinearLayout mStatus1Ll;
        @BindView(R.id.m_min1_tv)
        TextView mMin1Tv;
        @BindView(R.id.m_status1_iv)
        ImageView mStatus1Iv;

        @BindView(R.id.m_voice2_ll)
        LinearLayout mVoice2Ll;
        @BindView(R.id.m_voice2_iv)
        ImageView mVoice2Iv;

        @BindView(R.id.m_status2_ll)
        LinearLayout mStatus2Ll;
        @BindView(R.id.m_min2_tv)
        TextView mMin2Tv;
        @BindView(R.id.m_status2_iv)
        ImageView mStatus2Iv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
