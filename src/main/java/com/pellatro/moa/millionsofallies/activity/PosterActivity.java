/*
 * Shows the promotion poster. On open it requests the poster data, and on success it loads the
 * returned image URL into the image view. Back closes the screen; failed requests only close the
 * loading dialog.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.PosterInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.GlideUtils;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推广海报
 */
public class PosterActivity extends BaseActivity {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivPoster;
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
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
        ivPoster = findViewById(R.id.iv_poster);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        tvTitle.setText("推广海报");
        getData();
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        // Constructs the dialog helper for this one request; each callback closes it only if it is
        // still showing.
        loadDialog = new DialogUtil(mContext);
        // The request posts only the base map from OkGoUtil.getMap, with no screen-specific
        // parameters.
        OkGoUtil.post(mContext, WebSite.GET_POSTER_DATA, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // The response is read as PosterInfo. When its data is null, the image view is
                // left as the layout set it.
                PosterInfo info = new Gson().fromJson(json, PosterInfo.class);
                if (info.getData() != null) {
                    GlideUtils.loadImageView(mContext, info.getData().getImg(), ivPoster);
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
