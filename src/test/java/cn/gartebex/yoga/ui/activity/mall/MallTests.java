package cn.gartebex.yoga.ui.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import stubserver.Store;

/**
 * What the mall tests share: the texts a screen shows, and store records read as the app's beans.
 */
import static org.robolectric.Shadows.shadowOf;

final class MallTests {
    private MallTests() {
    }

    /** Lays the window out on a phone-sized screen and joins every shown text with "|". */
    static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Clicks the first shown TextView under root whose text is exactly the given one. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the first list row under root (ListView and the like) that shows the text. */
    static boolean clickItem(View root, String text) {
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text + "|")) {
                    int pos = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickItem(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a dialog's window out and returns its root view. */
    static View window(android.app.Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        return root;
    }

    /** The window of the shown dialog fragment of that type, laid out. */
    static View sheet(AppCompatActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 1080, root.getMeasuredHeight());
                return root;
            }
        }
        return null;
    }

    /** Waits for the next started screen, passing over intents without a component (permission requests). */
    static Intent nextScreen(Activity activity) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the screen shows the text. */
    static void waitForText(Activity activity, String text) {
        TestSupport.waitUntil(() -> texts(activity).contains(text));
    }

    /** Adds a copy of user 1's seed order under a new sub-order id, with the given state. */
    static GoodsOrderListData.PageDataBean order(String subOrderId, int state) {
        Store store = TestSupport.server();
        JsonObject o = Store.copy(store.find("goodsOrders", "subOrderId", "G20240310001-1"));
        o.remove("id");
        o.addProperty("subOrderId", subOrderId);
        o.addProperty("orderId", subOrderId.replaceAll("-.*", ""));
        o.addProperty("state", state);
        store.add("goodsOrders", o);
        return bean(o, GoodsOrderListData.PageDataBean.class);
    }

    /**
     * The extras a goods detail screen puts for the order screen when one spec is bought at once:
     * the check-out params and the server's preview of them.
     */
    static Intent buyNow(Class<?> screen, int specId, int num, int sellerId, boolean self) throws Exception {
        CloseAccountParams params = new CloseAccountParams();
        CloseAccountParams.GoodsSpecInfo info = new CloseAccountParams.GoodsSpecInfo();
        info.setGoodsSpecId(specId);
        info.setNum(num);
        params.setGoodsSpecInfoStr(new Gson().toJson(Collections.singletonList(info)));
        params.setSellerIds(new Gson().toJson(Collections.singletonList(sellerId)));
        PreGoodsOrdersData data = BaseApplication.getAppApi()
                .findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params).execute().body().getData();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("params", params).putExtra("data", data)
                .putExtra("isGoodsCart", 2).putExtra("type", self);
    }

    static <T> T bean(JsonObject record, Class<T> type) {
        return new Gson().fromJson(record, type);
    }
}
