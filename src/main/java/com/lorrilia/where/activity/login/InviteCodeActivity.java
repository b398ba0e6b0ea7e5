/*
 * Lets the user enter an optional invite code before login. A text watcher switches the button
 * label between a next label and a skip label, depending on whether anything is typed. The button
 * passes the text, possibly empty, to LoginActivity as the "inviteNo" extra and finishes this
 * screen.
 */
package com.lorrilia.where.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    String inviteNo;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this,mTitleTv);
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field rather than the callback's arguments. An empty field shows
                // the skip label; any other length shows the next label.
                String code = mCodeEt.getText().toString();

                if (code.length() > 0){
                    mCommitTv.setText("下一步");
                }else{
                    mCommitTv.setText("跳过");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.m_commit_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_commit_tv:
                inviteNo = mCodeEt.getText().toString();

                Intent intent = new Intent(this,LoginActivity.class);
                intent.putExtra("inviteNo",inviteNo);
                startActivity(intent);
                // Finishing removes this screen, so pressing back on the login screen does not
                // return here.
                finish();
                break;
        }
    }
}
