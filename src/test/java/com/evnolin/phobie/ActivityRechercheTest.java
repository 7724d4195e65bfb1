package com.evnolin.phobie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.Parse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Runs against the parse-server that server/start.sh starts, with its seed phobies.json
@RunWith(RobolectricTestRunner.class)
public class ActivityRechercheTest {

    ActivityRecherche activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ActivityRecherche.class).setup().get();
    }

    @After
    public void stopParse() throws Exception {
        // Robolectric makes a new Application per test, while Parse's static state lives on; the
        // eventually queue goes first, as it has no connectivity listener without a granted permission
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    ListView search(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.img_search).performClick();
        ListView list = activity.findViewById(R.id.phobie_list);
        long deadline = System.currentTimeMillis() + 20000;
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void searchShowsMatchingPhobiesByName() throws Exception {
        ListView list = search("animal");

        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ailurophobie", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Peur des chats.", ((TextView) row.findViewById(R.id.definition)).getText().toString());
        assertEquals("Arachnophobie", ((Phobie) list.getAdapter().getItem(1)).getName());
        assertEquals("Cynophobie", ((Phobie) list.getAdapter().getItem(2)).getName());
    }
}
