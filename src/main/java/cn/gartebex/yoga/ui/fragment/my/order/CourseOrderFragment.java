/*
 * The course-order page: three tabs built by OrderTabsFragment, each a MyOrderFragment.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import cn.gartebex.yoga.R;

import java.util.Arrays;

/**
 * 课程订单: a MyOrderFragment tab per order state.
 */
public class CourseOrderFragment extends OrderTabsFragment<MyOrderFragment> {

    public CourseOrderFragment() {
        // Titles and states pair by position: 全部 is state 0, 待付款 is state 1 and 待评价 is state 6.
        super(R.layout.frag_course_order, Arrays.asList("全部", "待付款", "待评价"), 0, 1, 6);
    }

    @Override
    protected MyOrderFragment newPage(int state) {
        return new MyOrderFragment(state);
    }

    @Override
    protected void refresh(MyOrderFragment page, String searchText) {
        page.refreshData(searchText);
    }
}
