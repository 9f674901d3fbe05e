/*
 * Robolectric tests of the developers' room screen. The first test taps btn1, names the room and
 * creates it, then expects the host screen for room 666 and no toast. Next it taps btn2 and
 * expects the viewer screen for the same room. The second test creates with an empty name and
 * expects the name-required toast.
 */
package cn.gartebex.yoga.live;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

/** The developers' room screen: sign in to IM as the host or a viewer of room 666. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    @Test
    public void theHostCreatesRoom666AndAViewerIsSentIntoIt() {
        CreateRoomActivity activity = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        // btn1 is tapped before the room is named; the create tap that follows is expected to open
        // the host screen.
        activity.findViewById(R.id.btn1).performClick();
        ((EditText) activity.findViewById(R.id.et_room_name)).setText("晨练");
        activity.findViewById(R.id.btn_create_room).performClick();
        Intent host = LiveTests.nextScreen(activity);
        assertEquals(LiveRoomAnchorActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("666", host.getStringExtra("id"));
        // A null latest toast means no toast at all was shown during the whole flow.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The same activity is reused, and nextScreen consumes the previous intent, so this picks
        // up only the viewer screen's start.
        activity.findViewById(R.id.btn2).performClick();
        Intent viewer = LiveTests.nextScreen(activity);
        assertEquals(LiveRoomAudienceActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("666", viewer.getStringExtra("id"));
    }

    @Test
    public void aRoomNeedsAName() {
        CreateRoomActivity activity = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        activity.findViewById(R.id.btn_create_room).performClick();
        // No server is started, so the toast must be raised synchronously by the empty-name check.
        assertEquals("直播间名字不能为空", ShadowToast.getTextOfLatestToast());
    }
}
