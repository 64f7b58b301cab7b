/*
 * Shows one task's details, loaded from the server using the id and type passed in the launch
 * extras, and lets the user open the task's link or go on to submit it. getData posts a request
 * and its callback parses the JSON with Gson, fills the header, reward, dates, notice and
 * remaining count, and renders the task's HTML explanation in the WebView through getHtmlData. The
 * task field stays null until that load succeeds, and the go button does nothing until then. Once
 * loaded, the go button checks the remaining count and then both fetches the task link and logs
 * participation. loadDialog is shared by the two loading requests.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.TaskDetailsAddressInfo;
import com.pellatro.moa.millionsofallies.entity.TaskDetailsBean;
import com.pellatro.moa.millionsofallies.entity.TaskDetailsInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.MyImageLoader;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvGold, tvTopTitle, tvEndTime, tvMessage, tvShTime, tvId, tvType,tvTiShi, tvLc, tvNum;
    private TextView tvTopGold;
    private ImageView ivLogo, ivTop, iv;
    private WebView mWebView;
    private Context mContext;
    /**
     * dialog is a full-screen image dialog closed by tapping its image; numDialog is rebuilt on
     * every showNumDialog call.
     */
    private Dialog dialog, numDialog;
    /**
     * Null until getData succeeds; onClick's go case returns early while it is null, and saveData
     * reads the picture URL from it.
     */
    private TaskDetailsBean task;
    private PopupWindow popupWindow;
    /**
     * Written by saveData just before it is sent; it is not read anywhere else.
     */
    private int business_type;
    /**
     * id and type come from the launch extras and go into every request; with no extras id stays
     * null and type stays 0.
     */
    private String id;
    /**
     * Created lazily by whichever request runs first; every callback dismisses it only when isShow
     * reports it visible.
     */
    private DialogUtil loadDialog;
    private int type;

    /**
     * Views are bound before initData starts the request, because the request callback writes into
     * those views.
     */
    @Override
    public void init() {
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvType = findViewById(R.id.tv_type);
        tvShTime = findViewById(R.id.tv_sh_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        ivLogo = findViewById(R.id.iv_logo);
        tvGold = findViewById(R.id.tv_gold);
        ivTop = findViewById(R.id.iv_top);
        tvId = findViewById(R.id.tv_id);
        tvTiShi = findViewById(R.id.tv_tieshi);
        tvLc = findViewById(R.id.tv_lc);
        tvTopTitle = findViewById(R.id.tv_top_title);
        tvMessage = findViewById(R.id.tv_time);
        tvTopGold = findViewById(R.id.tv_top_gold);
        mWebView = findViewById(R.id.webview);
        tvNum = findViewById(R.id.tv_num);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.transparent);
        // On API 23 and above the layout extends under the status bar, and the light-status-bar
        // flag switches its icons to a dark colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the request still goes out, with a null id and type "0".
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type", 0);
        }
        initWebView();
        ShowDialog();
        getData();
    }
    private void initWebView(){
        WebSettings webSettings=mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * Wraps a body fragment in a page whose viewport and CSS scale images to the screen width and
     * remove margins, so "<p>x</p>" becomes "<html><head>…</head><body><p>x</p></body></html>";
     * the body is inserted as-is, with no escaping.
     */
    private String getHtmlData(String body) {

        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>" + "img{max-width: 100%; width:100%; height:auto;}" + "*{margin:0px;}" + "</style>" +
                "</head>";


        String html = "<html>" + head + "<body>" + body + "</body></html>";

        return html;
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    /**
     * The first call only creates loadDialog; later calls show the existing one again.
     */
    private void getData() {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        // Starts from OkGoUtil's shared parameters and adds the id and the type as text, so type 4
        // is sent as "4".
        HashMap<String, String> m = OkGoUtil.getMap();
        m.put("id", id);
        m.put("type", type + "");
        OkGoUtil.post(mContext, WebSite.GET_TASK_DETAILS, m, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("taskDetail", s);

                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                TaskDetailsInfo taskDetailsInfo = new Gson().fromJson(s, TaskDetailsInfo.class);
                // A missing data object leaves every view at its layout default and task null.
                if (taskDetailsInfo != null && taskDetailsInfo.getData() != null) {
                    task = taskDetailsInfo.getData().getTask();
                    tvTitle.setText(task.getTitle());
                    tvTopTitle.setText(task.getTitle());
                    tvMessage.setText("审核时间：" + task.getChecktime());
                    tvTopGold.setText("+" + task.getGold() + " 金币");
                    tvShTime.setText(task.getChecktime());
                    //结束时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // Endtime is in seconds, so it is multiplied by 1000 for Date; 86400 becomes
                    // 86,400,000 ms, one day after the epoch, formatted as a date in the device's
                    // default time zone.
                    String endDate = formatter.format(new Date(task.getEndtime() * 1000L));
                    tvEndTime.setText(endDate);
                    // The top image is loaded only when the picture URL is non-empty.
                    if (!task.getPic().equals(""))
                        ImageLoader.getInstance().displayImage(task.getPic(), ivTop, MyImageLoader.getInstance().getOption());
                    tvGold.setText("" + task.getGold());
                    // The ID line shows the logged-in user's id from SpConfig, not the task id.
                    tvId.setText("ID：" + SpConfig.getInstance(mContext).getUserInfo().getUserid());
                    // Visibility is changed only when a notice exists; the notice text is parsed
                    // as HTML.
                    if(!TextUtils.isEmpty(task.getNotice())) {
                        tvTiShi.setVisibility(View.VISIBLE);
                        tvTiShi.setText(Html.fromHtml(task.getNotice()));
                    }
                    // The explanation is loaded as a string with a fixed base URL, so relative
                    // links and images resolve against that host.
                    mWebView.loadDataWithBaseURL("http://avatar.csdn.net",getHtmlData(task.getExplain()),"text/html","UTF-8", null);
                    // An audit value of 1 picks the first label; any other value picks the second.
                    if (task.getAudit() == 1)
                        tvType.setText("自动审核");
                    else
                        tvType.setText("手动审核");

                    // An empty count leaves tvNum unchanged; text containing the marker string is
                    // shown as-is; a number of 0 or less opens the quota dialog and shows "0", so
                    // "-3" displays "0" while "5" displays "5".
                    if (!TextUtils.isEmpty(task.getNum())) {
                        String s1 = task.getNum();
                        if(!s1.contains("不限")){
                            if(Integer.parseInt(s1) <= 0){
                                showNumDialog();
                                tvNum.setText("0");
                            }else {
                                tvNum.setText(s1);
                            }
                        }else {
                            tvNum.setText(s1);
                        }
                    }
                }
            }

            @Override
            public void onException(String s) {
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

    public void ShowDialog() {
        dialog = new Dialog(mContext, R.style.DialgStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_img, null);
        iv = view.findViewById(R.id.iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showNumDialog() {
        numDialog = new Dialog(mContext, R.style.DialgStyle);
        numDialog.setCancelable(true);
        Window window = numDialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_num, null);
        view.findViewById(R.id.iv_dissmss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog.dismiss();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        numDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id for the three views registered in initListener.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_go:
                // details not loaded yet
                if(task == null) return;
                // Applies the same count rules as getData, so an empty count or the marker string
                // lets the user continue.
                String s = task.getNum();
                // An empty quota sets no limit, as on the details screen.
                if(!TextUtils.isEmpty(s) && !s.contains("不限")){
                    // A count of "0" only shows the dialog; no link is fetched and nothing is
                    // logged.
                    if(Integer.parseInt(s) <= 0){
                        showNumDialog();
                    }else {
                        // Both requests start back to back; saveData does not wait for the link
                        // request's result.
                        getTaskAddress();
                        saveData();
                    }
                }else {
                    getTaskAddress();
                    saveData();
                }
                break;
            case R.id.tv_commit:
                // The title comes from tvTitle, so before the details load the next screen
                // receives the layout's default text.
                Intent it = new Intent(mContext, TaskDetailsCommitActivity.class);
                it.putExtra("name", tvTitle.getText().toString());
                it.putExtra("id", id);
                it.putExtra("type", type);
                startActivity(it);
                break;
        }
    }

    /**
     * Same lazy-create-or-show rule for loadDialog as in getData.
     */
    private void getTaskAddress() {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> m = OkGoUtil.getMap();
        m.put("id", id);
        m.put("type", type + "");
        OkGoUtil.post(mContext, WebSite.GET_TASK_LINK, m, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                TaskDetailsAddressInfo address = new Gson().fromJson(s, TaskDetailsAddressInfo.class);
                // An unparsable or empty data object is ignored silently, with only the loading
                // dialog dismissed.
                if (address != null && address.getData() != null) {
                    // The link field holds the URL to open for the task.
                    String m = address.getData().getM();
                    if (m != null && !m.equals("")) {
                        // ACTION_VIEW lets the system choose which installed app handles the URL;
                        // an empty or null link shows a toast instead.
                        Uri uri = Uri.parse(m);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        ShowToast(mContext, "暂无直达链接");
                    }
                }
            }

            @Override
            public void onException(String s) {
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

    /**
     * Maps the screen type to the logged business type: type 4 logs 7 and any other type logs 2.
     */
    private void saveData() {
        if (type == 4) {
            business_type = 7;
        } else {
            business_type = 2;
        }
        HashMap<String, String> m = OkGoUtil.getMap();
        m.put("task_id", id);
        m.put("task_name", tvTitle.getText().toString());
        m.put("business_type", "" + business_type);
        // The device type is always sent as "1".
        m.put("device_type", "1");
        // This needs task to be non-null, which holds because onClick returns early until the
        // details have loaded.
        m.put("img", task.getPic());
        // All three callbacks are empty, so whether the log succeeds never changes the screen.
        OkGoUtil.post(mContext, WebSite.SAVE_PARTAKE_LOG, m, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onException(String s) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }


        });
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_details;
    }
}
