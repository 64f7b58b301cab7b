/*
 * Exercises SearchActivity's saved search history and its hand-off to SearchDetailsActivity under
 * Robolectric. start writes the history string into the search_history preferences before the
 * activity is built, so the screen reads it on creation. stored reads that string back, and items
 * and shown read the rendered entries. search types a term and clicks the search icon. next polls
 * for a started intent, because the results screen opens only after the network replies. The
 * history is a pipe-separated string with the newest entry first.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends TestSupport {
    /**
     * Set by start, and read by every other helper, so each test must call start first.
     */
    private SearchActivity activity;

    private SearchActivity start(String history) {
        // commit writes synchronously, so the value is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("search_history", history).commit();
        return activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private String stored() {
        return activity.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("search_history", null);
    }

    /** The history items on screen (inside the flow layout of the scroll view). */
    private ViewGroup items() {
        // Child 0 of the flowlayout view is the container, and its children are the entry views.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildAt(0);
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items().getChildCount(); i++) {
            // items() is called on each pass, so the result reflects views removed by earlier
            // clicks.
            texts.add(((TextView) items().getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return texts;
    }

    private void search(String term) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(term);
        activity.findViewById(R.id.iv_search).performClick();
    }

    private static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. An intent without a
        // component is taken off the queue and dropped, and polling goes on.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void historyKeepsTheFiveNewestWholeEntries() {
        // Example: five entries are stored. Searching app, a prefix of apple but not equal to it,
        // puts app in front and drops the oldest entry, apple, giving app|e|d|c|b. So the limit is
        // five and entries match only when whole.
        start("e|d|c|b|apple");
        search("app");
        assertEquals("app|e|d|c|b", stored());
        ((EditText) activity.findViewById(R.id.et_search)).setText("c");
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the existing entry c through the keyboard action moves it to the front instead
        // of adding a duplicate, so five entries remain.
        assertEquals("c|app|e|d|b", stored());
        assertEquals(List.of("c", "app", "e", "d", "b"), shown());

        // A term of only spaces shows a toast and leaves the stored history unchanged.
        search("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("c|app|e|d|b", stored());
    }

    @Test
    public void deleteModeRemovesOneEntryOrAll() {
        start("a|b|c");
        // Delete icons stay hidden until the delete control switches the list into delete mode.
        assertEquals(View.GONE, items().getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        activity.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, items().getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        // In delete mode, clicking an entry (here b, at index 1) removes it from both the views
        // and the stored string.
        items().getChildAt(1).performClick();
        assertEquals(List.of("a", "c"), shown());
        assertEquals(List.of("a", "c"), List.of(stored().split("\\|")));

        activity.findViewById(R.id.tv_all_delete).performClick();
        assertEquals(List.of(), shown());
        // Clearing all leaves an empty string in preferences, not null.
        assertEquals("", stored());
    }

    @Test
    public void aSearchOpensTheResultsWhoseGamesOpenByType() throws Exception {
        login("tk");
        start("");
        search("百万");
        Intent results = next(activity);
        assertEquals(SearchDetailsActivity.class.getName(), results.getComponent().getClassName());
        // One search sends two requests: type 3 to the app server's search path, and the term as
        // Name to the game API.
        assertEquals("3", StandInServer.lastParams("app-server.example/api/search").get("type"));
        assertEquals("百万", StandInServer.lastParams("gameapi.example/Api/Game/GetGames").get("Name"));

        // The intent captured from the search screen builds the results screen, so its lists come
        // from the extras the search attached.
        SearchDetailsActivity details = Robolectric.buildActivity(SearchDetailsActivity.class, results).setup().get();
        ListView games = details.findViewById(R.id.lv_game);
        assertEquals(2, games.getAdapter().getCount());
        assertEquals(1, ((ListView) details.findViewById(R.id.lv_task)).getAdapter().getCount());
        // Row 0 opens GameDetailsActivity with an int id and a title, while row 1 opens
        // GameDetailsActivity2 with a string ad_id. The target differs per game.
        games.performItemClick(null, 0, 0);
        Intent own = next(details);
        assertEquals(GameDetailsActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(21, own.getIntExtra("id", -1));
        assertEquals("百万消消乐", own.getStringExtra("title"));
        games.performItemClick(null, 1, 1);
        Intent third = next(details);
        assertEquals(GameDetailsActivity2.class.getName(), third.getComponent().getClassName());
        assertEquals("301", third.getStringExtra("ad_id"));
    }

    @Test
    public void nothingFoundShowsTheNoDataView() {
        // A reply with code 1 but an empty data object, plus an empty second extra, is enough to
        // reach the empty state without any request.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), SearchDetailsActivity.class)
                .putExtra("data", "{\"code\":1,\"data\":{}}").putExtra("data2", "{}");
        SearchDetailsActivity details = Robolectric.buildActivity(SearchDetailsActivity.class, empty).setup().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.al_no_data).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.al_game).getVisibility());
    }
}
