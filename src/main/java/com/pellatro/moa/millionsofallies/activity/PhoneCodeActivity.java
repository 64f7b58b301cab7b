/*
 * Shared form behind registration, password reset and phone binding. Subclasses call setUp in init
 * with a title, a send-code URL, a submit URL and a success message. The send-code button posts
 * the mobile number; submit posts the mobile, the code and, when the password field is visible,
 * the password. Both requests go through post, which merges in mParams so subclass values ride
 * along. A successful submit calls onDone, which subclasses may override.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机号 + 验证码（+ 密码）提交页：注册、找回密码、绑定手机共用
 */
public abstract class PhoneCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile;
    private EditText etCode;
    /**
     * Its visibility decides whether submit requires and sends a password.
     */
    protected EditText etPassword;//不需要密码的页面隐藏它

    protected Context mContext;

    private DialogUtil loadDialog;

    private String mCodeUrl;
    private String mSubmitUrl;
    private String mDoneText;
    // 两个请求都带上的参数（绑定手机的 token）
    protected HashMap<String, String> mParams = OkGoUtil.getMap();

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    /**
     * 子类在 init() 里调用：标题（也是按钮文字）、发验证码地址、提交地址、成功提示
     */
    protected void setUp(String title, String codeUrl, String submitUrl, String doneText) {
        // Must run before any click, because it assigns the fields, the URLs and the mContext used
        // by onClick and post. etPassword is also null until this runs.
        mContext = this;
        mCodeUrl = codeUrl;
        mSubmitUrl = submitUrl;
        mDoneText = doneText;
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.btn_submit)).setText(title);
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_send_code:
                // The trimmed mobile must be non-empty; post adds it to the request.
                if (text(etMobile).equals("")) {
                    ShowToast(mContext, "请输入手机号码");
                } else {
                    post(mCodeUrl, OkGoUtil.getMap(), false);
                }
                break;
            case R.id.btn_submit:
                // A hidden password field drops both the password check and the "password"
                // parameter.
                boolean withPassword = etPassword.getVisibility() == View.VISIBLE;
                if (text(etMobile).equals("")) {
                    ShowToast(mContext, "请输入手机号码");
                } else if (text(etCode).equals("")) {
                    ShowToast(mContext, "请输入验证码");
                } else if (withPassword && text(etPassword).equals("")) {
                    ShowToast(mContext, "请输入密码");
                } else {
                    HashMap<String, String> map = OkGoUtil.getMap();
                    map.put("code", text(etCode));
                    if (withPassword) {
                        map.put("password", text(etPassword));
                    }
                    post(mSubmitUrl, map, true);
                }
                break;
        }
    }

    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void post(String url, HashMap<String, String> map, final boolean submit) {
        // The dialog helper is constructed on first use and shown again on later requests.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        // mParams is merged after code and password, so a key present in both keeps the mParams
        // value. "mobile" is put last, so the typed number always wins.
        map.putAll(mParams);
        map.put("mobile", text(etMobile));
        OkGoUtil.post(mContext, url, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismiss();
                // submit tells the two requests apart: only a successful submit shows mDoneText
                // and calls onDone, while a send-code success just confirms the code was sent.
                if (submit) {
                    ShowToast(mContext, mDoneText);
                    onDone();
                } else {
                    ShowToast(mContext, "验证码已发送");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismiss();
            }

            @Override
            public void onException(String errStr) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (loadDialog.isShow()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 提交成功后关闭页面
     */
    protected void onDone() {
        finish();
    }
}
