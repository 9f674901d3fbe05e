/*
 * Looks up the four view fields of TeacherCourseActivity by id, and sets them back to null on
 * unbind, in ButterKnife's binding form.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class TeacherCourseActivity_ViewBinding implements Unbinder {
    private TeacherCourseActivity target;

    /**
     * When only the activity is given, the views are looked up from its window's decor view.
     */
    public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class; the quoted field name appears in that error.
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
        target.ivTeacherPic = Utils.findRequiredViewAsType(source, R.id.iv_teacher_pic, "field 'ivTeacherPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeacherCourseActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.viewpager = null;
        target.indicator = null;
        target.ivTeacherPic = null;
    }
}
