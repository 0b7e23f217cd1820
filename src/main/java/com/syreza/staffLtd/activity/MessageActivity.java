/*
 * Shows the staff member's message list, loaded one server page at a time, with pull-to-refresh,
 * bottom-scroll paging and read marking. resetData and the scroll handler both feed
 * requestMessage, which appends each page's items to the shared data list and gives that list to
 * the adapter. The page and canLoadMore fields coordinate paging: a bottom-scroll load advances
 * page, blocks further loads until an answer arrives, and on failure rolls page back. Marking one
 * message or all unread messages as read goes through requestMsgRead, and success reloads the list
 * from page 1.
 */
package com.syreza.staffLtd.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.activity.BaseActivity;
import com.jalnoza.staffLtd.adapter.MessageItemAdapter;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.SnackUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    /**
     * Page last requested. resetData sets it back to 1, each bottom-scroll load adds one, and a
     * failed load takes its one back.
     */
    int page = 1;
    MessageItemAdapter adapter;
    /**
     * Every loaded page is appended to this one list, and item clicks index it by list position.
     * resetData empties it.
     */
    List<Items> data = new ArrayList<>();
    /**
     * Guards the bottom-scroll load. The scroll handler clears it after queuing a page, so further
     * bottom-scrolls load nothing until an answer to requestMessage sets it again.
     */
    boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // The first page is requested as soon as the views are bound. Pull-to-refresh below calls
        // the same method.
        resetData();
        //刷新
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });

        titleName.setText(R.string.消息提示);
        titleRight.setText(R.string.全部已读);
        titleRight.setVisibility(View.VISIBLE);
        adapter = new MessageItemAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE://滚动停止
                        // 判断是否滚动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            Log.d("112233", "ok");
                            // page is incremented before the request is made, so the field and the
                            // requested page match. onFailure depends on that match to undo the
                            // step.
                            if (canLoadMore) {
                                page++;
                                requestMessage("staff/mesg/items", page);
                                // The answer to this request sets it back to true.
                                canLoadMore = false;
                            }

                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //未读消息标记为已读
                if (data.get(position).is_read.equals("0")) {
                    // A successful answer calls resetData, so the list reloads from page 1 and the
                    // row's read state comes from the server.
                    requestMsgRead("staff/mesg/read", data.get(position).msg_id);
                }

            }
        });
    }


    /**
     * msg_ids holds either a single msg_id from a row tap or the comma-joined list built in
     * onClick. It is sent as the msg_id property of a JSON body.
     */
    private void requestMsgRead(String api, String msg_ids) {
        JsonObject body = new JsonObject();
        body.addProperty("msg_id", msg_ids);
        HttpUtils.requestData(api, body.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // An error of "0" means success. Any other value shows the server's message. A
                    // null body or null field throws here and is caught below.
                    if (sr.error.equals("0")) {
                        resetData();
                    } else {
                        SnackUtils.show(messageList, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Starts over: it drops every loaded item, rewinds page and requests page 1. canLoadMore is
     * left unchanged.
     */
    private void resetData() {
        if (data.size() != 0) {
            data.clear();
        }
        page = 1;

        requestMessage("staff/mesg/items", 1);
    }

    private void requestMessage(String api, int page) {
        // Only the branches below that call setEnabled(true) turn the list back on.
        messageList.setEnabled(false);
        JsonObject body = new JsonObject();
        body.addProperty("page", page);


        HttpUtils.requestData(api, body.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // This is set before anything in the body can throw, so a malformed answer still
                // permits the next bottom-scroll load.
                canLoadMore = true;
                try {
                    refreshLayout.setRefreshing(false);
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // Here page is the parameter, meaning the page this request asked for, not
                        // the field. An empty first page shows the empty-state view and returns.
                        // An empty later page hides that view and appends nothing.
                        if (sr.data.items.size() == 0 && page == 1) {
                            noMessage.setVisibility(View.VISIBLE);
                            return;
                        }
                        noMessage.setVisibility(View.GONE);
                        data.addAll(sr.data.items);
                        // The same list is passed after each append, so the adapter receives every
                        // page loaded so far.
                        adapter.setData(data);
                    } else {
                        SnackUtils.show(messageList, sr.message, null);
                    }
                    messageList.setEnabled(true);
                } catch (Exception e) {
                    messageList.setEnabled(true);
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                canLoadMore = true;
                // The next bottom-scroll asks for the failed page again.
                if (page == MessageActivity.this.page) {
                    MessageActivity.this.page--;
                }
                refreshLayout.setRefreshing(false);
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
                messageList.setEnabled(true);
            }
        });
    }


    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Collects the ids of unread messages, each followed by a comma. For example,
                // unread ids 7 and 9 give "7,9,". With no unread messages an empty string is still
                // sent.
                StringBuffer sb = new StringBuffer();
                for (Items item : data) {
                    if (item.is_read.equals("0")) {
                        sb.append(item.msg_id + ",");
                    }
                }
                requestMsgRead("staff/mesg/read", sb.toString());
                break;
        }
    }
}
