/*
 * Drives the message list screen against the server the tests run. The first page loads ten rows,
 * with an unread title in the theme colour and a read one in light black. Bringing the list to
 * rest at its bottom asks for page two: the request fails while the server is stopped and succeeds
 * once it restarts. Tapping a row, and then the read-all title button, each reload the first page
 * until every message on it reads as read.
 */
package com.jalnoza.staffLtd;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoza.staffLtd.model.Items;
import com.syreza.staffLtd.activity.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends AppTest {

    @Test
    public void messagesPageAndTheirReadMarksChangeOnTheServer() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        waitFor(() -> rows(list) == 10);
        assertEquals(color(R.color.colorTheme), titleColor(list, 0));
        assertEquals(color(R.color.lightBlack), titleColor(list, 9));

        // Selecting row 9 only brings the last row into view once the list lays out, so the test
        // waits for that before going on.
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        // AbsListView keeps its scroll listener in the private field mOnScrollListener. Reading it
        // lets the test deliver an idle scroll state directly.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Page 2 fails first, and the next bottom-scroll asks for it again.
        server.stop();
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> snackbar(messages).equals("网络出了点小问题"));
        startServer();
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Ten rows from page one plus three from page two give 13.
        waitFor(() -> rows(list) == 13);

        list.performItemClick(null, 0, 0);
        // The list is back to 10 rows, so the click reloaded page one, and row 0 now shows as
        // read.
        waitFor(() -> rows(list) == 10 && titleColor(list, 0) == color(R.color.lightBlack));
        assertEquals(color(R.color.colorTheme), titleColor(list, 1));

        TextView readAll = messages.findViewById(R.id.title_right);
        assertTrue(readAll.isShown());
        assertEquals(messages.getString(R.string.全部已读), readAll.getText().toString());
        click(readAll);
        waitFor(() -> rows(list) == 10 && titleColor(list, 1) == color(R.color.lightBlack));
        // Queries the server directly, not through the screen, to confirm the read marks were
        // stored.
        for (Items message : call("staff/mesg/items", "{\"page\":1}").items) {
            assertEquals("1", message.is_read);
        }
    }

    /**
     * The rows the adapter holds now (the list learns of a change only at its next layout).
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    private static int titleColor(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so the colour reflects the
        // adapter's data even before the list lays out again.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getCurrentTextColor();
    }

    private static int color(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
