/*
 * Drives the completed and abnormal pages of the main pager against the server. Pages are found by
 * type among the fragment manager's fragments. Paging is triggered by bringing a list to its last
 * row and handing an idle scroll state to its private listener. A day is chosen through the date
 * picker behind main_date, and that day applies to both pages. The tests cover paging and day
 * filtering, the empty panel and its reload, the no-network panel after a failed load, and answers
 * that arrive after the activity is destroyed.
 */
package com.jalnoza.staffLtd;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalnoza.staffLtd.activity.MainActivity;
import com.syreza.staffLtd.activity.RunOrderDetailActivity;
import com.syreza.staffLtd.fragment.AbnormalFragment;
import com.syreza.staffLtd.fragment.CompletedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The completed and abnormal pages: by page, by day, and their empty panel.
 */
public class OrderListsTest extends AppTest {

    @Test
    public void completedAndAbnormalPagesListPageAndKeepADay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        ListView completed = (ListView) page(activity, CompletedFragment.class).findViewById(R.id.completed_list);
        waitFor(() -> completed.getCount() == 10);
        completed.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's status as the int extra 4.
        assertEquals(4, detail.getIntExtra("status", 0));
        scrollToEnd(completed);
        // Ten rows of page one plus two from page two give 12.
        waitFor(() -> completed.getCount() == 12);

        pager.setCurrentItem(2);
        ListView abnormal = (ListView) page(activity, AbnormalFragment.class).findViewById(R.id.completed_list);
        waitFor(() -> abnormal.getCount() == 3);
        scrollToEnd(abnormal);
        // The abnormal list holds only three orders, so a further bottom scroll gets a
        // no-more-data toast and the count stays at 3.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, abnormal.getCount());

        // DatePickerDialog months count from 0, so 11 here is December. The chosen day filters
        // both pages, leaving 7 and 2 rows.
        chooseDay(activity, 2026, 11, 10);
        waitFor(() -> completed.getCount() == 7 && abnormal.getCount() == 2);
    }

    @Test
    public void aDayWithoutOrdersShowsTheEmptyPanelAndItsTapReloads() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View completed = page(activity, CompletedFragment.class);
        chooseDay(activity, 2026, 11, 13);
        View noData = completed.findViewById(R.id.no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        noData.performClick();
        // The tap hides the panel at once, and the reload shows it again because the day still has
        // no orders.
        assertEquals(View.GONE, noData.getVisibility());
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadStopsItsIndicatorShowsTheNoNetworkPanelAndIsAskedAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        View completed = page(activity, CompletedFragment.class);
        ListView list = (ListView) completed.findViewById(R.id.completed_list);
        waitFor(() -> list.getCount() == 10);

        server.stop();
        scrollToEnd(list);
        waitFor(() -> completed.findViewById(R.id.no_net).getVisibility() == View.VISIBLE);
        // The refresh layout holds the list, then its header and its bottom view.
        assertEquals(View.GONE, ((ViewGroup) list.getParent()).getChildAt(2).getVisibility());
        pager.setCurrentItem(2);
        View abnormal = page(activity, AbnormalFragment.class);
        waitFor(() -> abnormal.findViewById(R.id.no_net).getVisibility() == View.VISIBLE);
        // On the abnormal page the child checked hidden is the header, at index 1.
        assertEquals(View.GONE, ((ViewGroup) abnormal.findViewById(R.id.completed_refresh_layout)).getChildAt(1).getVisibility());

        startServer();
        scrollToEnd(list);
        // After the restart, the next bottom scroll asks for page two again and the list reaches
        // 12.
        waitFor(() -> list.getCount() == 12);
    }

    @Test
    public void answersThatComeAfterTheScreenIsGoneAreDropped() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // The loads started by selecting pages 1 and 2 may still be in flight when the activity is
        // destroyed.
        controller.pause().stop().destroy();
        // Waits a second of wall time so late answers can arrive. The test has no assertion and
        // passes as long as handling them throws nothing.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        // Fails with the fragment type when no page of that type is attached.
        throw new AssertionError(type);
    }

    /**
     * Brings the list to rest at its last row, as a scroll does.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // setSelection takes effect only at the next layout, so the idle state is sent only once
        // the last row is visible.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Opens the picker from main_date, sets the date and presses OK, as a user would.
     */
    private static void chooseDay(MainActivity activity, int year, int month, int day) {
        click(activity.findViewById(R.id.main_date));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
