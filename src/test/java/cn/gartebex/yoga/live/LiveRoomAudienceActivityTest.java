/*
 * Robolectric tests of the viewer's live room against the stub Store. watch builds the screen from
 * a store room read as LiveRoomListBean. The tests open the shop sheet and buy a product, and they
 * pay for a priced room and find the order in the Store. They also check that the price dialog
 * survives a recreate. The last test checks that tearing down the viewer screen sends a leave
 * notice to the host.
 */
package cn.gartebex.yoga.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.live.bean.LiveRoomListBean;
import cn.gartebex.yoga.live.bean.RoomInfoBean;
import cn.gartebex.yoga.live.dialog.PayDialogFragment;
import cn.gartebex.yoga.ui.activity.mall.GoodsDetailActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudienceActivityTest {

    /** Opens the room as the room list does. */
    private static LiveRoomAudienceActivity watch(String roomId) {
        // The room is read from the Store each time, so the extra reflects its current fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomAudienceActivity.class)
                .putExtra("data", LiveTests.room(roomId, LiveRoomListBean.class));
        return Robolectric.buildActivity(LiveRoomAudienceActivity.class, intent).setup().get();
    }

    @Test
    public void theShopListsTheRoomsGoodsAndBuyOpensTheProduct() {
        TestSupport.server();
        TestSupport.login("13800000001");
        LiveRoomAudienceActivity viewer = watch("room1");
        ViewGroup bar = viewer.findViewById(R.id.layout_bottom_toolbar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        // The sheet is added as a fragment tagged with the room id, which here is room1.
        TestSupport.waitUntil(() -> viewer.getSupportFragmentManager().findFragmentByTag("room1") != null);
        View sheet = ((DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("room1")).requireView();
        // The whole expected string requires both rows, in order, each with its buy label first,
        // then title and price.
        TestSupport.waitUntil(() -> LiveTests.texts(sheet).contains("去购买|环保TPE瑜伽垫 6mm|￥129.0|去购买|高弹瑜伽裤|￥159.0|"));
        ((RecyclerView) sheet.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.tv_buy).performClick();
        Intent next = LiveTests.nextScreen(viewer);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the item's id, expected as 3, and an is_live flag set to true.
        assertEquals(3, next.getIntExtra("id", 0));
        assertTrue(next.getBooleanExtra("is_live", false));
    }

    @Test
    public void aPaidRoomAsksForItsPriceAndOrdersIt() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        LiveRoomAudienceActivity viewer = watch("room2");
        // For a priced room the pay dialog opens by itself after loading, so the test waits for it
        // instead of tapping.
        TestSupport.waitUntil(() -> viewer.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayDialogFragment));
        PayDialogFragment pay = (PayDialogFragment) viewer.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PayDialogFragment).findFirst().get();
        assertEquals("9.9", ((TextView) pay.requireView().findViewById(R.id.tv_account)).getText().toString());
        pay.requireView().findViewById(R.id.btn_ok).performClick();
        // The order is matched on buyer login, type, room id and the sum shown in the dialog.
        TestSupport.waitUntil(() -> store.first("orders", o -> "13800000001".equals(Store.str(o, "login"))
                && Store.num(o, "jhiType") == 8 && "room2".equals(Store.str(o, "courseId")) && Store.num(o, "sum") == 9.9) != null);
    }

    @Test
    public void aRotationWhileThePriceIsAskedKeepsTheRoomOpen() {
        TestSupport.server();
        TestSupport.login("13800000001");
        // The controller is kept, not just the activity, so recreate can be called on it.
        ActivityController<LiveRoomAudienceActivity> viewer = Robolectric.buildActivity(LiveRoomAudienceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveRoomAudienceActivity.class).putExtra("data", LiveTests.room("room2", LiveRoomListBean.class))).setup();
        TestSupport.waitUntil(() -> viewer.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayDialogFragment));
        // recreate destroys the activity and builds a new one; viewer.get() then returns the new
        // instance, so each wait fetches it again.
        viewer.recreate();
        // The recreated dialog must still show the room's price, 9.9.
        TestSupport.waitUntil(() -> viewer.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayDialogFragment
                && "9.9".equals(((TextView) f.requireView().findViewById(R.id.tv_account)).getText().toString())));
    }

    @Test
    public void aViewerWhoseRoomScreenIsClosedLeavesTheGroup() {
        TestSupport.server();
        TestSupport.login("13800000002");
        LiveTests.grantCameraAndMicrophone();
        // The host room is opened with the same steps as openAsHost in the anchor tests, so the
        // host's chat can receive the notices.
        LiveRoomAnchorActivity host = Robolectric.buildActivity(LiveRoomAnchorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveRoomAnchorActivity.class).putExtra("data", LiveTests.room("room1", RoomInfoBean.class))).setup().get();
        TestSupport.waitUntil(() -> ((TextView) host.findViewById(R.id.tv_anchor_name)).getText().toString().equals("阿南老师"));
        // IM is switched to the viewer before the viewer screen joins.
        V2TIMManager.getInstance().logout(null);
        TestSupport.login("13800000001");
        ActivityController<LiveRoomAudienceActivity> viewer = Robolectric.buildActivity(LiveRoomAudienceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveRoomAudienceActivity.class).putExtra("data", LiveTests.room("room1", LiveRoomListBean.class))).setup();
        TestSupport.waitUntil(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> LiveTests.texts(host.findViewById(R.id.layout_chat)).contains("通知：林小瑜加入直播间|"));
        // the system closes the room screen (no back key, no exit button)
        viewer.pause().stop().destroy();
        // The leave notice can come only from the teardown callbacks, since no exit action is
        // taken.
        TestSupport.waitUntil(() -> LiveTests.texts(host.findViewById(R.id.layout_chat)).contains("通知：林小瑜离开直播间|"));
    }
}
