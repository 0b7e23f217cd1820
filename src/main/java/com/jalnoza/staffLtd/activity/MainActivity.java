/*
 * Hosts the three order lists in a tabbed ViewPager and routes the header buttons to their
 * screens. On creation it registers on the EventBus, fetches the staff profile into Hawk storage,
 * and wires up the pager, the tabs and the five buttons; onDestroy unregisters again. The
 * fragments are fields created once, so the date picker and the network event can call straight
 * into them. A chosen day goes to the completed and abnormal lists, and a network-connected event
 * reloads the current list.
 */
package com.jalnoza.staffLtd.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.fragment.CurrentOrderFragment;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;
import com.syreza.staffLtd.activity.MessageActivity;
import com.syreza.staffLtd.activity.MoneyManagerActivity;
import com.syreza.staffLtd.fragment.AbnormalFragment;
import com.syreza.staffLtd.fragment.CompletedFragment;
import com.syreza.staffLtd.widget.DownloadTTSDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Calendar;
import java.util.Locale;

/**
 * The start: the current, completed and abnormal orders in three pages, and the entries to the
 * messages, money, profile, voice engine download and the day of the order lists.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held as fields rather than built inside getItem, so onClick and the event handler reach the
     * same instances the pager shows.
     */
    private CurrentOrderFragment current = new CurrentOrderFragment();
    private CompletedFragment completed = new CompletedFragment();
    private AbnormalFragment abnormal = new AbnormalFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pairs with the unregister in onDestroy; without it, onNetworkConnected would never be
        // called.
        EventBus.getDefault().register(this);
        requestUser();

        final Fragment[] pages = {current, completed, abnormal};
        final int[] titles = {R.string.当前订单, R.string.已完成, R.string.异常订单};
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        // All three pages keep their views, so a day chosen reaches both lists at once.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
        // This activity is the one listener for all five buttons, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.main_message, R.id.main_money, R.id.main_user, R.id.main_tts, R.id.main_date}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Caches the profile under "user", where UserManagerActivity reads it when it opens.
     */
    private void requestUser() {
        // Sent with an empty body. A failure is ignored, so the cached "user" entry keeps its
        // previous value or stays absent.
        HttpUtils.httpRequest("staff/account/index", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                Hawk.put("user", response.data);
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.main_money:
                startActivity(new Intent(this, MoneyManagerActivity.class));
                break;
            case R.id.main_user:
                startActivity(new Intent(this, UserManagerActivity.class));
                break;
            case R.id.main_tts:
                new DownloadTTSDialog(this).show();
                break;
            case R.id.main_date:
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months count from 0, so one is added before zero-padding:
                        // month index 0 and day 5 become "-01-05" after the year. Locale.US keeps
                        // the digits ASCII.
                        String date = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
                        // Only the completed and abnormal lists take a day; the current list is
                        // not filtered by date.
                        completed.setDate(date);
                        abnormal.setDate(date);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * EventBus calls this for posts tagged "network_connected". The boolean is ignored, so any
     * such post reloads the current orders.
     */
    @Subscriber(tag = "network_connected")
    private void onNetworkConnected(boolean connected) {
        current.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
