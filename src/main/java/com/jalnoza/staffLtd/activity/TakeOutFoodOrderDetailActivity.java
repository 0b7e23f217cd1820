/*
 * Shows one takeout delivery order to a staff member and lets them move it forward. The order id
 * and a status come from the launching intent. Each onResume posts the id to the detail endpoint,
 * and the success callback fills the views, builds the goods list and picks the bottom button's
 * text and action from JudgeWaimaiOrderStatus.result. Accept, start-delivery and delivered actions
 * post to their own endpoints through setChange, the last two behind a confirm dialog. Each
 * success reloads the detail so the button shows the new state. The call icons and route button
 * read the data field from the last successful load.
 */
package com.jalnoza.staffLtd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.adapter.GoodsItemAdapter;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.model.Data;
import com.jalnoza.staffLtd.model.Shop;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.CustomerLoadingIndicatorDialog;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;
import com.jalnoza.staffLtd.widget.BaseApplication;
import com.jalnoza.staffLtd.widget.ListViewForScrollView;
import com.jalnoza.staffLtd.widget.RejectReceivingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeOutFoodOrderDetailActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_fright)
    TextView tvFright;
    @BindView(R.id.tv_distance_one)
    TextView tvDistanceOne;
    @BindView(R.id.iv_order_take)
    ImageView ivOrderTake;
    @BindView(R.id.tv_distance_two)
    TextView tvDistanceTwo;
    @BindView(R.id.tv_take_name)
    TextView tvTakeName;
    @BindView(R.id.tv_take_phone)
    TextView tvTakePhone;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.iv_take_call)
    ImageView ivTakeCall;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.iv_send_call)
    ImageView ivSendCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.goods_list)
    ListViewForScrollView goodsList;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Not view-bound; a new adapter replaces it on every successful load.
     */
    GoodsItemAdapter goodsAdapter;
    @BindView(R.id.tv_vsContent)
    TextView hintText;

    /**
     * Read once from the intent and reused for every detail request, including reloads after an
     * action.
     */
    private String orderId;
    /**
     * Null until the first successful detail response; later responses replace it.
     */
    private Data data;
    /**
     * -1 when the intent carries no status.
     */
    private int status;

    /**
     * ButterKnife.bind must run after setContentView and before initData, which uses titleName and
     * llBottom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_food_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.订单详情);
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getIntExtra("status", -1);
        // Only a first guess: each successful load makes llBottom visible again, and only flag 108
        // hides it.
        if (status == 4 || status == 5) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reloads every time the screen returns to the front, such as after the route screen. isFresh
     * is false, so no loading dialog is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData("staff/waimai/order/detail", orderId, false);
    }

    /**
     * Posts {"order_id": order_id} as a JSON string to api. The loading dialog appears only when
     * isFresh is true, but both callbacks dismiss it either way.
     */
    public void requestData(String api, String order_id, boolean isFresh) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = object.toString();
        if (isFresh)
            CustomerLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                //解析数据
                data = response.data;

                // The fill-in below assumes data and its shop are non-null.
                Shop shop = data.shop;
                progressWheel.setVisibility(View.GONE);
                tvOrderType.setText(R.string.外卖单);
                tvSendTime.setText(data.pei_time_label);
                // The text is the rmb string followed directly by pei_amount.
                tvFright.setText(getString(R.string.rmb) + data.pei_amount);
                tvDistanceOne.setText(data.juli_qidian);
                tvDistanceTwo.setText(data.juli_zhongdian);
                tvTakeAddress.setText(shop.addr);
                tvTakeName.setText(shop.title);
                // Both phone texts are filled while their views stay hidden; the call icons read
                // the numbers from data instead.
                tvTakePhone.setVisibility(View.GONE);
                tvTakePhone.setText(data.shop.phone);
                tvSendName.setText(data.contact);
                tvSendPhone.setVisibility(View.GONE);
                tvSendPhone.setText(data.mobile);
                // Joined with no separator, so addr "A" and house "B" show "AB".
                tvSendAddress.setText(data.addr + data.house);
                tvOrderNum.setText(data.order_id);
                String time = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(time);
                // An empty or null intro shows the placeholder string resource.
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }
                // A new adapter on each load drops the previous list. setFocusable(false) keeps
                // the list from taking focus.
                goodsAdapter = new GoodsItemAdapter(TakeOutFoodOrderDetailActivity.this);
                goodsList.setAdapter(goodsAdapter);
                goodsList.setFocusable(false);
                goodsAdapter.setData(data.products);

                // Only 105 to 108 are handled below. Any other value leaves tvTwo with the text
                // and listener it had before.
                int flag = JudgeWaimaiOrderStatus.result(data.staff_id, data.order_status);
                // Selected by default; only case 108 clears it.
                tvTwo.setSelected(true);
                llBottom.setVisibility(View.VISIBLE);
                // String comparisons on the literal side stay false when a field is null. The hint
                // shows daishou_money only when pei_type is "1" and online_pay is "0".
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {
                    hintText.setText("需要配送员代收" + data.daishou_money + "元");
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
                switch (flag) {
                    // Accepting skips the confirm dialog and posts at once; cases 106 and 107
                    // confirm first.
                    case 105:
                        tvTwo.setText(R.string.接单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //请求接单的接口
                                setChange("staff/waimai/order/qiang", data.order_id, "receive");
                            }
                        });
                        break;
                    case 106:
                        tvTwo.setText(R.string.配送);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //请求开始配送的接口
                                showDialog(getString(R.string.确定要开始配送吗), data.order_id, "send");
                            }
                        });
                        break;
                    case 107:
                        tvTwo.setText(R.string.已送达);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //请求送达了的接口
                                showDialog(getString(R.string.确定已经送达了吗), data.order_id, "send_complete");
                            }
                        });
                        break;
                    // Final state: the bar is hidden and tvTwo just shows the order's status label
                    // with no new listener.
                    case 108:
                        tvTwo.setSelected(false);
                        llBottom.setVisibility(View.GONE);
                        tvTwo.setText(data.order_status_label);
                        break;
                }


                //查看配送路线
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (BaseApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivity.class);
                        } else if (BaseApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivityGMS.class);
                        }
                        intent.putExtra("staff_id", data.staff_id);
                        intent.putExtra("money", data.pei_amount);
                        intent.putExtra("o_lat", Double.parseDouble(data.o_lat));
                        intent.putExtra("o_lng", Double.parseDouble(data.o_lng));
                        intent.putExtra("lat", Double.parseDouble(data.lat));
                        intent.putExtra("lng", Double.parseDouble(data.lng));
                        intent.putExtra("order_status", data.order_status);
                        intent.putExtra("label", data.order_status_label);
                        intent.putExtra("order_id", data.order_id);
                        startActivity(intent);
                    }
                });
            }

            // On failure the views keep their old values, and the progress wheel stays visible if
            // no load has succeeded yet.
            @Override
            public void onFailure(int code, String error) {
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * type selects the endpoint: "send" posts to the pei endpoint and "send_complete" to the
     * finshed one. Any other type does nothing. The action is wired to the dialog's negative
     * button.
     */
    public void showDialog(String text, String order_id, String type) {
        RejectReceivingDialog rejectReceivingDialog = new RejectReceivingDialog(this);
        rejectReceivingDialog.setTitle(text)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type))
                            setChange("staff/waimai/order/pei", order_id, "send");
                        else if ("send_complete".equals(type))
                            setChange("staff/waimai/order/finshed", order_id, "send_complete");
                    }
                })
                .show();
    }


    /**
     * api is the endpoint path, and flag only picks the toast. After success the detail is
     * reloaded using the intent's orderId, not order_id.
     */
    public void setChange(String api, String order_id, final String flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = object.toString();
        // Unlike requestData, the loading dialog is always shown here.
        CustomerLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                // Dismissed just above and shown again by this reload, since isFresh is true. The
                // toast is shown right after the reload request is made.
                requestData("staff/waimai/order/detail", orderId, true);
                if ("receive".equals(flag))
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.接单成功);
                else if ("send".equals(flag))
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.开始配送);
                else if ("send_complete".equals(flag))
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
            }

            @Override
            public void onFailure(int code, String error) {
                // A failed action only removes the dialog; no message or reload follows.
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * title_right is bound here but has no case, so tapping it does nothing. The call cases need
     * data from a completed load, since they read its phone numbers.
     */
    @OnClick({R.id.title_back, R.id.title_right, R.id.iv_take_call, R.id.iv_send_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_take_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.shop.phone);
                break;
            case R.id.iv_send_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.mobile);
                break;
        }
    }
}
