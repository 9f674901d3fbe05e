/*
 * Helpers shared by the reservation tests. open starts ReservationActivity for studio 1 with a
 * one-studio venue list at the given position, and day, page and courses reach into its fragment
 * tree, throwing AssertionError rather than returning null when nothing matches. texts forces a
 * layout on a RecyclerView and reads one TextView from each row. all walks a view tree depth-first
 * and gathers every view that has the id.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity;
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean;

/**
 * The course tables as OfflineActivity opens them: ReservationActivity for studio 1 with the
 * city's studios, and what its pages show.
 */
public final class Schedule {
    private Schedule() {
    }

    public static ReservationActivity open(int position) {
        ArrayList<VenueBean> venues = new ArrayList<>();
        venues.add(new VenueBean(1, "栖心瑜伽馆（西湖店）", "http://127.0.0.1/img/studio1_a.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("id", 1).putExtra("position", position).putExtra("name", "栖心瑜伽馆（西湖店）")
                .putParcelableArrayListExtra("venue", venues);
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // day, page or courses look for them.
        return Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
    }

    public static DayReservationFragment day(ReservationActivity activity) {
        return (DayReservationFragment) page(activity, DayReservationFragment.class);
    }

    /**
     * Returns the first fragment of the activity's own manager that is an instance of type,
     * subclasses included; child fragments are not searched, which is why courses goes through the
     * day page.
     */
    static Fragment page(ReservationActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The course list of the day page for the course type (1 group, 2 boutique). */
    public static RecyclerView courses(ReservationActivity activity, int type) {
        for (Fragment f : day(activity).getChildFragmentManager().getFragments()) {
            // Each AppointmentListFragment under the day page is told apart by its "position"
            // argument, so type 1 and type 2 select different lists.
            if (f instanceof AppointmentListFragment && f.requireArguments().getInt("position") == type) {
                return f.requireView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no list " + type);
    }

    /** Lays the list out and returns the text of the view id in each row. */
    public static List<String> texts(RecyclerView list, int id) {
        // Measuring with exact 1080 by 4000 specs and laying out at the same bounds makes the
        // RecyclerView create rows that fit in that area; before layout it has no children, and
        // rows beyond that height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with the id, or findViewById returns null and the
            // getText call throws NullPointerException.
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Every view under root with the id. */
    static List<View> all(View root, int id, List<View> out) {
        // The parent is checked before its children; the given list is appended to and returned,
        // so callers pass a fresh list for each walk.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
