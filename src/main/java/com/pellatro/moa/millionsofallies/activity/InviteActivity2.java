/*
 * Loads the user's invite data once on open and shows three things: the invite code, the invite
 * count with the coins earned, and the invite link. The link is kept in a field so the copy button
 * can put it on the clipboard. Until a request succeeds with data, copying does nothing.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.InviteInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请好友：邀请码、邀请链接和邀请人数
 */
public class InviteActivity2 extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle, tvCode, tvNum, tvLink;
    /**
     * Stays null until a response with data arrives; the copy handler checks it before using it.
     */
    private String link;
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite2;
    }

    @Override
    public void init() {
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvCode = findViewById(R.id.tv_code);
        tvNum = findViewById(R.id.tv_num);
        tvLink = findViewById(R.id.tv_link);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        tvTitle.setText("邀请好友");
        getData();
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_copy:
                // Ignores taps before the link has loaded, so nothing is copied or toasted early.
                if (link == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(link);
                ShowToast(mContext, "复制成功");
                break;
        }
    }

    private void getData() {
        // A new dialog helper is created for this single request, and all three callbacks close it
        // if it is showing.
        loadDialog = new DialogUtil(mContext);
        OkGoUtil.post(mContext, WebSite.GET_INVITE_DATA, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // Parses the JSON as InviteInfo and takes its data object. When that is null, the
                // views keep their layout defaults and link stays null.
                InviteInfo.InviteData data = new Gson().fromJson(json, InviteInfo.class).getData();
                if (data != null) {
                    link = data.getLink();
                    tvCode.setText("我的邀请码：" + data.getCode());
                    // For example, num 3 and gold 300 read as "已邀请 3 人，获得 300 金币".
                    tvNum.setText("已邀请 " + data.getNum() + " 人，获得 " + data.getGold() + " 金币");
                    tvLink.setText(link);
                }
            }

            @Override
            public void onException(String msg) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }
}
