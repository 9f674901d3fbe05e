/*
 * Binds the fragment's rcvCourseList field to the R.id.rcv_course_list RecyclerView in the source
 * view, failing if that view is absent or of another type, and releases it on unbind.
 */
package cn.gartebex.yoga.ui.fragment.home.teacher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class FamosTeacherCourseFragment_ViewBinding implements Unbinder {
    private FamosTeacherCourseFragment target;

    public FamosTeacherCourseFragment_ViewBinding(FamosTeacherCourseFragment target, View source) {
        this.target = target;
        target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
    }

    public void unbind() {
        FamosTeacherCourseFragment target = this.target;
        // A repeated unbind throws, because target is set to null after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rcvCourseList = null;
    }
}
