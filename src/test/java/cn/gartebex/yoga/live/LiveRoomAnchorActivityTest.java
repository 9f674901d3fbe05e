package cn.gartebex.yoga.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.live2.impl.V2TXLivePusherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.live.bean.LiveRoomListBean;
import cn.gartebex.yoga.live.bean.RoomInfoBean;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.fragment.home.ChoiceFragment;
import cn.gartebex.yoga.ui.fragment.home.HomeFragment;
import stubserver.Store;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomAnchorActivityTest {

    /**
     * Permissions are granted first because setup runs creation and resume, and the activity is
     * expected to find them already granted then.
     */
    private static LiveRoomAnchorActivity open(Intent intent) {
        LiveTests.grantCameraAndMicrophone();
        return Robolectric.buildActivity(LiveRoomAnchorActivity.class, intent).setup().get();
    }

    /** Opens the host's room as the home page does (its room comes from the server) once they are signed in to IM. */
    private static LiveRoomAnchorActivity openAsHost(RoomInfoBean room, String nickName) {
        LiveRoomAnchorActivity host = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomAnchorActivity.class).putExtra("data", room));
        // The nickname shown is used as the signal that the room and host details have loaded.
        TestSupport.waitUntil(() -> ((TextView) host.findViewById(R.id.tv_anchor_name)).getText().toString().equals(nickName));
        return host;
    }

    @Test
    public void aViewerFindsTheNewRoomAndTheirChatAndLikeReachTheHost() {
        Store store = TestSupport.server();
        // the host (no room yet) taps the home page's live entry: the server makes the room
        TestSupport.login("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Fragment choice = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ChoiceFragment).findFirst().get();
        choice.requireView().findViewById(R.id.ll_live).performClick();
        Intent toRoom = LiveTests.nextScreen(main);
        // The home tap may start other screens first; each nextScreen call consumes one intent
        // until the host screen's intent is found.
        while (!LiveRoomAnchorActivity.class.getName().equals(toRoom.getComponent().getClassName())) {
            toRoom = LiveTests.nextScreen(main);
        }
        // This is the Store's own record, read again below after the server changes it.
        JsonObject room = store.find("liveRooms", "login", "13800000004");
        // The host screen is built from the exact intent that the home page started.
        LiveRoomAnchorActivity host = open(toRoom);
        TestSupport.waitUntil(() -> ((TextView) host.findViewById(R.id.tv_anchor_name)).getText().toString().equals("流瑜伽小王"));
        // start on the air (not on wifi here: confirm first)
        host.findViewById(R.id.tv_start).performClick();
        LiveTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        // The start button disappears once broadcasting has begun; after that, the room's state in
        // the store is expected to read "3".
        TestSupport.waitUntil(() -> host.findViewById(R.id.tv_start).getVisibility() == View.GONE);
        assertEquals("3", Store.str(room, "state"));

        // the viewer's phone: not signed in to IM yet
        V2TIMManager.getInstance().logout(null);
        TestSupport.login("13800000001");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        View screen = live.getWindow().getDecorView();
        TestSupport.waitUntil(() -> LiveTests.texts(screen).contains("流瑜伽小王的直播间|"));
        LiveTests.click(screen, "流瑜伽小王的直播间");
        // The viewer screen is built from the intent the live list started on tapping the room.
        LiveRoomAudienceActivity viewer = Robolectric.buildActivity(LiveRoomAudienceActivity.class, LiveTests.nextScreen(live)).setup().get();
        TestSupport.waitUntil(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        // The host's chat must show the join notice before any messages are sent.
        TestSupport.waitUntil(() -> LiveTests.texts(host.findViewById(R.id.layout_chat)).contains("通知：林小瑜加入直播间|"));

        // a chat line and a like
        ViewGroup bar = viewer.findViewById(R.id.layout_bottom_toolbar);
        // The first toolbar child opens the chat input dialog, taken below as the latest dialog.
        bar.getChildAt(0).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        View inputView = input.getWindow().getDecorView();
        LiveTests.first(inputView, EditText.class).setText("老师好");
        LiveTests.click(inputView, "发送");
        // A one-element array lets the anonymous listener increment a count captured from this
        // method.
        int[] hearts = new int[1];
        ((ViewGroup) host.findViewById(R.id.heart_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ((ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        TestSupport.waitUntil(() -> LiveTests.texts(host.findViewById(R.id.layout_chat)).contains("林小瑜：老师好|"));
        // a heart floats up (and is gone when its animation ends)
        TestSupport.waitUntil(() -> hearts[0] == 1);
        // The viewer's own copy of the line is labelled 我 instead of the nickname.
        assertTrue(LiveTests.texts(viewer.findViewById(R.id.layout_chat)).contains("我：老师好|"));
    }

    @Test
    public void aRecommendedProductIsShownToTheViewers() {
        TestSupport.server();
        TestSupport.login("13800000002");
        // The same store record is read as the host's bean here and as the viewer's list bean
        // below.
        LiveRoomAnchorActivity host = openAsHost(LiveTests.room("room1", RoomInfoBean.class), "阿南老师");
        V2TIMManager.getInstance().logout(null);
        TestSupport.login("13800000001");
        LiveRoomAudienceActivity viewer = Robolectric.buildActivity(LiveRoomAudienceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveRoomAudienceActivity.class).putExtra("data", LiveTests.room("room1", LiveRoomListBean.class))).setup().get();
        TestSupport.waitUntil(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        // back on the host's phone (one IM stand-in plays both phones here)
        V2TIMManager.getInstance().login("13800000002", "sig", null);
        ViewGroup bar = host.findViewById(R.id.layout_bottom_toolbar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        TestSupport.waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("room1") != null);
        View sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("room1")).requireView();
        TestSupport.waitUntil(() -> LiveTests.texts(sheet).contains("环保TPE瑜伽垫 6mm|"));
        ((RecyclerView) sheet.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_buy).performClick();
        TestSupport.waitUntil(() -> "已设置环保TPE瑜伽垫 6mm为推荐商品".equals(ShadowToast.getTextOfLatestToast()));
        // The recommendation must reach the viewer's screen, where the shop card becomes visible.
        TestSupport.waitUntil(() -> viewer.findViewById(R.id.cl_shop).getVisibility() == View.VISIBLE);
        assertEquals("环保TPE瑜伽垫 6mm", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        // The price shows the double with one decimal, 129.0.
        assertEquals("￥129.0", ((TextView) viewer.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void closingTheRoomEndsItOnTheServer() {
        Store store = TestSupport.server();
        TestSupport.login("13800000002");
        LiveRoomAnchorActivity host = openAsHost(LiveTests.room("room1", RoomInfoBean.class), "阿南老师");
        // Closing asks for confirmation; only after 确定 is the room ended on the server.
        host.findViewById(R.id.iv_close).performClick();
        LiveTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The state of room1 is read back from the Store until it reads "4".
        TestSupport.waitUntil(() -> "4".equals(Store.str(store.find("liveRooms", "roomId", "room1"), "state")));
        assertTrue(host.isFinishing());
    }

    @Test
    public void turningTheScreenOnBeforeStartingPushesNothing() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000002");
        LiveRoomAnchorActivity host = openAsHost(LiveTests.room("room1", RoomInfoBean.class), "阿南老师");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the broadcast to any registered receiver before the checks run.
        shadowOf(getMainLooper()).idle();
        // pushUrl is a private field of the pusher, so it is read by reflection; null means no
        // push was ever started.
        Field pushUrl = V2TXLivePusherImpl.class.getDeclaredField("pushUrl");
        pushUrl.setAccessible(true);
        assertNull(pushUrl.get(host.getPush()));
        // The start button still being visible confirms the room did not go on air.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_start).getVisibility());
    }
}
