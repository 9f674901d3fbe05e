/*
 * Checks that the switch on the personalisation screen starts on, writes its state to the personal
 * preferences under key s, and shows the stored state when the screen opens again.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.CompoundButton;

import com.lemon.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalityActivityTest {

    @Test
    public void theSwitchStartsOnAndKeepsItsSetting() {
        PersonalityActivity activity = Robolectric.setupActivity(PersonalityActivity.class);
        CompoundButton sw = activity.findViewById(R.id.sw);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        // With true as the default this passes only if false was actually stored.
        assertFalse(SPUtils.getInstance("personal").getBoolean("s", true));
        // A fresh activity reads the preference back rather than keeping the first one's state.
        assertFalse(((CompoundButton) Robolectric.setupActivity(PersonalityActivity.class).findViewById(R.id.sw)).isChecked());
    }
}
