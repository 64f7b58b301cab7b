/*
 * Shows one paged list of tasks, fetched ten at a time and filtered by an optional category id and
 * a type. A call to setTagId or a pull to refresh resets to page 1 and loads. Scrolling to the
 * bottom adds a loading footer; after a one-second wait on a background thread, the page number
 * goes up and a message posted to a Handler fetches the next page. The isFinish flag controls
 * paging: it is cleared when a scroll load starts or a page comes back empty, and set again by a
 * non-empty page, a refresh or setTagId. Tapping a task sends signed-out users to login; otherwise
 * the token is checked first and the task details open on success.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.activity.TaskDetailsActivity;
import com.pellatro.moa.millionsofallies.adapter.TaskAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TaskTabFragment extends Fragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View alNoData;
    private DialogUtil loadDialog;
    private View footerView;
    private View footerView_noData;
    /**
     * True while another page may be requested. The scroll listener starts a load only when this
     * is true, so repeated scroll events at the bottom start one load.
     */
    private boolean isFinish = true;
    private Context mContext;
    /**
     * Static, so every instance shares it, and it holds the value from the most recent newInstance
     * call.
     */
    private static int mPageCount;
    /**
     * Page number sent as "page", starting at 1. Page 1 replaces the list and higher pages append
     * to it.
     */
    private int p = 1;
    private ListView mListView;
    private ArrayList<GameListInfo.GameListData> mTaskData;
    private TaskAdapter adapter;
    /**
     * Sent with every request; TaskFragment passes 0 for its first tab.
     */
    private int type = 0;
    /**
     * An empty value means no "cate" parameter is sent, so the request is not limited to a
     * category.
     */
    private String TagId="";
    /**
     * Runs on the Handler's looper thread, so a fetch triggered from the background thread in
     * onScroll can still touch views. Returning false also lets the Handler's own handleMessage
     * run.
     */
    private Handler.Callback callback=new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getTaskListData();
            return false;
        }
    };

    /* 子线程不能UI操作，只能handle发送消息，让callback执行UI操作 */
    Handler handler = new Handler(callback);

    public static TaskTabFragment newInstance(int mPageCount) {
        TaskTabFragment.mPageCount = mPageCount;
        TaskTabFragment fragment = new TaskTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_tab, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // initView must run first, because initData uses mListView and the footer inflated there.
        initView(view);
        initData();
        initListener(view);
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.listview);
        footerView_noData = View.inflate(mContext, R.layout.view_no_data, null);
        mSwipeRefreshLayout = view.findViewById(R.id.al_refresh);
        alNoData = view.findViewById(R.id.al_no_data);
    }

    private void initData() {
        footerView = View.inflate(mContext, R.layout.xlistview_footer, null);
        mTaskData = new ArrayList<>();
        adapter = new TaskAdapter(mContext, mTaskData,type);
        // Adding both footers before setAdapter makes the ListView wrap the adapter for footers.
        // On older Android releases, footers added later work only if that wrapping already
        // exists, so they are removed right away and added again as needed.
        mListView.addFooterView(footerView);
        mListView.addFooterView(footerView_noData);
        mListView.setAdapter(adapter);
        mListView.removeFooterView(footerView);
        mListView.removeFooterView(footerView_noData);
    }

    /**
     * 获取任务列表
     */
    public void getTaskListData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("page", "" + p);
        map.put("size", "10");
        map.put("type",type+"");
        if (!TagId.equals(""))
            map.put("cate",TagId);
        String url = WebSite.GET_TASK_LIST;

        OkGoUtil.get(mContext, url, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Clearing only on page 1 means a refresh or a new tag replaces the rows, while
                // later pages append to them.
                if (p == 1) {
                    mTaskData.clear();
                }
                // Removes the loading footer and any end-of-list footer before new rows arrive;
                // the end footer is added again below if this page is empty.
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footerView);
                    mListView.removeFooterView(footerView_noData);
                }
                GameListInfo gameListInfo = new Gson().fromJson(result, GameListInfo.class);
                // When data is null, only the refresh spinner changes and isFinish keeps its
                // value. After a scroll-started load it stays false until a refresh or setTagId.
                if (gameListInfo.getData() != null) {
                    ArrayList<GameListInfo.GameListData> gameList = gameListInfo.getData();
                    mTaskData.addAll(gameList);
                    adapter.notifyDataSetChanged();
                    if (p == 1) {
                        // Page 1 is fresh content, so the list goes back to the top.
                        mListView.smoothScrollToPosition(0);
                    }
                    if (gameList.size() != 0) {//是否还有数据可加载
                        isFinish = true;//可以加载更多
                        alNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page stops paging. On page 1 there are no tasks at all, so the
                        // empty view replaces the list. On a later page the end footer is shown
                        // under the existing rows.
                        isFinish = false;//不能加载更多
                        if (p != 1) {
                            mListView.addFooterView(footerView_noData);
                        } else {
                            // Hidden until a later page with data shows the list again.
                            alNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(String result) {
                // The page number is not rolled back and isFinish keeps its value, so a failed
                // scroll load leaves paging off until a refresh or setTagId.
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footerView);
                    mListView.removeFooterView(footerView_noData);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footerView);
                    mListView.removeFooterView(footerView_noData);
                }
                // Same cleanup as onException; the list contents are left as they were.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListener(View view) {


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当ListView滑到顶端，将下拉刷新使能
                if (firstVisibleItem == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                // The last row is visible when the first visible index plus the visible count
                // reaches the total, which includes footers. For example, 4 + 6 = 10 with 10 rows.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isFinish) {
                    // Requiring more than five rows stops a short first page, or an empty list
                    // where both sides are 0, from starting a page load.
                    if (totalItemCount > 5) {
                        // Cleared before the thread starts, so later scroll events at the bottom
                        // do not start a second load.
                        isFinish = false;
                        mListView.addFooterView(footerView); //添加尾部视图,让滚动条有更多的数据可以刷新
                        //这里UI线程无法执行耗时的操作，所以自己创建了子线程进行数据的获取，当获取到数据之后，通知ui线程刷新UI
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // After the pause the page number is raised on this thread,
                                    // and the fetch is handed to the Handler so the request starts
                                    // from the Handler's thread.
                                    Thread.sleep(1000);
                                    p++;
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击的是尾部视图，不是任务项
                if (position >= mTaskData.size()) {
                    return;
                }
                // Missing user info, a null token or an empty token all count as signed out, and
                // the login screen opens instead of the task.
                if (SpConfig.getInstance(mContext).getUserInfo()==null||SpConfig.getInstance(mContext).getUserInfo().getToken()==null||SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The position is a task row here, because footer taps returned above.
                    checkToken(position);
                }

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh turns paging back on and restarts at page 1; the rows are replaced
                // when the reply arrives.
                isFinish = true;
                p = 1;
                getTaskListData();

            }
        });

    }

    /**
     * 检查Token
     *
     */
    public void checkToken(final int position) {
        // The first call only creates the dialog without showing it; later calls show it.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        // The item is taken at the tap, so a refresh before the reply still opens the tapped task.
        final GameListInfo.GameListData item = mTaskData.get(position);
        HashMap<String, String> map = OkGoUtil.getMap();
        // Failure only closes the dialog, so the details screen opens only after a successful
        // token check.
        OkGoUtil.post(mContext, WebSite.TOKEN_CHECK, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                // The details screen receives the id as a string extra under "id" and the type
                // under "type".
                intent.putExtra("id", "" + item.getId());
                intent.putExtra("type",item.getType());
                startActivity(intent);
            }

            @Override
            public void onException(String result) {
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
     * Called by TaskFragment when a tab is selected. It resets paging to page 1, stores the filter
     * and reloads at once. Its reply updates the list and refresh views, which initView sets up.
     */
    public void setTagId(String tagId,int type){
        isFinish = true;
        p = 1;
        this.TagId=tagId;
        this.type=type;
        getTaskListData();
    }
}
