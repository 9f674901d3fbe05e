/*
 * Connects MyStoreActivity's view fields to the views in its layout and releases them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root view. Each field is looked
 * up by id and cast to its declared type. The lookup fails at once if the view is missing or of
 * another type, naming the quoted field in the message. unbind drops the target and then nulls
 * every field, so a second call throws.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it as the only sign that the bindings are
   * still live.
   */
  private MyStoreActivity target;

  public MyStoreActivity_ViewBinding(MyStoreActivity target) {
    // The decor view is the root of the whole window, so every view placed by setContentView lies
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public MyStoreActivity_ViewBinding(MyStoreActivity target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message when the id is absent or the view has
    // another type.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.tvNewsMore = Utils.findRequiredViewAsType(source, R.id.tv_news_more, "field 'tvNewsMore'", TextView.class);
    target.rcvNewsList = Utils.findRequiredViewAsType(source, R.id.rcv_news_list, "field 'rcvNewsList'", RecyclerView.class);
    target.tvCourseMore = Utils.findRequiredViewAsType(source, R.id.tv_course_more, "field 'tvCourseMore'", TextView.class);
    target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
    target.tvHallMore = Utils.findRequiredViewAsType(source, R.id.tv_hall_more, "field 'tvHallMore'", TextView.class);
    target.rcvHallList = Utils.findRequiredViewAsType(source, R.id.rcv_hall_list, "field 'rcvHallList'", RecyclerView.class);
    target.tvJobMore = Utils.findRequiredViewAsType(source, R.id.tv_job_more, "field 'tvJobMore'", TextView.class);
    target.rcvJobList = Utils.findRequiredViewAsType(source, R.id.rcv_job_list, "field 'rcvJobList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above instead of running
    // again.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.headerWidget = null;
    target.mScrollView = null;
    target.tvNewsMore = null;
    target.rcvNewsList = null;
    target.tvCourseMore = null;
    target.rcvCourseList = null;
    target.tvHallMore = null;
    target.rcvHallList = null;
    target.tvJobMore = null;
    target.rcvJobList = null;
    target.smartRefreshLayout = null;
  }
}
