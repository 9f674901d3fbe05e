package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.fragment.home.HomeFragmentTest;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallHomeActivityTest {

    @Test
    public void showsCategoriesAndGoodsAndOpensACategory() {
        TestSupport.login("13800000001");
        MallHomeActivity activity = Robolectric.setupActivity(MallHomeActivity.class);
        MallTests.waitForText(activity, "|瑜伽垫|");
        MallTests.waitForText(activity, "环保TPE瑜伽垫 6mm");
        // the section titles come from the title banners 16 and 17
        MallTests.waitForText(activity, "|精选好物|");
        MallTests.waitForText(activity, "|为你推荐|");
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        categories.getChildAt(0).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(GoodsCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("gc_id", 0));
    }

    @Test
    public void aVisitorIsToldToLogInByTheCouponsAndTheMiniProgramBanner() {
        Store store = TestSupport.server();
        JsonObject program = Store.copy(store.first("banners", b -> Store.num(b, "type") == 11));
        program.addProperty("id", 17);
        program.addProperty("position", "good");
        store.add("banners", program);
        MallHomeActivity activity = Robolectric.setupActivity(MallHomeActivity.class);
        RecyclerView coupons = activity.findViewById(R.id.rcv_coupon_list);
        TestSupport.waitUntil(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).performClick();
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        HomeFragmentTest.tapBanner(banner, 11);
        assertEquals(LoginActivity.class.getName(), MallTests.nextScreen(activity).getComponent().getClassName());
    }
}
