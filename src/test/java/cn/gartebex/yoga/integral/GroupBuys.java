package cn.gartebex.yoga.integral;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.SpecData;
import cn.gartebex.yoga.integral.activity.SubmitPTOrderActivity;
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Group-buy orders for the group-buy screens' tests, placed through the app's own order screen.
 */
public final class GroupBuys {
    private GroupBuys() {
    }

    /** The order screen as the delivery dialog opens it: type 2 (delivery), the purple mat, group buy 1. */
    public static SubmitPTOrderActivity orderScreen() {
        SpecData spec = new SpecData();
        spec.setId(1);
        spec.setGoodsId(1);
        spec.setSellerId(1);
        spec.setTitle("环保TPE瑜伽垫 两人团");
        spec.setSpecName(" 紫色");
        PinTuanGoodDetailBean pt = new PinTuanGoodDetailBean("2027-01-11 23:59:59", "", 1, "129", "http://127.0.0.1/img/goods1.png",
                2, 2, "http://127.0.0.1/img/pt1.png", "79", "两人成团立省50", "环保TPE瑜伽垫 两人团", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitPTOrderActivity.class)
                .putExtra("type", 2).putExtra("data", spec).putExtra("data2", pt);
        return Robolectric.buildActivity(SubmitPTOrderActivity.class, intent).setup().get();
    }

    /** Picks the user's address 1 the way the address list answers. */
    public static void pickAddress(SubmitPTOrderActivity activity) {
        Screens.tap(activity.findViewById(R.id.cl_address));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressData.PageDataBean address = new AddressData.PageDataBean();
        address.setId(1);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("selected", address));
    }

    /** Opens a group for the logged-in user 1 and marks the order paid, as the pay provider's notice would. */
    public static String paidOrder(Store store) {
        int before = store.all("goodsOrders").size();
        SubmitPTOrderActivity activity = orderScreen();
        pickAddress(activity);
        Screens.tap(activity.findViewById(R.id.tv_ok));
        TestSupport.waitUntil(() -> store.all("goodsOrders").size() > before);
        List<JsonObject> all = store.all("goodsOrders");
        JsonObject order = all.get(all.size() - 1);
        order.addProperty("state", 2);
        order.addProperty("orderPayTime", order.get("createTime").getAsString());
        return order.get("orderId").getAsString();
    }
}
