package com.telsavio.msr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.telsavio.msr.constants.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValuesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void formatStringsTakeTheArgumentsTheirCallersPass() {
        assertTrue(res.getString(R.string.lockout_messages, 30).contains("30"));
        assertTrue(res.getString(R.string.dialog_message_lockout_drunk_attempt, 4).contains("4"));
        assertTrue(res.getString(R.string.minutes_ago, "5").contains("5"));
        assertTrue(res.getString(R.string.today_ago, "10:30").contains("10:30"));
        assertTrue(res.getString(R.string.cycle_date_at_time, "Mon 1 Jan", "10:30").matches(".*Mon 1 Jan.*10:30.*"));
        assertTrue(res.getString(R.string.share_invite_friend, "MSR", "http://x").matches(".*MSR.*http://x.*"));
        assertTrue(String.format(res.getString(R.string.text_unit_quantity), 3).contains("3"));
        String feedback = Constant.getFeedbackMessage(res.getString(R.string.feedback_message),
                "\nDEVICE", "\nANDROID", "\nAPP");
        assertTrue(feedback.matches("(?s).*DEVICE.*ANDROID.*APP.*"));
    }

    @Test
    public void cycleArraysGiveFourTasksAndAMinuteValueForEachDurationLabel() {
        assertEquals(4, res.getStringArray(R.array.array_task).length);
        String[] labels = res.getStringArray(R.array.array_task_duration);
        String[] minutes = res.getStringArray(R.array.array_duration_values);
        assertEquals(labels.length, minutes.length);
        for (int i = 0; i < minutes.length; i++) {
            assertTrue(labels[i].contains(String.valueOf(Integer.parseInt(minutes[i]))));
        }
    }
}
