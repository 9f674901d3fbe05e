/*
 * Lets the user type a keyword or tap a past one in a tag cloud, then opens SearchActivity with
 * it, keeping the history in the greenDAO SearchKeywordDao. On start, up to ten stored keywords
 * with the highest tag ids are loaded into tagInfos and handed to the FlowLayout. Submitting a
 * keyword or tapping a tag inserts a fresh row, which gives it the newest id, and adds a matching
 * tag. Deleting a tag from the layout deletes its row by id.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.greendao.SearchKeyword;
import cn.gartebex.yoga.greendao.SearchKeywordDao;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.cydeep.flowlibrarylib.FlowLayout;
import com.cydeep.flowlibrarylib.TagInfo;
import com.cydeep.flowlibrarylib.listener.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.courTags)
    FlowLayout courTags;

    /**
     * Filled by initTags and passed to courTags.addTags. findKeywordPosition and the ten-tag cap
     * later index into this list.
     */
    private List<TagInfo> tagInfos = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
    }

    @Override
    protected void initData() {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is read before the keyboard check, so unlike SearchActivity the
                    // search starts whether or not the keyboard is open.
                    final String text = etSearch.getText().toString().trim();
                    if (SoftKeyboardUtil.isSoftKeyboardOpen(etSearch)) {
                        SoftKeyboardUtil.hideSoftInputView(SearchHistoryActivity.this, etSearch);
                    }//开始搜索
                    // SearchActivity is started even for empty text; the history is updated only
                    // when the text is non-empty.
                    startSearch(text);

                    if (!TextUtils.isEmpty(text)) {
                        // 判断是否是已经搜过的关键词
                        List<SearchKeyword> keywords = UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder().where(SearchKeywordDao.Properties.TagName.eq(text)).build().list();
                        // When the keyword is already stored, its old entry is dropped so that the
                        // insert below leaves a single, newest copy.
                        if(keywords != null && keywords.size() > 0) {
                            // -1 means the keyword is stored but not among the displayed tags.
                            int index = findKeywordPosition(text);
                            // 删除原来在历史列表的关键词
                            if(index != -1) {
                                // A displayed keyword has its existing tag removed from the
                                // layout.
                                courTags.deleteTag(tagInfos.get(index));
                            }
                            // A keyword stored but not displayed (older than the ten shown) has
                            // its rows deleted directly by tag name.
                            if (index == -1) {
                                UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder().where(SearchKeywordDao.Properties.TagName.eq(text))
                                        .buildDelete().executeDeleteWithoutDetachingEntities();
                            }
                        }

                        // 加入关键词
                        SearchKeyword keyword = new SearchKeyword();
                        keyword.setTagName(text);
                        // Inserting before building the TagInfo lets getTagId return the id just
                        // assigned to this row.
                        UIUtils.getDaoSession().getSearchKeywordDao().insert(keyword);

                        TagInfo info = new TagInfo();
                        info.type = 0;
                        info.tagName = text;
                        info.tagId = String.valueOf(keyword.getTagId());
                        courTags.addTag(info, true);
                        // 超过10个就删除最后的
                        if (tagInfos.size() > 10) {
                            // Past ten tags, the one at index 10 is removed with deleteTagOnly.
                            // This code issues no database delete for it, and the limit of ten in
                            // initTags keeps it hidden on the next start.
                            courTags.deleteTagOnly(tagInfos.get(10));
                        }
                    }

                    // Returning true consumes the search action; any other action returns false.
                    return true;
                }
                return false;
            }
        });

        initTags();
        courTags.addTags(tagInfos);
        courTags.setIsEdit(true);
        courTags.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(TagInfo tagInfo) {
                etSearch.setText(tagInfo.tagName);
                // Places the caret after the tag text.
                etSearch.setSelection(tagInfo.tagName.length());
                if (SoftKeyboardUtil.isSoftKeyboardOpen(etSearch)) {
                    SoftKeyboardUtil.hideSoftInputView(SearchHistoryActivity.this, etSearch);
                }

                // The tapped tag is removed and then re-added below with a newly inserted row, so
                // it becomes the newest entry by id.
                courTags.deleteTag(tagInfo);
                // 加入关键词
                SearchKeyword keyword = new SearchKeyword();
                keyword.setTagName(tagInfo.tagName);
                UIUtils.getDaoSession().getSearchKeywordDao().insert(keyword);

                TagInfo info = new TagInfo();
                info.type = 0;
                info.tagName = tagInfo.tagName;
                info.tagId = String.valueOf(keyword.getTagId());
                courTags.addTag(info, true);
                // The search opens only after the history is updated.
                startSearch(tagInfo.tagName);
            }

            @Override
            public boolean onTagDelete(TagInfo tagInfo) {
                // tagId was built with String.valueOf from the row id, so it parses back to that
                // id, and only that row is deleted.
                UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder().where(SearchKeywordDao.Properties.TagId.eq(Long.parseLong(tagInfo.tagId)))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            }
        });
    }

    /**
     * Linear, case-sensitive search by exact name that returns the first match; with tags
     * ["pilates", "yoga"], "yoga" gives 1 and "Yoga" gives -1.
     */
    private int findKeywordPosition(String keyword) {
        for(int i = 0; i < tagInfos.size(); i++) {
            TagInfo info = tagInfos.get(i);
            if(keyword.equals(info.tagName)) {
                return i;
            }
        }

        return -1;
    }

    private void initTags() {
        // Ordering by descending TagId with a limit of 10 selects the newest inserts; with ids
        // 1–15 stored, the tags shown are 15 down to 6.
        List<SearchKeyword> keywords = UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder().orderDesc(SearchKeywordDao.Properties.TagId).limit(10).list();
        for (int i = 0; i < keywords.size(); i++) {
            SearchKeyword keyword = keywords.get(i);

            TagInfo info = new TagInfo();
            info.type = 0;
            info.tagName = keyword.getTagName();
            info.tagId = String.valueOf(keyword.getTagId());
            tagInfos.add(info);
        }
    }

    /**
     * This activity stays on the back stack, so returning from the results comes back to the
     * history.
     */
    private void startSearch(String keyword) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_text", keyword);
        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_history;
    }

    @Override
    protected boolean getPermissionValidate() {
        // This screen opts out of the base class's permission check.
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }


}
