/*
 * Lets the user send either a friend request or a group-join request for a code passed in through
 * the intent, with the mode chosen once from the "type" extra. initView reads the extras into
 * fields. The commit click copies the note text and calls one of two request methods, which post
 * to the server and close the page on success. On failure the page stays open so the user can try
 * again.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import retrofit2.Call;

public class JoinFriendActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_note_tv)
    EditText mNoteTv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    String type;//"friend" 为添加好友，其他为加群
    String friendCode;
    String note;
    String groupCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_join_friend;
    }

    @Override
    protected void initView() {
        // The intent must carry a "type" extra, because a missing one leaves type null and the
        // equals call below throws; only the exact string "friend" selects friend mode.
        type = getIntent().getStringExtra("type");
        CommonUtils.setStatusBar(this, mRootCl);
       if(type.equals("friend")){
           mTitleTv.setText("添加好友");
           // The "result" extra is stored in friendCode or in groupCode depending on the mode, so
           // only one of the two is set and the other stays null.
           friendCode = getIntent().getStringExtra("result");
       }else{
           mTitleTv.setText("添加群");
           groupCode =  getIntent().getStringExtra("result");
           mCommitTv.setText("发送加群申请");
       }
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                // The note is read when commit is pressed, not on each edit, so it holds whatever
                // text is in the box at that moment.
                note = mNoteTv.getText().toString();
                if(type.equals("friend")){
                    requestAdd();
                }else{
                    requestAddGroup();
                }
                break;
            default:
                break;
        }
    }


    private void requestAddGroup(){
        ParamInfo info = new ParamInfo();
        // For a group request the group code goes in groupCode and the current member's code
        // travels in the friendCode field; no content field is set.
        info.groupCode =groupCode;
        info.friendCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestAddGroup(info);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                Data data = (Data) bean.data;
                ToastUtil.show(JoinFriendActivity.this, "已提交申请");
                finish();
            }

            @Override
            public void onFailure(String task) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(JoinFriendActivity.this, msg);
            }
        });
    }

    private void requestAdd(){
        ParamInfo info = new ParamInfo();
        info.friendCode = friendCode;
        // A friend request carries the target's code, the current member's code and the note the
        // user typed.
        info.memberCode = Api.memberCode;
        info.content = note;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestAddFriend(info);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                Data data = (Data) bean.data;
                ToastUtil.show(JoinFriendActivity.this, "已提交申请");
                finish();
            }

            @Override
            public void onFailure(String task) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(JoinFriendActivity.this, msg);
            }
        });
    }
}
