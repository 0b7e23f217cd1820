/*
 * Drives the main screen under Robolectric against the stub server and checks what it does to the
 * orders there: opening detail screens, moving orders through their states, giving up a dispatched
 * order, reloading on a connectivity broadcast, the new-order notification, an engine download
 * through a proxy, and reuse of list rows. The helpers find the current-orders list in its
 * fragment, locate an order by id in the adapter's data and build a fresh row to read or tap.
 * Server state is read back with call.
 */
package com.jalnoza.staffLtd;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoza.staffLtd.activity.MainActivity;
import com.jalnoza.staffLtd.activity.TakeOutFoodOrderDetailActivity;
import com.jalnoza.staffLtd.fragment.CurrentOrderFragment;
import com.jalnoza.staffLtd.model.Data;
import com.jalnoza.staffLtd.model.Items;
import com.orhanobut.hawk.Hawk;
import com.syreza.staffLtd.activity.RunOrderDetailActivity;
import com.syreza.staffLtd.adapter.RunOrderAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes drawing the window into a bitmap produce real pixels for the
 * screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    /**
     * The start, as the README runs it: the manifest's launcher shows the current orders and caches
     * the profile; the screen goes to target/start.png.
     */
    @Test
    public void startShowsCurrentOrders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Goes through the launcher intent rather than naming an activity, so the test follows
        // whichever activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView list = currentOrders((FragmentActivity) activity);
        waitFor(() -> list.getCount() == 10 && Hawk.get("user") != null);
        assertEquals("王小明", Hawk.<Data>get("user").name);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void rowActionsMoveOrdersOnTheServer() throws Exception {
        ListView list = start();
        // Tapping a row opens the detail screen for the order's type: 1001 is takeout, 2001 is an
        // errand.
        list.performItemClick(null, position(list, "1001"), 0);
        assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), startedScreen());
        list.performItemClick(null, position(list, "2001"), 0);
        assertEquals(RunOrderDetailActivity.class.getName(), startedScreen());

        // Each tap on the action button sends that state's request, and the expected label is read
        // from a fresh row after the list reloads. After the third tap the order leaves the
        // current list and the server holds status "8", COMPLETED.
        tap(list, "1001", R.id.tv_two);
        waitFor(() -> action(list, "1001").equals("配送"));
        tap(list, "1001", R.id.tv_two);
        waitFor(() -> action(list, "1001").equals("已送达"));
        tap(list, "1001", R.id.tv_two);
        waitFor(() -> position(list, "1001") < 0);
        assertEquals("8", call("staff/waimai/order/detail", "{\"order_id\":\"1001\"}").order_status);

        tap(list, "2001", R.id.tv_two);
        waitFor(() -> action(list, "2001").equals("已取件"));
        tap(list, "2001", R.id.tv_two);
        waitFor(() -> action(list, "2001").equals("已送达"));
        tap(list, "2001", R.id.tv_two);
        waitFor(() -> position(list, "2001") < 0);
        assertEquals("8", call("staff/paotui/order/detail", "{\"order_id\":\"2001\"}").order_status);
    }

    @Test
    public void givingUpADispatchedOrderNeedsAReason() throws Exception {
        ListView list = start();
        // The first attempt confirms with no reason picked: the screen toasts a prompt, and the
        // server still shows staff_id "1" on the order.
        tap(list, "2005", R.id.tv_giveup);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor(() -> "请选择放弃的原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", call("staff/paotui/order/detail", "{\"order_id\":\"2005\"}").staff_id);

        tap(list, "2005", R.id.tv_giveup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second attempt picks a reason and adds a note; the order goes back to waiting with
        // staff_id "0" and status "1", so its row offers accepting again.
        click(dialog.findViewById(R.id.laibuji));
        ((EditText) dialog.findViewById(R.id.note)).setText("路上堵车");
        click(dialog.findViewById(R.id.ok));
        waitFor(() -> action(list, "2005").equals("接单"));
        Data order = call("staff/paotui/order/detail", "{\"order_id\":\"2005\"}");
        assertEquals("0", order.staff_id);
        assertEquals("1", order.order_status);
    }

    @Test
    public void aNetworkThatComesBackReloadsTheOrders() throws Exception {
        ListView list = start();
        // Changes order 2006 on the server directly through call, so the list can show the new
        // action only after it reloads.
        call("staff/paotui/order/qiang", "{\"order_id\":\"2006\"}");
        // The app's receiver reacts to CONNECTIVITY_ACTION by reloading the orders, which the wait
        // then proves.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> action(list, "2006").equals("开始服务"));
    }

    @Test
    public void aNewOrderBroadcastPostsTheNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // No screen is started: the broadcast alone must post notification 273.
        context.sendBroadcast(new Intent("com.jalnoza.staffLtd.NEW_ORDER"));
        // A condition that is always true makes waitFor run the main looper once, which delivers
        // the broadcast.
        waitFor(() -> true);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(273);
        assertEquals("配送员", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快去接单吧", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The vibrate array reads wait 0, buzz 500, pause 200, buzz 500 milliseconds.
        assertArrayEquals(new long[]{0, 500, 200, 500}, notification.vibrate);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theVoiceEngineDownloadsThroughTheProxy() throws Exception {
        ListView list = start();
        MainActivity activity = (MainActivity) list.getContext();
        // Deleted first, so the later read proves that this run wrote the file.
        File file = new File("/sdcard/xunfei_tts.apk");
        file.delete();
        // The HTTP proxy properties point at the stub server, which then serves the download
        // itself.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.url().split(":")[2].replace("/", "")));
        try {
            click(activity.findViewById(R.id.main_tts));
            // The first engine choice downloads through the proxy, toasts its success text and
            // starts an install intent for the APK.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.xunfei));
            waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("speech engine"));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());

            // Opening and closing a ServerSocket yields a free port that nothing listens on, so
            // the proxy connection is refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            }
            click(activity.findViewById(R.id.main_tts));
            // The other engine choice now fails to download: the failure toast shows and the
            // choice dialog is no longer showing.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.google));
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The properties are JVM-wide, so they are cleared even when an assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aReusedRowKeepsNoActionOrCountdownOfItsLastOrder() throws Exception {
        ListView list = start();
        // Copies the current orders and appends two more server pages, which supply the 3011, 3012
        // and 3015 orders the loop uses.
        List<Items> orders = new ArrayList<>(((RunOrderAdapter) list.getAdapter()).getDatas());
        orders.addAll(call("staff/paotui/v3/order/index", "{\"page\":1,\"status\":4}").items);
        orders.addAll(call("staff/paotui/v3/order/index", "{\"page\":1,\"status\":5}").items);
        List<String> actions = new ArrayList<>();
        // A separate adapter outside the list, so rows are built and reused by hand; each change
        // callback is recorded.
        RunOrderAdapter adapter = new RunOrderAdapter(list.getContext());
        adapter.setChangeListener((action, position) -> actions.add(action));
        adapter.setDatas(orders);
        // A takeout order without an action, a completed errand and a canceled errand, each shown
        // in the row of a dispatched order with its action and countdown.
        View row = null;
        for (String orderId : new String[]{"3011", "3012", "3015"}) {
            // First binds the reused row to 2005, which has an action and a countdown, then
            // rebinds the same view to the target order.
            row = adapter.getView(position(orders, "2005"), row, list);
            int at = position(orders, orderId);
            adapter.getView(at, row, list);
            // Clicking must change nothing: the button keeps the target's status label, except for
            // 3012, which shows the fixed completed text.
            click(row.findViewById(R.id.tv_two));
            assertEquals("3012".equals(orderId) ? "已完成" : orders.get(at).order_status_label,
                    ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        }
        // Sixteen minutes lets any countdown left over from 2005 run out, and a stale timer would
        // report through the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        // No action may have reached the listener, from either the clicks or the timers.
        assertEquals(new ArrayList<String>(), actions);
    }

    /**
     * Builds MainActivity directly and waits for the ten current orders the tests expect from the
     * stub server.
     */
    private static ListView start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = currentOrders(activity);
        waitFor(() -> list.getCount() == 10);
        return list;
    }

    static ListView currentOrders(FragmentActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CurrentOrderFragment) {
                return (ListView) page.getView().findViewById(R.id.completed_list);
            }
        }
        throw new AssertionError("no current orders");
    }

    static String startedScreen() {
        // Consumes the next started activity, so each call reads the next one in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static int position(ListView list, String orderId) {
        return position(((RunOrderAdapter) list.getAdapter()).getDatas(), orderId);
    }

    /**
     * Linear search by order_id; it returns -1 when the order is absent, which the tests use to
     * see an order leave the list.
     */
    static int position(List<Items> orders, String orderId) {
        for (int i = 0; i < orders.size(); i++) {
            if (orderId.equals(orders.get(i).order_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A fresh row of the order, as the list shows it.
     */
    static View row(ListView list, String orderId) {
        // Passing null as convertView forces a new row, so no state from an earlier binding shows
        // up in what the test reads or taps.
        return list.getAdapter().getView(position(list, orderId), null, list);
    }

    static String action(ListView list, String orderId) {
        return ((TextView) row(list, orderId).findViewById(R.id.tv_two)).getText().toString();
    }

    static void tap(ListView list, String orderId, int id) {
        click(row(list, orderId).findViewById(id));
    }
}
