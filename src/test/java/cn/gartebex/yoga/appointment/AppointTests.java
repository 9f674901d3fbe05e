package cn.gartebex.yoga.appointment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.gartebex.yoga.R;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the booking tests share: a group course of today in the store, and a view found by its text. */
public final class AppointTests {
    private AppointTests() {
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Adds a type-1 course of today at studio 1 with room for count people. */
    public static JsonObject slotToday(Store store, String name, int count) {
        JsonObject slot = Store.copy(store.byId("courseTables", "1"));
        slot.remove("id");
        slot.addProperty("courseName", name);
        slot.addProperty("dataTime", today());
        slot.addProperty("weekDay", today());
        slot.addProperty("startTime", "23:58");
        slot.addProperty("endTime", "23:59");
        slot.addProperty("count", count);
        return store.add("courseTables", slot);
    }

    /** Taps the view and runs what the tap posted (the anko onClick handlers run in a coroutine). */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row of the page's list (R.id.rv) that shows the text, after laying the list out. */
    public static View row(View page, String text) {
        RecyclerView rv = page.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        View found = withText(rv, text);
        return found == null ? null : rv.findContainingItemView(found);
    }

    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
