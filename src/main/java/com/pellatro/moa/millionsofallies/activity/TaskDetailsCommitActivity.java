/*
 * Collects a user's submission for one task, identified by the "id", "name" and "type" intent
 * extras. On start it fetches the task's text fields and its required screenshot count, then
 * builds one input row per field and one picture slot per screenshot. choosePic records which slot
 * is being filled and opens the image picker. onActivityResult then shows the chosen bitmap and
 * stores it as Base64 under that slot. On submit, with screenshots required, the images are
 * uploaded first and the returned image reference is passed to sendData; with none, sendData is
 * called directly with an empty image. All requests share one loading dialog, and a confirmation
 * dialog guards leaving the screen.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.TaskCommitAdapter;
import com.pellatro.moa.millionsofallies.adapter.TaskSubmitPicAdapter;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.BaseInfo;
import com.pellatro.moa.millionsofallies.entity.ImgInfo;
import com.pellatro.moa.millionsofallies.entity.TaskCommitBean;
import com.pellatro.moa.millionsofallies.entity.TaskCommitInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.BitmapUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.util.StringUtil;
import com.pellatro.moa.millionsofallies.widght.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailsCommitActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private MyListView mListView;
    private MyListView mPicListView;
    private String id, name;
    private int type, pic;
    private TextView tvTitle, tvGameName;
    /**
     * Exit confirmation dialog, built once in showDialog during initData, so the back arrow and
     * the back key can show it at any later point.
     */
    private Dialog dialog;
    private ArrayList<TaskCommitBean> mData;
    private TaskCommitAdapter adapter;
    private DialogUtil loadDialog;
    /**
     * Request code that lets onActivityResult tell picker results apart from other activity
     * results.
     */
    private final int REQUEST_CODE_PIC = 999;
    /**
     * Base64 image per picture slot, keyed by slot position, so re-picking a slot replaces its
     * entry rather than adding one.
     */
    private Map<Integer, String> mPicBase64Map;
    private TaskSubmitPicAdapter mPicAdapter;
    /**
     * Slot index saved by choosePic and read when the picker result arrives.
     */
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_details_commit;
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
        tvGameName = findViewById(R.id.tv_game_name);
        mListView = findViewById(R.id.lv);
        mPicListView = findViewById(R.id.lv_pic);

        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            name = bundle.getString("name");
            // A missing "type" defaults to 0 and is sent as the string "0".
            type = bundle.getInt("type", 0);
        }
        tvTitle.setText("提交数据");
        tvGameName.setText(name);

        mPicBase64Map = new HashMap<>();

        mData = new ArrayList<>();
        adapter = new TaskCommitAdapter(mContext, mData);
        mListView.setAdapter(adapter);

        // Builds the exit dialog here so dialog is non-null before any back press can reach
        // onBackPressed or onClick.
        showDialog();

        getData();

    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Creates the shared loading dialog on first use; on later calls the existing instance is
        // shown again.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("id", id);
        map.put("type", type + "");
        OkGoUtil.post(mContext, WebSite.GET_SUB_TYPE, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                TaskCommitInfo info = new Gson().fromJson(s, TaskCommitInfo.class);
                if (info != null && info.getData() != null) {
                    TaskCommitInfo.TaskCommitData data = info.getData();
                    ArrayList<TaskCommitBean> subData = data.getSubData();
                    // Server fields are appended to mData; row i of the list shows mData entry i,
                    // which the submit handler relies on.
                    mData.addAll(subData);
                    adapter.notifyDataSetChanged();
                    // pic is the required screenshot count, and the picture adapter is built with
                    // that many slots.
                    pic = data.getPic();

                    mPicAdapter = new TaskSubmitPicAdapter(mContext, pic);
                    mPicListView.setAdapter(mPicAdapter);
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
     * Public entry point that stores the slot position before launching the picker, because the
     * result callback does not carry it.
     */
    public void choosePic(int position) {
        mPosition = position;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PIC);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                dialog.show();
                break;
            case R.id.btn_submit:
                EditText et;
                Map<String, String> map;
                final ArrayList<Map<String, String>> listData = new ArrayList<>();
                // Reads each row's EditText by child index and stops at the first empty field,
                // toasting its key, so nothing is sent until every field is filled.
                for (int i = 0; i < mData.size(); i++) {
                    map = new HashMap<>();
                    et = mListView.getChildAt(i).findViewById(R.id.et);
                    if (et.getText().toString().equals("")) {
                        ShowToast(mContext, "请输入" + mData.get(i).getKey());
                        return;
                    }
                    // Each field becomes a one-entry map from the field id to its text; for ids
                    // "5" and "7" the list serializes as [{"5":"a"},{"7":"b"}].
                    map.put(mData.get(i).getId(), et.getText().toString());
                    listData.add(map);
                }

                // Counts filled slots against the required number: with pic = 2 and one picture
                // chosen, 1 < 2 stops the submit with a toast.
                if (mPicBase64Map.size() < pic) {
                    ShowToast(mContext, "请选择截图");
                    return;
                }
                // With no screenshots required, the image upload is skipped and an empty image
                // value is sent.
                if (pic <= 0) {
                    if (loadDialog == null) {
                        loadDialog = new DialogUtil(mContext);
                    } else {
                        loadDialog.show();
                    }
                    sendData("", listData);
                } else {
                    ArrayList<String> bitmapList = new ArrayList<>();
                    // The Base64 strings are gathered in the map's iteration order, not
                    // necessarily by slot order.
                    for (Map.Entry<Integer, String> item : mPicBase64Map.entrySet()) {
                        bitmapList.add(item.getValue());
                    }
                    uploadImage(bitmapList, listData);
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(ArrayList<String> viewsBitmap, final ArrayList<Map<String, String>> dataArray) {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        final Gson gson = new Gson();
        HashMap<String, String> map = OkGoUtil.getMap();
        // The images travel as one JSON array of Base64 strings under the "img" parameter.
        map.put("img", gson.toJson(viewsBitmap));
        OkGoUtil.post(mContext, WebSite.SUB_TASK_IMG, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On success, the dialog stays up until sendData's reply dismisses it. A response
                // with no data closes it and shows the failure.
                ImgInfo info = gson.fromJson(s, ImgInfo.class);
                if (info != null && info.getData() != null) {
                    String img = info.getData().getImg();
                    sendData(img, dataArray);
                } else {
                    if (loadDialog.isShow()) {
                        loadDialog.dismiss();
                    }
                    ShowToast(mContext, mContext.getResources().getString(R.string.get_message_fail));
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
     * Final submit: sends the task id, the uploaded image reference (or ""), the field list as
     * JSON and the type. Success shows the server message and closes the screen; exceptions and
     * errors only close the loading dialog, so the user can retry.
     */
    private void sendData(String pic, ArrayList<Map<String, String>> dataArray) {
        final Gson gson = new Gson();
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("id", id);
        map.put("img", pic);
        map.put("data", gson.toJson(dataArray));
        map.put("type", type + "");
        OkGoUtil.post(mContext, WebSite.SUB_DATA, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                BaseInfo info = gson.fromJson(s, BaseInfo.class);
                ShowToast(mContext, info.getMsg());

                finish();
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

    public void showDialog() {
        // Not cancelable, so only its two buttons close it: cancel just dismisses it, while
        // confirm dismisses it and finishes the activity.
        dialog = new Dialog(mContext, R.style.DialgStyle);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_model, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Back is intercepted so leaving always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a picker that returns no Intent leaves the slot unchanged.
        if (requestCode == REQUEST_CODE_PIC) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // If decoding throws IOException, the stack trace is printed and neither the
                    // adapter nor the Base64 map changes for that slot.
                    Bitmap bitmap = BitmapUtil.getBitmapFormUri(TaskDetailsCommitActivity.this, uri);
                    if (bitmap != null) {
                        mPicAdapter.setBitmap(mPosition, bitmap);
                        String s = StringUtil.Bitmap2StrByBase64(bitmap);
                        mPicBase64Map.put(mPosition, s);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
