/*
 * Keeps a search history of at most five entries in SharedPreferences as one "|"-joined string
 * under the key "search_history". It mirrors that history into mList, which feeds a flow layout of
 * tags, and runs a two-step search. init builds the views, then initData checks permissions, reads
 * the device ID when every permission is granted, loads the history and builds the adapter;
 * initListener then wires clicks and the keyboard. checkSearch is the common entry for a search:
 * it rewrites the stored history, reloads mList from it and calls Search. Search's success calls
 * searchJwxAndPcdd, whose success opens SearchDetailsActivity with both response bodies. The
 * isCanDelete flag switches a tag tap between deleting that entry and searching it again.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.cy.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.GameApiInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private FlowLayoutScrollView mFlowLayout;
    private ImageView ivDelete;
    private View alDelete;
    private EditText etSearch;
    private TextView tvCancle;
    private ImageView ivQingChu;
    private FlowLayoutAdapter<String> flowLayoutAdapter;
    /**
     * Read by the adapter on every bind and every tag tap; onClick sets it for the delete and
     * tv_no_delete buttons, and each change needs notifyDataSetChanged so the bound tags pick it
     * up.
     */
    private boolean isCanDelete = false;
    private SharedPreferences sp;
    /**
     * The adapter is built on this exact list instance, so every edit clears and refills it in
     * place and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<String> mList;
    /**
     * Set only in initPermission's all-granted branch; otherwise it stays null and is sent that
     * way as DeviceId in searchJwxAndPcdd.
     */
    private String imei;
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
    };
    /**
     * Refilled on each initPermission call with the permissions not yet granted; only its size is
     * used to decide whether to request.
     */
    private List<String> mPermissionList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mFlowLayout = findViewById(R.id.flowlayout);
        ivDelete = findViewById(R.id.delete);
        alDelete = findViewById(R.id.al_delete);
        etSearch = findViewById(R.id.et_search);
        tvCancle = findViewById(R.id.tv_cancle);
        ivQingChu = findViewById(R.id.iv_qingchu);

        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
        // The light status bar flag exists from API 23 on, hence the version check; the fullscreen
        // layout flag lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Reads the device ID only when every permission in the array is already granted; if any is
     * missing it requests permissions instead, and imei is left unset for this run.
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断是否还有未通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The whole array is requested, not just the denied entries collected in
            // mPermissionList.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            //说明权限都已经通过
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
            //获取IMEI号

            imei = tm.getDeviceId();// Requires READ_PHONE_STATE
        }
    }

    /**
     * initPermission runs first so imei is known, when available, before any search can be
     * started.
     */
    private void initData() {
        initPermission();

        sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // An empty default means "no history".
        String select = sp.getString("search_history", "");

        // split takes a regex, so the pipe must be escaped; trailing empty pieces are dropped, so
        // "a|b|" gives ["a", "b"], while "" gives [""].
        String[] arr = select.split("\\|");

        mList = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            // Skipping blank pieces turns the [""] of an empty store into an empty list instead of
            // one blank tag.
            if (!arr[i].trim().equals("")) {
                mList.add(arr[i]);
            }
        }

        flowLayoutAdapter = new FlowLayoutAdapter<String>(mList) {
            @Override
            public void bindDataToView(ViewHolder holder, int pos, String item) {

                holder.setText(R.id.tv, item);
                // In delete mode every tag shows its delete icon; otherwise the icon is removed
                // from layout.
                if (isCanDelete) {
                    holder.setViewVisible(R.id.iv_delete);
                } else {
                    holder.setViewGone(R.id.iv_delete);
                }
            }

            @Override
            public void onItemClick(int pos, String item) {
                // Delete mode rebuilds both mList and the stored string from the preference,
                // skipping index pos, so it relies on the stored order matching the shown order.
                // Example: stored "a|b|c", pos 1 gives mList [a, c] and stored "a|c|"; the
                // trailing "|" is dropped again by the next split.
                if (isCanDelete) {
                    String select = sp.getString("search_history", "");
                    String[] arrs = select.split("\\|");
                    mList.clear();
                    String values = "";
                    for (int i = 0; i < arrs.length; i++) {
                        if (i != pos) {
                            mList.add(arrs[i]);
                            values = values + arrs[i] + "|";
                        }
                    }
                    values = values.substring(0, values.length());
                    sp.edit().putString("search_history", values).commit();
                    flowLayoutAdapter.notifyDataSetChanged();
                } else {
                    // Outside delete mode a tap fills the field, puts the caret at the end and
                    // searches as if typed, which also moves the tag to the front of the history.
                    etSearch.setText(item);
                    etSearch.setSelection(item.length());
                    checkSearch();
                }
            }

            @Override
            public int getItemLayoutID(int pos, String item) {
                return R.layout.item_search;
            }
        };
        mFlowLayout.setAdapter(flowLayoutAdapter);
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        findViewById(R.id.tv_no_delete).setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        findViewById(R.id.tv_all_delete).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        ivQingChu.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key; returning
                // true consumes the event so the editor does no default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    checkSearch();
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while it updates the clear icon and re-attaches
                // afterwards; the icon shows only while the field has text.
                etSearch.removeTextChangedListener(this);
                if (etSearch.getText().toString().length() > 0) {
                    ivQingChu.setVisibility(View.VISIBLE);
                } else {
                    ivQingChu.setVisibility(View.GONE);
                }
                etSearch.addTextChangedListener(this);
            }
        });
    }

    //任务搜索
    private void Search() {
        // Posts the trimmed query to WebSite.SEARCH; the exception and error callbacks do nothing,
        // so only a successful response leads on to the second search.
        HashMap<String, String> params = OkGoUtil.getMap();
        params.put("search", etSearch.getText().toString().trim());
        params.put("type", "3");
        OkGoUtil.post(mContext, WebSite.SEARCH, params, true, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                searchJwxAndPcdd(data);
            }

            @Override
            public void onException(String message) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 第三方游戏搜索接口
     */
    public void searchJwxAndPcdd(final String data) {
        // Both IDs default to "", so without stored user info uid is just "A"; with buyer ID "12"
        // and user ID "34" it is "12A34".
        String userId = "";
        String buyerId = "";
        if (SpConfig.getInstance(mContext) != null) {
            if (SpConfig.getInstance(mContext).getUserInfo() != null) {
                userId = SpConfig.getInstance(mContext).getUserInfo().getUserid();
                buyerId = SpConfig.getInstance(mContext).getUserInfo().getBuyuserid();
            }
        }
        String uid = buyerId + "A" + userId;

        HashMap<String, String> params = OkGoUtil.getMap();

        params.put("DeviceType", "4");
        params.put("DeviceId", imei);
        params.put("UserId", uid);
        params.put("Name", etSearch.getText().toString().trim());

        // Each map entry is added to the GET as a query parameter.
        GetRequest request = OkGo.get("https://gameapi.example/Api/Game/GetGames");
        if (params != null) {
            for (String k : params.keySet()) {
                request.params(k, params.get(k));  //这里统一添加公共参数
            }
        }

        // With this cache mode a failed network request falls back to a cached response for the
        // same request if one exists; otherwise onError runs.
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//请求失败时读取缓存
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both raw JSON bodies go to the details screen, the first search as
                        // "data" and this one as "data2", and that screen parses them.
                        Intent intent = new Intent(mContext, SearchDetailsActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("data2", s);
                        startActivity(intent);
                        Gson gson = new Gson();
                        GameApiInfo gameInfo = gson.fromJson(s, GameApiInfo.class);
                        if (gameInfo != null && gameInfo.getData() != null && gameInfo.getData().size() > 0) {
                            gameInfo.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Shown when the second request fails and no cached response is available.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.get_message_fail) + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void checkSearch() {
        // The trimmed text is both the stored history entry and, in Search and searchJwxAndPcdd,
        // the query sent.
        String value = etSearch.getText().toString().trim();
        if (value.equals("")) {
            ShowToast(mContext, "请输入搜索内容");
        } else {
            String select = sp.getString("search_history", "");
            String[] arrs = select.split("\\|");
            if (arrs.length == 0) {
                sp.edit().putString("search_history", etSearch.getText().toString().trim()).commit();
            } else if (arrs.length == 5) {
                String values = value;
                if (java.util.Arrays.asList(arrs).contains(value)) {
                    for (int i = 0; i < arrs.length; i++) {
                        if (!value.equals(arrs[i])) {
                            values = values + "|" + arrs[i];
                        }
                    }
                    sp.edit().putString("search_history", values).commit();
                } else {
                    for (int i = 0; i < 4; i++) {
                        values = values + "|" + arrs[i];
                    }
                    sp.edit().putString("search_history", values).commit();
                }
            } else {
                // contains tests a substring of the whole joined string, so "ab" against "abc|x"
                // takes this branch; the loop then drops only exact matches, giving "ab|abc|x".
                if (select.contains(value)) {
                    String values = value;
                    for (int i = 0; i < arrs.length; i++) {
                        if (!value.equals(arrs[i])) {
                            values = values + "|" + arrs[i];
                        }
                    }
                    sp.edit().putString("search_history", values).commit();
                } else {
                    // Prepends the new value; with an empty store "" this gives "abc|" for a first
                    // search of "abc".
                    sp.edit().putString("search_history", etSearch.getText().toString().trim() + "|" + select).commit();
                }

            }
            // Reloads the shown tags from what was just stored; split drops the trailing empty
            // piece, so no blank tag appears.
            mList.clear();
            String select2 = sp.getString("search_history", "");
            String[] arrs2 = select2.split("\\|");
            for (int j = 0; j < arrs2.length; j++) {
                mList.add(arrs2[j]);
            }
            flowLayoutAdapter.notifyDataSetChanged();
            // The network search runs only after the history has been saved and redrawn.
            Search();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.delete:
                // INVISIBLE keeps the trash icon's space while the al_delete bar is shown, and the
                // rebind reveals each tag's delete icon.
                ivDelete.setVisibility(View.INVISIBLE);
                alDelete.setVisibility(View.VISIBLE);
                isCanDelete = true;
                flowLayoutAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_no_delete:
                ivDelete.setVisibility(View.VISIBLE);
                alDelete.setVisibility(View.GONE);
                isCanDelete = false;
                flowLayoutAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_delete:
                // Clears both the store and the list but leaves delete mode as it was.
                sp.edit().putString("search_history", "").commit();
                mList.clear();
                flowLayoutAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancle:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.iv_qingchu:
                // Emptying the field fires the text watcher, which hides this clear icon again.
                etSearch.setText("");
                break;
            case R.id.iv_search:
                checkSearch();
                break;
        }
    }


}
