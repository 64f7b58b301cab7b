/*
 * Collects an Alipay account and real name, checks both are non-empty, and posts them to the bind
 * endpoint. On success it writes the same values into the cached user info so other screens see
 * the binding without a reload, then closes. When opened with from = "bind", it first launches the
 * cash withdrawal screen. Failures only close the loading dialog, leaving the form filled for
 * another try.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.MineUserInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定支付宝：账号和真实姓名，从提现入口("from" = "bind")来时绑定后进入提现
 */
public class AlipayActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private EditText etAccount, etName;
    /**
     * Entry marker read from the intent. Only the value "bind" changes the success flow; null or
     * any other value just closes the screen.
     */
    private String from;
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay;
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
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        tvTitle.setText("绑定支付宝");
        from = getIntent().getStringExtra("from");
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_confirm:
                String account = etAccount.getText().toString().trim();
                String name = etName.getText().toString().trim();
                // Inputs are trimmed first, so whitespace-only entries count as empty. The account
                // is checked before the name, so only one toast shows at a time.
                if (account.equals("")) {
                    ShowToast(mContext, "请输入支付宝账号");
                } else if (name.equals("")) {
                    ShowToast(mContext, "请输入真实姓名");
                } else {
                    saveData(account, name);
                }
                break;
        }
    }

    private void saveData(final String account, final String name) {
        // The first request only constructs the dialog helper; later requests reuse it and call
        // show again.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("alipay", account);
        map.put("realname", name);
        // The fields are sent under "alipay" and "realname" on top of the base map from
        // OkGoUtil.getMap.
        OkGoUtil.post(mContext, WebSite.SET_ALIPAY, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // 更新缓存中的用户信息
                MineUserInfo.MineUserData.User user = SpConfig.getInstance(mContext).getUserInfo2();
                // When nothing is cached yet, a fresh User is created so the save still stores the
                // new alipay and realname.
                if (user == null) {
                    user = new MineUserInfo.MineUserData.User();
                }
                user.setAlipay(account);
                user.setRealname(name);
                SpConfig.getInstance(mContext).saveUserInfo2(user);
                ShowToast(mContext, "绑定成功");
                // The withdrawal screen is started before finish, so going back from it does not
                // return to this form.
                if ("bind".equals(from)) {
                    startActivity(new Intent(mContext, CashWithdrawalActivity.class));
                }
                finish();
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
