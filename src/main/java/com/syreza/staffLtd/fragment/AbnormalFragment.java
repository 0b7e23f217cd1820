/*
 * Shows a paged, pull-to-refresh list of orders requested with status 5 for an optional date, and
 * opens a detail screen for a tapped row. A pull resets to page 1 and a load-more asks for the
 * next page. Both go through requestData, whose callback replaces or appends rows and toggles the
 * no-data and no-network panels. Refreshes start from onResume via lazyLoad, from setDate, or from
 * tapping a panel. onDestroyView clears every bound field, so the callbacks check refreshLayout
 * for null.
 */
package com.syreza.staffLtd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.fragment.CustomerBaseFragment;
import com.syreza.staffLtd.activity.RunOrderDetailActivity;
import com.jalnoza.staffLtd.activity.TakeOutFoodOrderDetailActivity;
import com.syreza.staffLtd.adapter.RunOrderAdapter;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.model.Data;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalFragment extends CustomerBaseFragment {




    @BindView(R.id.completed_list)
    ListView completedList;
    @BindView(R.id.completed_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;



    /**
     * Page most recently requested. A refresh resets it to 1, and each load-more raises it by one
     * before asking, so the first load-more asks for page 2. A failed page takes its one back.
     */
    private int pageNum = 1;

    /**
     * Sent as "time". While it is null, JSONObject.put removes the key, so requests carry no date
     * until setDate is called.
     */
    private  String date;

    private RunOrderAdapter runOrderAdapter;
    private Unbinder unbinder;
    private boolean isPrepared = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_completed, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initView();


    }

    private void initView() {
        // The adapter and the row clicks are set up only when Api.FROM is "paotui".
        if (Api.FROM.equals("paotui")) {
            runOrderAdapter = new RunOrderAdapter(getActivity());
            completedList.setAdapter(runOrderAdapter);
            runOrderAdapter.setStatus(5);
            completedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Items item = runOrderAdapter.getDatas().get(position);
                    final Intent runIntent = new Intent();
                    // Rows of type "waimai" open the take-out detail screen. Any other type,
                    // including null, opens the run-order one.
                    if ("waimai".equals(item.type)) {
                        runIntent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                    } else {
                        runIntent.setClass(getActivity(), RunOrderDetailActivity.class);
                    }
                    runIntent.putExtra("order_id", item.order_id);
                    runIntent.putExtra("status",5);
                    startActivity(runIntent);
                }
            });
        }

        final SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);

        refreshLayout.setHeaderView(headerView);

        final LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetData();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                requestData("staff/paotui/v3/order/index", pageNum);
            }


        });
        // With auto load-more on, reaching the bottom of the list starts onLoadMore without a
        // pull.
        refreshLayout.setAutoLoadMore(true);
    }
    /**
     * Every pull-to-refresh comes here, so a refresh always replaces the list with page 1.
     */
    private void resetData() {
        pageNum=1;
        requestData("staff/paotui/v3/order/index", pageNum);
    }




    /**
     * Posts page, status 5 and date as a JSON string to api. page is final so the callback can
     * tell a first page from a later one, and whether it is still the latest requested.
     */
    public void requestData(String api, final int page){
        JSONObject params=new JSONObject();
        try {
            params.put("page",page);
            params.put("status",5);
            params.put("time",date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramsString = params.toString();
        HttpUtils.httpRequest(api, paramsString, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // The view is gone once the screen is left, and there is nothing to show then.
                if (refreshLayout == null) {
                    return;
                }
                try {

                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data=response.data;
                    // Page 1 replaces the rows, as after a refresh or a date change. A later page
                    // is appended, so page 3 follows pages 1 and 2.
                    if (page==1){
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }

                    // total_count is compared as a string. A missing value throws here and ends in
                    // the catch below.
                    if (data.total_count.equals("0")){
                        noData.setVisibility(View.VISIBLE);
                    }



                } catch (Exception e) {
                    // Any exception above shows a toast and is saved by Utils.saveCrashInfo2File
                    // instead of propagating.
                    ToastUtil.show(getActivity(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The next load-more asks for the failed page again.
                if (page == pageNum) {
                    pageNum--;
                }
                // -1: the server could not be reached.
                if (errorCode == -1) {
                    noNet.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from CustomerBaseFragment, and both flags must hold before a refresh
        // starts.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            refreshLayout.startRefresh();
        }
    }


    /**
     * Stores the date for later requests and refreshes, which goes through resetData to page 1.
     * The view must be bound, because refreshLayout is used directly.
     */
    public void setDate(String date) {
        this.date = date;
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Callbacks that arrive later see refreshLayout as null and
        // return.
        unbinder.unbind();
    }


    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // The tapped panel is hidden before retrying. A new failure or empty result shows it
        // again.
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        if (refreshLayout!=null){
            refreshLayout.startRefresh();
        }
    }

}
