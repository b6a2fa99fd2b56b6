package com.syvetor.wifi.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scan list the Wi-Fi pages rest on: the checked rows are scanned one after the other, and
 * the listener hears once when the last one is done.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectListAdapterTest {

    @Test
    public void rowsAreScannedInTurnThenTheEndIsReportedOnce() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] finished = {0};
        DetectListAdapter adapter = new DetectListAdapter(host, true, () -> finished[0]++);
        List<DetectItem> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            DetectItem item = new DetectItem("row " + i, 0);
            item.checked = true;
            items.add(item);
        }
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        adapter.setData(items);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (DetectItem item : items) {
            assertEquals(2, item.getStatus());
        }
        assertEquals(1, finished[0]);

        // rows bound again after the scan are not scanned again
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, finished[0]);
    }
}
