/*
 * Exercises the mall home screen against the test store. The first test checks categories, goods
 * and section titles, and that a category tap opens the category screen with gc_id 1. The second,
 * as a guest, checks that a coupon tap toasts for login and that the mini-program banner leads to
 * LoginActivity. The third breaks one goods record to make a refresh fail, then adds twenty goods
 * and checks that the grid fills to 20 and load-more stays on. pull must let pending calls finish
 * and the main looper idle before and after autoRefresh, or a late grid load would end the pull.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.time.Duration;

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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallHomeActivityTest {

    @Test
    public void showsCategoriesAndGoodsAndOpensACategory() {
        TestSupport.login("13800000001");
        MallHomeActivity activity = Robolectric.setupActivity(MallHomeActivity.class);
        // texts joins with "|", so |瑜伽垫| matches only a text that is exactly 瑜伽垫, not the goods
        // title 环保TPE瑜伽垫 6mm.
        MallTests.waitForText(activity, "|瑜伽垫|");
        MallTests.waitForText(activity, "环保TPE瑜伽垫 6mm");
        // the section titles come from the title banners 16 and 17
        MallTests.waitForText(activity, "|精选好物|");
        MallTests.waitForText(activity, "|为你推荐|");
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        // The first category row carries gc_id 1, asserted below.
        categories.getChildAt(0).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(GoodsCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("gc_id", 0));
    }

    @Test
    public void aVisitorIsToldToLogInByTheCouponsAndTheMiniProgramBanner() {
        Store store = TestSupport.server();
        // The type-11 banner is copied and re-added as id 17 at position good, so the mall home's
        // own banner includes it.
        JsonObject program = Store.copy(store.first("banners", b -> Store.num(b, "type") == 11));
        program.addProperty("id", 17);
        program.addProperty("position", "good");
        store.add("banners", program);
        MallHomeActivity activity = Robolectric.setupActivity(MallHomeActivity.class);
        RecyclerView coupons = activity.findViewById(R.id.rcv_coupon_list);
        TestSupport.waitUntil(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).performClick();
        // Read without a wait, so the refusal toast must show during the click itself.
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        // Taps the banner of type 11 added above; as a guest, this must start the login screen.
        HomeFragmentTest.tapBanner(banner, 11);
        assertEquals(LoginActivity.class.getName(), MallTests.nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void aRefreshEndsWhenItFailsAndPagesOnWhenMoreGoodsCame() throws ReflectiveOperationException {
        Store store = TestSupport.server();
        MallHomeActivity activity = Robolectric.setupActivity(MallHomeActivity.class);
        MallTests.waitForText(activity, "环保TPE瑜伽垫 6mm");
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        // a goods list the app cannot read fails the request
        JsonObject broken = Store.copy(store.byId("goods", "1"));
        // With no id and a text newPrice, the record cannot be read into the app's goods list.
        broken.remove("id");
        broken.addProperty("newPrice", "n/a");
        store.add("goods", broken);
        pull(refresh);
        // State None means the failed reply still ended the pull rather than leaving it
        // refreshing.
        assertEquals(RefreshState.None, refresh.getState());
        // Removed by identity, so only the broken copy goes and the seeded goods stay.
        store.remove("goods", g -> g == broken);
        // After this refresh the grid shows 20, although the store then holds the seeded goods
        // plus these twenty copies.
        for (int i = 0; i < 20; i++) {
            JsonObject more = Store.copy(store.byId("goods", "1"));
            more.remove("id");
            store.add("goods", more);
        }
        pull(refresh);
        assertEquals(20, ((RecyclerView) activity.findViewById(R.id.rcv_goods_list)).getAdapter().getItemCount());
        // the screen sets no footer, so the pull-up cannot be played here; its switch is read instead
        Field loadMore = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        loadMore.setAccessible(true);
        assertTrue(loadMore.getBoolean(refresh));
    }

    private static void pull(SmartRefreshLayout refresh) {
        // the goods' names show before the grid's own load ends, and that end would finish or cancel the pull
        TestSupport.waitUntil(TestSupport::noCallPending);
        // Idling the main looper runs the posted results of those calls before the refresh begins.
        shadowOf(getMainLooper()).idle();
        // autoRefresh starts the pull as a drag would, sending the request the state checks depend
        // on.
        refresh.autoRefresh();
        // a quick reply may finish the refresh within the idle that starts it
        TestSupport.waitUntil(() -> refresh.getState() == RefreshState.Refreshing || refresh.getState().isFinishing);
        TestSupport.waitUntil(TestSupport::noCallPending);
        // After the reply, three seconds of looper time let the finish animation and its delayed
        // callbacks run, so the state read next has settled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
