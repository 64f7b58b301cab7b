/*
 * Signs the user in by phone number or username plus password, or by a WeChat auth code received
 * as an EventBus VXInfo event. Each successful login saves the returned user data through
 * SpConfig, posts an empty LoginInfo event, then reads the device id (asking for READ_PHONE_STATE
 * on API 23 and up) and posts it to LOGIN_JXW. The utoken from that reply is written into the
 * saved user data, and then the screen finishes. The fields type, data and loadDialog are shared
 * state: type picks the request key and URL, data carries a WeChat result across the phone-binding
 * screen, and one dialog serves every request. EventBus registration in init is paired with
 * unregistration in onDestroy.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.LoginInfo;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.appconfig.WxConstant;
import com.pellatro.moa.millionsofallies.application.MyApplication;
import com.pellatro.moa.millionsofallies.entity.LoginData;
import com.pellatro.moa.millionsofallies.entity.UTokenInfo;
import com.pellatro.moa.millionsofallies.entity.VXInfo;
import com.pellatro.moa.millionsofallies.util.ActivityManager;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.util.VXUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 登录
 *
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private EditText etUsername;
    private EditText etPassword;
    private ImageView ivSee;//输入密码掩饰
    private TextView tvPhone;
    private TextView tvUserName;
    private View linePhone;
    private View lineUserName;
    private ImageView ivDelete;
    private LinearLayout loginIcon;
    private LinearLayout loginText;

    private Context mContext;

    /**
     * Created on the first request and then reused; every request callback dismisses it only if
     * isShow() reports it visible.
     */
    private DialogUtil loadDialog;

    /**
     * False while the password is masked; each tap on the eye icon flips it.
     */
    private boolean type_see = false;
    /**
     * 0 selects phone login and 1 selects username login; it chooses the empty-field prompt, the
     * form key and the URL.
     */
    private int type = 0;//用户输入类型
    /**
     * Holds the WeChat login result while VxBindPhoneActivity runs, so onActivityResult can save
     * it afterwards.
     */
    private LoginData data;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * initView must run before initListener, because the text watcher uses etUsername and
     * ivDelete.
     */
    @Override
    public void init() {
        mContext = this;
        // Without this registration, onEvent never receives VXInfo, so WeChat login cannot finish.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        ivSee = findViewById(R.id.iv_see);
        tvPhone = findViewById(R.id.tv_phone);
        tvUserName = findViewById(R.id.tv_username);
        linePhone = findViewById(R.id.line_phone);
        lineUserName = findViewById(R.id.line_username);
        ivDelete = findViewById(R.id.iv_delete);
        loginIcon = findViewById(R.id.login_icon);
        loginText = findViewById(R.id.login_text);

        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.transparent);//适配状态栏
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the guard; the layout
        // flag lets the content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The WeChat icon and label are only ever made visible here; when withWxLogin is false
        // they keep their layout visibility.
        if (WxConstant.withWxLogin) {
            loginIcon.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        tvTitle.setText("登录");

        ActivityManager.addActivity(this, "LoginActivity");

    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.iv_see).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.al_phone).setOnClickListener(this);
        findViewById(R.id.al_username).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The body only toggles the clear icon: empty text hides it with GONE and any
                // other text shows it.
                etUsername.removeTextChangedListener(this);
                if (etUsername.getText().toString().equals("")) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                etUsername.addTextChangedListener(this);
            }

        });
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    /**
     * 传入一个地址，登录
     *
     * @param url
     */
    private void Login(final String key, String url) {
        // key is the form field name for the account, either "mobile" or "username". The first
        // call only constructs the dialog, and later calls show the existing one.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        // Values are trimmed here, but onClick tests the untrimmed text, so an account of only
        // spaces passes that check and is sent as an empty value.
        map.put(key, etUsername.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        OkGoUtil.post(mContext, url, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is not dismissed here; it stays up until the device-id step ends,
                // either in getJxwToken's callbacks or after a permission refusal.
                LoginInfo info = new Gson().fromJson(s, LoginInfo.class);
                LoginData data = info.getData();
                SpConfig.getInstance(mContext).saveUserInfo(data);
                ShowToast(mContext, "登录成功");
                EventBus.getDefault().post(new LoginInfo());
                getImei();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onException(String errStr) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * On API 23 and up, the device id is read only once READ_PHONE_STATE is granted. Otherwise a
     * request with code 123 is made and onRequestPermissionsResult resumes the flow. Below API 23,
     * the manifest permission is enough, so the id is read directly.
     */
    private void getImei() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String deviceId = tm.getDeviceId();
                getJxwToken(deviceId);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            }
        } else {
            String deviceId = tm.getDeviceId();
            getJxwToken(deviceId);
        }
    }

    /**
     * Sends type "1" and the device id; the reply's utoken completes the stored user data.
     */
    private void getJxwToken(String deviceId) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("type", "1");
        map.put("device", deviceId);
        OkGoUtil.post(mContext, WebSite.LOGIN_JXW, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // If the reply or its data is null, the saved user info keeps no utoken, but the
                // activity still finishes below.
                UTokenInfo info = new Gson().fromJson(s, UTokenInfo.class);
                if (info != null && info.getData() != null) {
                    String token = info.getData().getUtoken();
                    // This reads back the info the login step saved, so that save must happen
                    // before this call.
                    LoginData userInfo = SpConfig.getInstance(mContext).getUserInfo();
                    userInfo.setUtoken(token);
                    SpConfig.getInstance(mContext).saveUserInfo(userInfo);
                }
                // The activity finishes when this call succeeds, or when the device id is refused.
                // On error or exception, only the dialog is dismissed and the user stays on this
                // screen.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onException(String errStr) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching tabs changes only the field's look, hint and type; any text already typed
            // is kept.
            case R.id.al_phone:
                changeView(R.id.al_phone);
                type = 0;
                break;
            case R.id.al_username:
                changeView(R.id.al_username);
                type = 1;
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.iv_see://小眼睛事件
                // True means the password is currently shown, so this branch masks it again. Both
                // branches move the cursor to the end after the transformation change.
                if (type_see) {//type_see = true,变实心的眼睛（隐藏内容）
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSee.setImageResource(R.mipmap.show);
                    Editable editable = etPassword.getText();
                    Selection.setSelection(editable, editable.length());
                } else {
                    ivSee.setImageResource(R.mipmap.blank);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable editable = etPassword.getText();
                    Selection.setSelection(editable, editable.length());
                }
                type_see = !type_see;
                break;
            case R.id.btn_login:
                // Checks run in order: empty account, with a prompt chosen by type, then empty
                // password, then login. For example, type 1 with both fields filled calls
                // Login("username", WebSite.LOGIN).
                if (etUsername.getText().toString().equals("")) {//判断登录
                    if (type == 0) {
                        ShowToast(mContext, "请输入手机号码");
                    } else if (type == 1) {
                        ShowToast(mContext, "请输入用户名");
                    }
                } else if (etPassword.getText().toString().equals("")) {//密码不能为空
                    ShowToast(mContext, "请输入密码");
                } else {
                    if (type == 0) {
                        Login("mobile", WebSite.PHONE_LOGIN);
                    } else if (type == 1) {
                        Login("username", WebSite.LOGIN);
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.iv_wx:
                loginVx();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                break;
            case R.id.iv_delete:
                // Setting empty text fires the watcher, which hides this clear icon.
                etUsername.setText("");
                break;
        }
    }

    //手机号登录和用户名登录页面切换
    private void changeView(int id) {
        // setCompoundDrawables draws a drawable with the bounds it already has, so each icon is
        // first given its minimum width and height.
        if (id == R.id.al_phone) {
            Drawable phoneIcon = getResources().getDrawable(R.mipmap.icon_mobilephone);
            phoneIcon.setBounds(0, 0, phoneIcon.getMinimumWidth(), phoneIcon.getMinimumHeight());
            etUsername.setCompoundDrawables(phoneIcon, null, null, null);
            tvPhone.setTextColor(getResources().getColor(R.color.main_text_color));
            linePhone.setVisibility(View.VISIBLE);
            tvUserName.setTextColor(getResources().getColor(R.color.hint_text_color2));
            lineUserName.setVisibility(View.INVISIBLE);
            etUsername.setHint("请输入您的手机号");
        } else if (id == R.id.al_username) {
            Drawable userNameIcon = getResources().getDrawable(R.mipmap.icon_name);
            userNameIcon.setBounds(0, 0, userNameIcon.getMinimumWidth(), userNameIcon.getMinimumHeight());
            etUsername.setCompoundDrawables(userNameIcon, null, null, null);
            tvPhone.setTextColor(getResources().getColor(R.color.hint_text_color2));
            linePhone.setVisibility(View.INVISIBLE);
            tvUserName.setTextColor(getResources().getColor(R.color.main_text_color));
            lineUserName.setVisibility(View.VISIBLE);
            etUsername.setHint("请输入您的用户名");
        }
    }


    /*微信登录*/

    private void loginVx() {
        // The auth request is sent only when VXUtil reports WeChat as installed; otherwise a toast
        // is shown.
        boolean wx = VXUtil.isWeixinAvilible(mContext);
        if (!wx) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            wxLogin();
        }
    }


    /**
     * Sends a WeChat SendAuth request with scope snsapi_userinfo and a fixed state string through
     * the app-wide mWxApi. The login continues only when onEvent passes a VXInfo code to
     * WeChatLogin.
     */
    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A grant resumes the device-id step; a refusal ends the login there, without a utoken.
        if (requestCode == 123) {
            // An empty grantResults array counts as a refusal. A grant calls getImei again, which
            // now passes its permission check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImei();
            } else {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                finish();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops VXInfo events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs for every VXInfo posted while the activity is registered, and each one starts a
     * new WeChat login request.
     */
    @Subscribe
    public void onEvent(VXInfo info) {
        WeChatLogin(info.getCode());
    }

    private void WeChatLogin(String code) {
        // The same lazy dialog handling as Login: the first call constructs the dialog, and later
        // calls show it.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("code", code);
        OkGoUtil.post(mContext, WebSite.WECHAT_LOGIN, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginInfo info = new Gson().fromJson(s, LoginInfo.class);
                data = info.getData();
                // A bindmobile of 1 means the account still needs a phone number. The result is
                // kept in the data field, and its token goes to VxBindPhoneActivity under request
                // code 123, which is matched in onActivityResult. Any other value follows the same
                // success path as password login.
                if (data.getBindmobile() == 1) {
                    if (loadDialog.isShow()) {
                        loadDialog.dismiss();
                    }
                    Intent intent = new Intent(mContext, VxBindPhoneActivity.class);
                    intent.putExtra("token", data.getToken());
                    startActivityForResult(intent, 123);
                } else {
                    SpConfig.getInstance(mContext).saveUserInfo(data);
                    ShowToast(mContext, "登录成功");
                    EventBus.getDefault().post(new LoginInfo());
                    getImei();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onException(String errStr) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 123 completes the WeChat login. It saves the field
        // this.data, not the Intent parameter of the same name, then continues like a normal
        // login. Any other result leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                SpConfig.getInstance(mContext).saveUserInfo(this.data);
                ShowToast(mContext, "登录成功");
                EventBus.getDefault().post(new LoginInfo());
                getImei();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
