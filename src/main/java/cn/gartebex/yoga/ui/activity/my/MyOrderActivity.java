/*
 * Shows the user's orders in two tabs, course orders and goods orders, under one search box. The
 * constructor creates both fragments and keeps them in fragmentMap under keys 0 and 1, which match
 * the titles order and the TransView positions. A tab click recolours the tab labels and calls
 * changeFragment. changeFragment hides the visible fragment and adds or shows the chosen one in
 * fl_measure, tagged by class simple name so that initData can find it again after recreation. A
 * search from the button or the keyboard stores the trimmed text and sends it to both fragments,
 * which are cast to OrderSearchCallback.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OrderSearchCallback;
import cn.gartebex.yoga.ui.fragment.my.order.CourseOrderFragment;
import cn.gartebex.yoga.ui.fragment.my.order.GoodsOrderFragment;
import cn.gartebex.yoga.ui.widget.TransView;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单  activity
 */
public class MyOrderActivity extends BaseActivity {
    /**
     * Acts as the back button; clicking it finishes the activity.
     */
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.fl_measure)
    FrameLayout flMeasure;
    @BindView(R.id.tv_top)
    TransView tvTop;
    /**
     * Null until the first tab switch. It is compared by identity so that reselecting the visible
     * tab does nothing.
     */
    private Fragment currentFragment;
    /**
     * The key is the tab position. The constructor fills keys 0 and 1, and initData may replace
     * the values with restored fragments.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private FragmentManager sfManager;
    private List<String> titles = new ArrayList<>();
    private String searchText;

    public MyOrderActivity() {
        fragmentMap.put(0, new CourseOrderFragment());
        fragmentMap.put(1, new GoodsOrderFragment());
        titles.add("课程订单");
        titles.add("商品订单");
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
    }

    @Override
    protected void initData() {
        sfManager = getSupportFragmentManager();
        // After recreation the manager already holds the earlier fragments under their tags;
        // those are kept in place of the new ones.
        for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
            // The tag looked up here is the same class simple name that changeFragment uses when
            // adding.
            Fragment restored = sfManager.findFragmentByTag(entry.getValue().getClass().getSimpleName());
            if (restored != null) {
                entry.setValue(restored);
            }
        }
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });

        tvTop = findViewById(R.id.tv_top);
        tvTop.setAdapter(new MyTransAdapter(titles.toArray(new String[titles.size()])));
        tvTop.setOnItemClickListener(new TransView.OnItemClickListener() {
            @Override
            public void onItemClick(TransView.TransAdapter adapter, View itemView, int position, long id) {
                // Every tab label is recoloured: the clicked one gets the primary colour and the
                // rest get the grey.
                for (int i = 0; i < adapter.getCount(); i++) {
                    TextView tv = tvTop.getItemView(i).findViewById(R.id.tv_item);
                    tv.setTextColor(UIUtils.getColor(position == i ? R.color.colorPrimary : R.color.color_cfcfcf));
                }
                changeFragment(position);
            }
        });
        tvTop.setSelectedItem(0);//手动设置一个选中item

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored first so that getSearchText returns the same query
                // the fragments received.
                searchText = etSearch.getText().toString().trim();
                // The keyboard is hidden only if it is open.
                if (SoftKeyboardUtil.isSoftKeyboardOpen(etSearch)){
                    SoftKeyboardUtil.hideSoftInputView(getActivity(),etSearch);
                }
                ((OrderSearchCallback)fragmentMap.get(0)).search(searchText);
                ((OrderSearchCallback)fragmentMap.get(1)).search(searchText);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = etSearch.getText().toString().trim();
                    if (SoftKeyboardUtil.isSoftKeyboardOpen(etSearch)){
                        SoftKeyboardUtil.hideSoftInputView(getActivity(),etSearch);
                    }
                    ((OrderSearchCallback)fragmentMap.get(0)).search(searchText);
                    ((OrderSearchCallback)fragmentMap.get(1)).search(searchText);
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Switches the visible fragment to the one at position; calling it for the tab already shown
     * does nothing.
     */
    private void changeFragment(int position) {
        Fragment fragment = fragmentMap.get(position);
        if (currentFragment != fragment) {
            FragmentTransaction transaction = sfManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Without a current fragment, as on the first switch after recreation, every other
            // fragment that is already added is hidden, since any of them may still be showing.
            // Example: if both fragments were restored and position 1 is chosen first, the course
            // fragment is hidden and the goods one is shown.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            } else {
                for (Fragment other : fragmentMap.values()) {
                    if (other != fragment && other.isAdded()) {
                        transaction.hide(other);
                    }
                }
            }
            // A fragment is added with its tag the first time it is chosen and is only shown after
            // that.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_measure, fragment, fragment.getClass().getSimpleName());
            } else {
                transaction.show(fragment);
            }
            transaction.commit();
            currentFragment = fragment;
        }
    }
    /**
     * Supplies one tab label per title; getItem returns null and getItemId returns 0 for every
     * position.
     */
    private class MyTransAdapter implements TransView.TransAdapter {
        String[] titles;

        public MyTransAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call, and convertView is not reused.
            View view = UIUtils.inflate(R.layout.item_transview);
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setText(titles[position]);
            return view;
        }
    }

    /**
     * Null until the first search.
     */
    public String getSearchText() {
        return searchText;
    }
}
