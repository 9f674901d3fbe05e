/*
 * Shows up to three recommended courses for newcomers as images and turns a tap on one into
 * navigation to that course. refreshData stores the list and, once the fragment is attached and
 * its views bound, loads each course's logo with Glide into the slot at the same index. initData
 * wires three click listeners that read the stored list at tap time, then replays any list that
 * arrived before the views existed.
 */
package cn.gartebex.yoga.ui.fragment.home.choice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.RecomCourse;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewComerFragment extends BaseFragment {
    @BindView(R.id.iv_recom_01)
    ImageView ivRecom01;
    @BindView(R.id.iv_recom_02)
    ImageView ivRecom02;
    @BindView(R.id.iv_recom_03)
    ImageView ivRecom03;
    /**
     * Last list given to refreshData, null until then; shared by image loading and the listeners,
     * so a later refresh changes what an already-wired slot opens.
     */
    private List<RecomCourse> data;


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_new_comer);
    }

    @Override
    protected void initData() {
        ivRecom01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty slot ignores taps: with one course only this slot proceeds, since 1 is
                // not below 1 but is below 2 and 3.
                if (data==null || data.size()<1){
                    return;
                }
                // Without a logged-in user the tap opens the login screen and the chosen course is
                // not passed along.
                if (UserInfoConstants.getUser()==null){
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    RecomCourse course = data.get(0);
                    // Type 1 opens CourseItemDetailActivity with the course id under "course_id";
                    // any other type opens CourseDetailActivity with the plan id under "id".
                    if (course.getType()==1){
                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                        intent.putExtra("course_id", course.getCourseId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                        intent.putExtra("id", course.getPlanId());
                        startActivity(intent);
                    }
                }

            }
        });

        ivRecom02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first slot, for index 1; needs at least two courses.
                if (data==null || data.size()<2){
                    return;
                }
                if (UserInfoConstants.getUser()==null){
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    RecomCourse course = data.get(1);
                    if (course.getType()==1){
                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                        intent.putExtra("course_id", course.getCourseId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                        intent.putExtra("id", course.getPlanId());
                        startActivity(intent);
                    }
                }

            }
        });

        ivRecom03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for index 2; needs at least three courses.
                if (data==null || data.size()<3){
                    return;
                }
                if (UserInfoConstants.getUser()==null){
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }else {
                    RecomCourse course = data.get(2);
                    if (course.getType()==1){
                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                        intent.putExtra("course_id", course.getCourseId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                        intent.putExtra("id", course.getPlanId());
                        startActivity(intent);
                    }
                }

            }
        });
        // Replays a list stored before the views were bound; it comes after the listeners here,
        // which is equivalent because refreshData does not touch listeners.
        if (data != null) {
            refreshData(data);
        }
    }

    /**
     * Stores the list, then fills each slot whose index exists: with three or more courses all
     * slots load, and extra entries beyond index 2 are ignored. Once the views are bound the list
     * must be non-null, since size() is called on it.
     */
    public void refreshData(List<RecomCourse> data) {
        this.data = data;
        System.out.println("--------------------------- refreshData1 ---------------------------");
        // A null context means the fragment is not attached, and a null image view means the views
        // are not bound, so Glide has nothing to load into.
        // Only the stored list, used by the clicks, is updated.
        if (getContext()==null || ivRecom01==null || ivRecom02==null || ivRecom03==null){
            return;
        }
        // Printed only when the guard passes, so seeing both messages means logos were requested.
        System.out.println("--------------------------- refreshData2 ---------------------------");
        if (data.size() > 0) {
            RecomCourse item = data.get(0);
            Glide.with(getContext()).load(item.getLogo()).into(ivRecom01);
        }
        if (data.size() > 1) {
            RecomCourse item = data.get(1);
            Glide.with(getContext()).load(item.getLogo()).into(ivRecom02);
        }
        if (data.size() > 2) {
            RecomCourse item = data.get(2);
            Glide.with(getContext()).load(item.getLogo()).into(ivRecom03);
        }
    }

}
