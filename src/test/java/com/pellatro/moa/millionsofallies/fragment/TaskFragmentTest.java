/*
 * Tests TaskFragment, whose tabs sit over a ViewPager of per-category pages, and the paged list of
 * TaskTabFragment, both hosted in a bare FragmentActivity. host attaches a fragment with
 * commitNow, so its view exists on return. page builds a getTaskList reply with count tasks of
 * type 4, numbered from from. rows counts list items through the HeaderViewListAdapter. list finds
 * a tab's page by the tag FragmentPagerAdapter gives it.
 */
package com.pellatro.moa.millionsofallies.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.activity.TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest extends TestSupport {
    private static final String LIST = "app-server.example/api/getTaskList";
    /**
     * Hosts the fragment under test. Activities started by taps are read from its shadow.
     */
    private FragmentActivity activity;

    private <T extends Fragment> T host(T fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so getView works as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String page(int from, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // Example: page(11, 5) yields ids 11 to 15, titled 任务11 to 任务15, and page(1, 0) yields
            // an empty data array.
            rows.append(i == from ? "" : ",").append("{\"id\":").append(i).append(",\"type\":4,\"title\":\"任务").append(i).append("\"}");
        }
        return "{\"code\":1,\"msg\":\"ok\",\"data\":[" + rows + "]}";
    }

    private static int rows(ListView list) {
        // Counts only the wrapped adapter, so header and footer views are excluded.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String sent(String key) {
        Map<String, String> params = StandInServer.lastParams(LIST);
        // Returns null when no list request has been seen.
        return params == null ? null : params.get(key);
    }

    private static ListView list(TaskFragment f, int tab) {
        Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab);
        // Returns null until the pager has created that page and its view.
        return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.listview);
    }

    /** Brings the last row into view, as a user scrolling to the end does. */
    private static void scrollToEnd(ListView list) {
        // setSelection alone does not place rows. measure and layout at 480 by 300 make the list
        // lay out up to its last row, as a real scroll would.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    @Test
    public void tabsComeFromTheCategoriesAndATabLoadsItsCategory() {
        TaskFragment f = host(TaskFragment.newInstance());
        TabLayout tabs = f.getView().findViewById(R.id.tab_layout);
        // The three tabs and the two rows on tab 0 come from the default replies.
        waitFor(() -> tabs.getTabCount() == 3 && list(f, 0) != null && rows(list(f, 0)) == 2);
        assertEquals("全部任务", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("下载", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        tabs.getTabAt(2).select();
        // Selecting tab 2 requests category 2 with type 2, starting at page 1.
        waitFor(() -> "2".equals(sent("cate")) && list(f, 2) != null && rows(list(f, 2)) == 2);
        assertEquals("2", sent("type"));
        assertEquals("1", sent("page"));
    }

    @Test
    public void anEmptyFirstPageThenGetDataWithTasksShowsTheListAgain() {
        StandInServer.reply(LIST, page(1, 0));
        TaskFragment f = host(TaskFragment.newInstance());
        // An empty first page hides the list and shows the no-data view two parents up.
        waitFor(() -> list(f, 0) != null && list(f, 0).getVisibility() == View.GONE);
        View noData = ((View) list(f, 0).getParent().getParent()).findViewById(R.id.al_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());

        ((TabLayout) f.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 makes category 1 the last sent cate.
        waitFor(() -> "1".equals(sent("cate")));
        StandInServer.reply(LIST, page(1, 3));
        // getData returns the pager to tab 0 and reloads it without a cate parameter. The
        // three-row reply then restores the list and hides the no-data view.
        f.getData();
        waitFor(() -> rows(list(f, 0)) == 3);
        assertEquals(0, ((ViewPager) f.getView().findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(null, sent("cate"));
        assertEquals(View.VISIBLE, list(f, 0).getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilAnEmptyPage() {
        StandInServer.reply(LIST, page(1, 10));
        TaskTabFragment f = host(TaskTabFragment.newInstance(0));
        // setTagId with category 3 starts the first load of this standalone page.
        f.setTagId("3", 1);
        ListView list = f.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list) == 10);
        assertEquals("3", sent("cate"));
        // Pages are requested 10 rows at a time.
        assertEquals("10", sent("size"));

        StandInServer.reply(LIST, page(11, 5));
        scrollToEnd(list);
        // Reaching the end requests page 2 and appends its five rows after the first ten.
        waitFor(() -> rows(list) == 15);
        assertEquals("2", sent("page"));
        // Row 14, the last one, holds the last task of the second page.
        assertEquals("任务15", ((TextView) list.getAdapter().getView(14, null, list).findViewById(R.id.tv_title)).getText().toString());

        StandInServer.reply(LIST, page(1, 0));
        scrollToEnd(list);
        // An empty page 3 adds a single footer and keeps the 15 rows.
        waitFor(() -> "3".equals(sent("page")) && list.getFooterViewsCount() == 1);
        // Scrolling to the end again does not add a second footer.
        scrollToEnd(list);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(15, rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aTapOpensLoginWhenLoggedOutAndTheDetailsAfterTheTokenCheck() {
        TaskTabFragment f = host(TaskTabFragment.newInstance(0));
        f.setTagId("", 0);
        ListView list = f.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list) == 2);
        // With no token stored, tapping a row opens LoginActivity.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login("tk");
        // With a token stored, the tap first calls tokenCheck and opens the details only after the
        // reply, so the intent is polled for.
        list.performItemClick(null, 1, 1);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TaskDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        // Row 1 passes task id 12 as a string and type 2 as an int.
        assertEquals("12", next[0].getStringExtra("id"));
        assertEquals(2, next[0].getIntExtra("type", -1));
        assertEquals("tk", StandInServer.lastParams("app-server.example/api/tokenCheck").get("token"));
    }
}
