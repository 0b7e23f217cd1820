/*
 * Shows the current orders in a pull-to-refresh list and turns each row action into a server call.
 * A reload only starts the refresh layout's refresh, and its listener then fetches page 1 of the
 * order list. The reply fills the adapter and shows the no-data view when the list is empty.
 * Actions from the adapter arrive in change, which posts the order id to the endpoint for that
 * action and reloads after any answer; cancelling asks for a reason in a dialog first. Tapping a
 * row opens the takeout detail for type "waimai" and the errand detail for any other type.
 */
package com.jalnoza.staffLtd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.activity.TakeOutFoodOrderDetailActivity;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.widget.CancelOrderDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syreza.staffLtd.activity.RunOrderDetailActivity;
import com.syreza.staffLtd.adapter.RunOrderAdapter;

/**
 * The current orders: the waiting ones and this staff's unfinished ones, each row with its action.
 * Every answer to an action reloads the list.
 */
public class CurrentOrderFragment extends CustomerBaseFragment implements RunOrderAdapter.OnChangeListener {

    private RunOrderAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private View noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the completed list's layout; its list, refresh layout and no-data view are the
        // parts this fragment binds.
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        adapter = new RunOrderAdapter(getActivity());
        adapter.setChangeListener(this);
        ListView list = (ListView) view.findViewById(R.id.completed_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Items item = adapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), "waimai".equals(item.type)
                        ? TakeOutFoodOrderDetailActivity.class : RunOrderDetailActivity.class);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        noData = view.findViewById(R.id.no_data);
        // The empty-state view also works as a retry button.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.completed_refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestOrders();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on each return to the screen, but only when the fragment is marked
        // visible.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // refreshLayout stays null until onCreateView runs, so a lazyLoad before the view exists
        // does nothing. isVisible comes from CustomerBaseFragment.
        if (isVisible && refreshLayout != null) {
            reload();
        }
    }

    public void reload() {
        // Starting the refresh fires onRefresh, which calls requestOrders; this fragment loads the
        // list by no other path.
        refreshLayout.startRefresh();
    }

    private void requestOrders() {
        JsonObject o = new JsonObject();
        // Only the first page is requested, so the list holds just what one page returns.
        o.addProperty("page", 1);
        HttpUtils.httpRequest("staff/paotui/v3/order/index", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                refreshLayout.finishRefreshing();
                adapter.setDatas(response.data.items);
                noData.setVisibility(response.data.items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String error) {
                refreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void change(String action, int position) {
        // The item is read before any request is made, so the order id comes from the list as it
        // is at this moment, even if a reload changes the list before the cancel dialog is
        // confirmed.
        final Items item = adapter.getDatas().get(position);
        final JsonObject o = new JsonObject();
        o.addProperty("order_id", item.order_id);
        switch (action) {
            case "receive":
                send("staff/waimai/order/qiang", o);
                break;
            case "send":
                send("staff/waimai/order/pei", o);
                break;
            case "send_complete":
                send("staff/waimai/order/finshed", o);
                break;
            case "run_receive":
                send("staff/paotui/order/qiang", o);
                break;
            case "run_to_do":
                send("staff/paotui/order/startwork", o);
                break;
            case "run_done":
                send("staff/paotui/order/finshed", o);
                break;
            case "order_cancel":
                final CancelOrderDialog dialog = new CancelOrderDialog(getActivity());
                // setPositiveButton sets what the dialog's ok button runs.
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason and the note are added only inside the ok handler, so the
                        // giveup request is sent from there alone.
                        o.addProperty("reason", dialog.reason);
                        o.addProperty("intro", dialog.note.getText().toString().trim());
                        send("staff/paotui/order/giveup", o);
                    }
                }).show();
                break;
        }
    }

    private void send(String api, JsonObject o) {
        HttpUtils.httpRequest(api, o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Both outcomes reload, so after an action the rows match the server whether it
                // accepted or refused the action.
                reload();
            }

            @Override
            public void onFailure(int code, String error) {
                reload();
            }
        });
    }
}
