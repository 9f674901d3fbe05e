/*
 * Checks the search history screen. Typing a keyword and pressing the search action must start
 * SearchActivity with it, and stored keywords come back as tags, newest first, on every freshly
 * opened history screen. search() fills the box, fires the IME search action and returns the
 * intent Robolectric recorded, while tags() reads each tag's label in order. The history lives in
 * the greenDAO database, so a second open() sees what the first stored. The tests check the cap of
 * ten, that a repeat or a tap moves the keyword to the front, and that deleting a tag removes it
 * from the database.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.greendao.SearchKeyword;
import cn.gartebex.yoga.util.UIUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActivityTest {

    private static SearchHistoryActivity open() {
        return Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
    }

    private static Intent search(SearchHistoryActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tags as shown, first to last. */
    private static List<String> tags(SearchHistoryActivity activity) {
        ViewGroup tags = activity.findViewById(R.id.courTags);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag is a group whose first child is the label and whose second child is the
            // delete control.
            out.add(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    @Test
    public void aTypedKeywordIsSearchedAndShownFirstNextTime() {
        TestSupport.server();
        Intent next = search(open(), "瑜伽");
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("瑜伽", next.getStringExtra("search_text"));
        // The results screen is built from the returned intent and must show the two matching
        // courses before the history is reopened.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        RecyclerView courses = results.findViewById(R.id.rcv_reco_list);
        TestSupport.waitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);

        assertEquals(Arrays.asList("瑜伽"), tags(open()));
    }

    @Test
    public void historyKeepsTheNewestTenAndNoRepeats() {
        SearchHistoryActivity activity = open();
        // Eleven searches exceed the cap: newest first they give 词11 down to 词2, with 词1 dropped.
        for (int i = 1; i <= 11; i++) {
            search(activity, "词" + i);
        }
        // Repeating 词5 must move it to the front without adding a second entry, leaving 词5, 词11,
        // 词10 … 词6, 词4, 词3, 词2, which is still ten tags.
        search(activity, "词5");
        List<String> shown = tags(open());
        assertEquals(10, shown.size());
        assertEquals(Arrays.asList("词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), shown);
        // Only one database row may hold 词5, so a repeat must reuse the stored entry instead of
        // inserting another.
        assertEquals(1, UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder()
                .where(cn.gartebex.yoga.greendao.SearchKeywordDao.Properties.TagName.eq("词5")).list().size());
    }

    @Test
    public void tappingATagSearchesItAndMovesItFirst() {
        SearchHistoryActivity activity = open();
        search(activity, "冥想");
        search(activity, "普拉提");
        ViewGroup tags = activity.findViewById(R.id.courTags);
        // With the newest first, child 1 is the older keyword 冥想.
        tags.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("冥想", next.getStringExtra("search_text"));
        assertEquals(Arrays.asList("冥想", "普拉提"), tags(open()));
    }

    @Test
    public void deletingATagRemovesItFromTheHistory() {
        SearchHistoryActivity activity = open();
        search(activity, "阴瑜伽");
        ViewGroup tag = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.courTags)).getChildAt(0);
        // The second child of the tag group is its delete control.
        tag.getChildAt(1).performClick();
        // The same screen is read without reopening, so the delete must update the tags at once.
        assertEquals(0, tags(activity).size());
        List<SearchKeyword> left = UIUtils.getDaoSession().getSearchKeywordDao().loadAll();
        assertEquals(0, left.size());
    }
}
