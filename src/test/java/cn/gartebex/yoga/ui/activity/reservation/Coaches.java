package cn.gartebex.yoga.ui.activity.reservation;

import android.view.View;

import com.google.gson.JsonObject;

import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean;
import stubserver.Store;

/**
 * What the coach tests share: a coach of the store as the coach lists hand it on, and a layout
 * pass so that list rows exist.
 */
public final class Coaches {
    private Coaches() {
    }

    /** The coach record with that id as a CoachListBean, with the given follow status. */
    public static CoachListBean coach(Store store, String id, int status) {
        JsonObject c = store.byId("coaches", id);
        return new CoachListBean(Store.str(c, "detail"), Store.str(c, "firstName"), Store.str(c, "imageUrl"),
                Store.str(c, "login"), status, Store.str(c, "teacherScore"));
    }

    /** Lays the view out on a phone-sized screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }
}
