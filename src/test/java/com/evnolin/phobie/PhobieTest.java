/*
 * Robolectric tests that drive the search screen through its field, result list, detail dialog and
 * floating buttons, and check the favourites and about screens, the menu and up navigation. Each
 * test gets a freshly built search activity, and afterwards Parse's static state is torn down so
 * the next test's Application can initialize it again. search types the text, clicks the search
 * image and pumps the main looper until the progress dialog closes. The expected names and
 * definitions are the seed phobias held by the server the tests query.
 */
package com.evnolin.phobie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.parse.Parse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

// Runs against the parse-server that server/start.sh starts, with its seed phobies.jsonl
@RunWith(RobolectricTestRunner.class)
public class PhobieTest {

    /**
     * Rebuilt before every test, so dialog and progress-dialog state never carries over between
     * tests.
     */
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
        // Both reflective accesses pass null as the target because the field and the method are
        // static.
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    ListView search(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.img_search).performClick();
        ListView list = activity.findViewById(R.id.phobie_list);
        // The twenty-second cap makes a stalled server fail the assertions instead of hanging the
        // run.
        long deadline = System.currentTimeMillis() + 20000;
        // until onPostExecute closes the progress dialog of this search
        while (activity.mProgressDialog != null && activity.mProgressDialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            // Idling the main looper lets the search's result callback run on this thread;
            // sleeping alone would never deliver it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    View row(ListView list, int position) {
        // Asks the adapter for a new row with no recycled view, so the assertions read exactly
        // what getView builds for that position.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    View dialog() {
        return activity.findViewById(R.id.dialog);
    }

    void open(String text) throws InterruptedException {
        ListView list = search(text);
        // Clicks the first result, so callers choose search text whose first match is the phobia
        // they expect.
        list.performItemClick(row(list, 0), 0, 0);
    }

    @Test
    public void searchShowsMatchingPhobiesByName() throws Exception {
        ListView list = search("animal");

        // Three seed phobias match, in the order Ailurophobie, Arachnophobie, Cynophobie.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ailurophobie", text(row(list, 0), R.id.name));
        assertEquals("Peur des chats.", text(row(list, 0), R.id.definition));
        assertEquals("Arachnophobie", text(row(list, 1), R.id.name));
        assertEquals("Cynophobie", text(row(list, 2), R.id.name));
    }

    @Test
    public void fewerThanTwoLettersAsksForMoreWithoutQuery() throws Exception {
        // One letter is under the two-letter minimum, so only a field error appears and neither a
        // progress dialog nor an adapter is created.
        ListView list = search("a");

        assertEquals(activity.getString(R.string.moreletters), ((EditText) activity.findViewById(R.id.et_search)).getError().toString());
        assertNull(activity.mProgressDialog);
        assertNull(list.getAdapter());
    }

    @Test
    public void noMatchShowsNoResult() throws Exception {
        ListView list = search("xylophone");

        assertEquals(0, list.getAdapter().getCount());
        // The empty-list text is found from the window's decor view, under android.R.id.empty.
        assertEquals(activity.getString(R.string.no_result), text(activity.getWindow().getDecorView(), android.R.id.empty));
    }

    @Test
    public void rowOpensDialogAndFabBackHidesIt() throws Exception {
        assertEquals(View.GONE, dialog().getVisibility());
        open("espace");

        assertEquals(View.VISIBLE, dialog().getVisibility());
        assertEquals("Agoraphobie", text(dialog(), R.id.dname));
        assertEquals("Peur des espaces publics et de la foule.", text(dialog(), R.id.ddefinition));
        activity.findViewById(R.id.fab_back).performClick();
        assertEquals(View.GONE, dialog().getVisibility());
    }

    @Test
    public void backHidesDialogThenClosesScreen() throws Exception {
        open("espace");

        // The first back press only hides the open dialog; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, dialog().getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeStoresFavouriteOnce() throws Exception {
        open("vertige");
        activity.findViewById(R.id.fab_like).performClick();
        assertEquals("Add to your favorite", ShadowToast.getTextOfLatestToast());
        // Liking also hides the dialog, which is why open is called again before the second like.
        assertEquals(View.GONE, dialog().getVisibility());

        open("vertige");
        activity.findViewById(R.id.fab_like).performClick();
        assertEquals("Already existe", ShadowToast.getTextOfLatestToast());
        Cursor favs = new AdapterFav(activity).queryAllPhobies();
        // The repeated like leaves one stored row; columns 1 and 2 are read as name and
        // definition.
        assertEquals(1, favs.getCount());
        favs.moveToFirst();
        assertEquals("Acrophobie", favs.getString(1));
        assertEquals("Peur des hauteurs.", favs.getString(2));
    }

    @Test
    public void shareSendsNameAndDefinitionThroughChooser() throws Exception {
        open("chat");
        activity.findViewById(R.id.fab_share).performClick();

        // The started intent is the chooser, and the actual send intent sits inside it as an
        // extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.partager), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Phobie", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text joins name and definition with a spaced colon, as in Ailurophobie : Peur
        // des chats.
        assertEquals("Ailurophobie : Peur des chats.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensFavouritesAndAbout() {
        // Pumping the looper first lets pending main-thread work, such as menu setup, finish
        // before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.fav, 0);
        // Each menu action starts one activity, read back in the same order from the shadow's
        // queue.
        assertEquals(ActivityFav.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.about, 0);
        assertEquals(ActivityAbout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    ListView favourites(String... names) {
        for (String name : names) {
            // The definition is built from the name, so Cynophobie is stored with Peur de
            // Cynophobie.
            new AdapterFav(activity).insertFav(name, "Peur de " + name);
        }
        // The favourites screen is built after the inserts, so its first query already holds these
        // rows.
        return Robolectric.buildActivity(ActivityFav.class).setup().get().findViewById(R.id.fav_list);
    }

    @Test
    public void favouritesListsEveryStoredPhobie() {
        ListView list = favourites("Acrophobie", "Cynophobie");

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cynophobie", text(row(list, 1), R.id.name));
        assertEquals("Peur de Cynophobie", text(row(list, 1), R.id.definition));
    }

    @Test
    public void longPressRemovesFavourite() {
        ListView list = favourites("Acrophobie", "Cynophobie");
        // The listener is called directly with row 0's view, because it reads the name to delete
        // from that view.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cynophobie", text(row(list, 0), R.id.name));
        // A fresh favourites screen with no new inserts still counts one row, so the delete
        // reached storage and did not just leave this list.
        assertEquals(1, favourites().getAdapter().getCount());
    }

    @Test
    public void aboutLinksOpenBlogAndStore() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        // Each button starts a view intent whose data string is the page address checked below.
        about.findViewById(R.id.fab_link).performClick();
        Intent blog = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("https://apps-blog.example/p/about.html", blog.getDataString());

        about.findViewById(R.id.fab_app).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void upLeadsBackToSearch() {
        for (Class<? extends Activity> screen : List.of(ActivityAbout.class, ActivityFav.class)) {
            Activity child = Robolectric.buildActivity(screen).setup().get();
            // the framework's up navigation goes to the manifest's parent (Robolectric records no navigateUpTo)
            assertTrue(shadowOf(child).clickMenuItem(android.R.id.home));
            assertEquals(ActivityRecherche.class.getName(), child.getParentActivityIntent().getComponent().getClassName());
        }
    }
}
