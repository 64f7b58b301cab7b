/*
 * Shows a cash withdrawal screen filled from the cached user record: Alipay account, real name,
 * and a money figure derived from the stored gold. The user taps the payout method row to select
 * it, then taps submit. check() gates the request on that selection. getData() then posts to the
 * withdrawal endpoint with a shared loading dialog. On success it broadcasts a MineRefreshInfo
 * event and closes; on failure it only closes the dialog.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.MineRefreshInfo;
import com.pellatro.moa.millionsofallies.entity.MineUserInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CashWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvAliUserName,tvAliName,tvMoney;
    private ImageView ivCheck;
    private  String money;
    private DialogUtil loadDialog;
    /**
     * Selection state of the only payout method row; it starts false, so submitting is refused
     * until the user has tapped the row an odd number of times.
     */
    private  boolean isCheck=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    public void init() {
        mContext=this;
        initView();
        initData();
        initListener();

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivCheck = findViewById(R.id.iv_check);
        tvAliUserName = findViewById(R.id.tv_ali_username);
        tvAliName = findViewById(R.id.tv_ali_name);
        tvMoney = findViewById(R.id.tv_money);
    }

    private void initData() {
        tvTitle.setText("提现");
        //从缓存中取用户的信息
        MineUserInfo.MineUserData.User  userInfo = SpConfig.getInstance(mContext).getUserInfo2();
        tvAliUserName.setText(userInfo.getAlipay());
        tvAliName.setText("姓名：" + userInfo.getRealname());
        String gold = userInfo.getGold();
        // A blank or "0" gold shows 0 without parsing. Any other value is parsed and
        // integer-divided by 1000, dropping the remainder: "2500" shows 2 and "999" shows 0.
        if (gold.equals("")||gold.equals("0")){
            tvMoney.setText("0");
        }else {
            tvMoney.setText(""+Integer.parseInt(gold)/1000);
        }
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
        //Android6.0 状态栏字体颜色灰色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.al_pay).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.al_pay:
                // The icon is set from the old value before the flag flips, so it always shows the
                // state the flag is about to take.
                if (!isCheck){
                    ivCheck.setImageResource(R.mipmap.withdrawalisselected);
                }else {
                    ivCheck.setImageResource(R.mipmap.withdrawalnotselected);
                }
                isCheck=!isCheck;
                break;
            case R.id.tv_tixian:
                if (check()) {
                    getData();
                }
                break;
        }
    }

    private final int REQUEST_CODE = 100;

    /**
     * Rejects a blank displayed amount first, then an unselected payout method, each with its own
     * toast; only when both pass does the request go out.
     */
    private boolean check() {
        if (tvMoney.getText().toString().trim().equals("")) {
            ShowToast(mContext,"请输入提现金额");
            return false;
        }
        if (!isCheck) {
            ShowToast(mContext,"请选择提现方式");
            return false;
        }
        return true;
    }

    private void getData() {
        // On the first call the dialog is only constructed and show() is not called here; later
        // calls reuse the same instance and show it. The callbacks below rely on this field being
        // non-null.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }

        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.post(mContext, WebSite.PUT_MONEY, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("CashWith",response.toString());
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                ShowToast(mContext,"提现成功");
                // 通知我的界面刷新
                EventBus.getDefault().post(new MineRefreshInfo());
                finish();
            }

            @Override
            public void onException(String msg) {
                // Failures only close the dialog, with no message, and the user stays on the
                // screen and can submit again.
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
