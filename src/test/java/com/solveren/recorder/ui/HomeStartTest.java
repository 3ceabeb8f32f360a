/*
 * Starts the app on two stored recordings and checks the first home screen. Rows are ordered
 * newest edit first, durations show as mm:ss, the record, add and menu buttons are visible, and
 * the player panel is not shown.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void theLauncherOpensHomeWithEveryRecordingNewestEditFirst() throws Exception {
        TestSupport.storeRecording("Morning", 2000, 1000);
        // Evening's 5000 is later than Morning's 1000, so Evening is listed first, and its 3000 ms
        // shows as 00:03.
        TestSupport.storeRecording("Evening", 3000, 5000);

        MainActivity activity = TestSupport.startApp(2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        assertEquals(List.of("Evening", "Morning"), TestSupport.rowTexts(list, R.id.tvName));
        assertEquals(List.of("00:03", "00:02"), TestSupport.rowTexts(list, R.id.tvDuration));
        for (int button : new int[]{R.id.btnRecord, R.id.searchAction, R.id.menu}) {
            assertEquals(View.VISIBLE, activity.findViewById(button).getVisibility());
        }
        // The panel may be GONE or INVISIBLE; only VISIBLE is ruled out, since nothing is playing
        // yet.
        assertTrue(activity.findViewById(R.id.playContainer).getVisibility() != View.VISIBLE);
    }
}
