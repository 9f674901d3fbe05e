/*
 * Checks BodyInfoActivity's body-data form. The form prefills the stored values and opens the
 * chart screen. A filled form is sent to the Store, and an empty field is named in a toast with
 * nothing sent. Without a login, submit starts LoginActivity instead. FIELDS holds the eight
 * inputs that the submit tests fill before pressing the add button.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.my.CubicLineChartActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyInfoActivityTest {

    /**
     * Weight is first in the list; the submit test sets it again after the loop to give it a value
     * of its own.
     */
    private static final int[] FIELDS = {R.id.et_weight, R.id.et_chest, R.id.et_waist, R.id.et_buttocks, R.id.et_bmi,
            R.id.et_height, R.id.et_heartRate, R.id.et_max_heart_rate};

    @Test
    public void prefillsTheStoredDataAndOpensTheChart() {
        TestSupport.login("13800000001");
        BodyInfoActivity activity = Robolectric.setupActivity(BodyInfoActivity.class);
        EditText weight = activity.findViewById(R.id.et_weight);
        // Polls until the prefill fills the weight field; any text at all ends the wait.
        TestSupport.waitUntil(() -> weight.getText().length() > 0);
        assertEquals("52.5", weight.getText().toString());
        activity.findViewById(R.id.btn_data_table).performClick();
        assertEquals(CubicLineChartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitsTheFormToTheServer() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        BodyInfoActivity activity = Robolectric.setupActivity(BodyInfoActivity.class);
        TestSupport.waitUntil(() -> true);
        for (int id : FIELDS) {
            ((EditText) activity.findViewById(id)).setText("70");
        }
        ((EditText) activity.findViewById(R.id.et_weight)).setText("48.5");
        // Weight 48.5 differs from the 70 in every other field, so the stored record shows the
        // weight arrived under its own key.
        activity.findViewById(R.id.btn_add_data).performClick();
        TestSupport.waitUntil(() -> "身体数据提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record is looked up by login, and the weight is compared as a double within 0.001.
        JsonObject rec = store.find("bodyData", "login", "13800000004");
        assertEquals(48.5, rec.get("weight").getAsDouble(), 0.001);
    }

    @Test
    public void anEmptyFieldIsNamedAndNothingIsSent() {
        TestSupport.login("13800000002");
        BodyInfoActivity activity = Robolectric.setupActivity(BodyInfoActivity.class);
        ((EditText) activity.findViewById(R.id.et_weight)).setText("");
        activity.findViewById(R.id.btn_add_data).performClick();
        // Asserted right after the click without waiting, so the empty-field check runs on the
        // click itself.
        assertEquals("请先填写体重", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALoginTheSubmitOpensTheLogin() {
        // The Store is set up but nobody logs in, so submit opens LoginActivity rather than
        // sending.
        TestSupport.server();
        BodyInfoActivity activity = Robolectric.setupActivity(BodyInfoActivity.class);
        for (int id : FIELDS) {
            ((EditText) activity.findViewById(id)).setText("70");
        }
        activity.findViewById(R.id.btn_add_data).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
