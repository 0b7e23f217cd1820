/*
 * Shows the details of one order to a staff user and drives its next status change. onResume
 * fetches the order named by the order_id intent extra, and the success callback fills the address
 * blocks, photo grid and type labels. It then asks JudgeRunOrderStatus for a status code that
 * decides the text and action of the tvTwo button. Taps go through showDialog's confirmation to
 * setChange, which posts the change and re-fetches the detail with the loading dialog shown;
 * setMoney follows the same pattern after showSetMoneyDialog. The fetched order is kept in the
 * data field, which the click listeners read when tapped.
 */
package com.syreza.staffLtd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.activity.BaseActivity;
import com.jalnoza.staffLtd.activity.LookImageActivity;
import com.jalnoza.staffLtd.activity.MaiLookPathActivity;
import com.jalnoza.staffLtd.activity.PaotuiLookPathActivity;
import com.jalnoza.staffLtd.activity.SongLookPathActivity;
import com.jalnoza.staffLtd.adapter.OrderDetailPicAdapter;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Data;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.CustomerLoadingIndicatorDialog;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.JudgeRunOrderStatus;
import com.jalnoza.staffLtd.utils.NumberFormatUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;
import com.jalnoza.staffLtd.widget.GridViewForScrollView;
import com.jalnoza.staffLtd.widget.RejectReceivingDialog;
import com.jalnoza.staffLtd.widget.SetMoneyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are package-private because the binder in this package assigns and clears them
 * directly.
 */
public class RunOrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_wo_qu)
    LinearLayout llWoQu;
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
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    @BindView(R.id.ll_take_address)
    LinearLayout llTakeAddress;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.TvstartAddrees)
    TextView mTvStartAddress;
    @BindView(R.id.TvstopAddress)
    TextView mTvStopAddress;

    /**
     * Read once in initData from the launching intent and reused by every later fetch, including
     * the refresh after a status or amount change.
     */
    private String orderId;
    /**
     * Latest detail response, replaced on each successful fetch; the button and grid listeners
     * read this field when tapped, so a tap uses the order from the most recent fetch.
     */
    Data data;
    /**
     * Rebuilt on every successful fetch rather than reused.
     */
    OrderDetailPicAdapter picAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because binding looks up each view in the inflated
        // layout and fails when one is missing.
        setContentView(R.layout.activity_run_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.订单详情);
        // Null when the extra is absent, and JSONObject.put with a null value leaves order_id out
        // of the request body.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate redraws the screen each time the activity comes
        // back to the foreground; show is false, so no blocking dialog appears on these refreshes.
        requestData("staff/paotui/v3/order/detail", orderId, false);
    }

    /**
     * Posts a body of the form {"order_id": ...} to api and, on success, redraws the whole screen
     * from the response. show only decides whether the loading dialog is opened; dismiss is called
     * on both outcomes whether or not this call opened it.
     */
    public void requestData(String api, String order_id, final boolean show) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (show) {
            CustomerLoadingIndicatorDialog.showProgressDialog(RunOrderDetailActivity.this);
        }
        HttpUtils.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                // The inline progress view is hidden once data arrives and is not shown again by
                // any later fetch.
                progressWheel.setVisibility(View.GONE);
                data = response.data;
                tvSendTime.setText(data.pei_time_label);

                // paotui_amount arrives as text and is parsed with Double.parseDouble before
                // NumberFormatUtils formats it, so it must be numeric text such as "12.5".
                tvFright.setText(NumberFormatUtils.getInstance().format(Double.parseDouble(data.paotui_amount)));
                // An empty o_addr hides the distance, marker icon and address row together;
                // otherwise all three are shown and filled. Both branches set visibility, so a
                // later fetch resets what an earlier one hid.
                if (TextUtils.isEmpty(data.o_addr)) {
                    tvDistanceOne.setVisibility(View.GONE);
                    ivOrderTake.setVisibility(View.GONE);
                    llTakeAddress.setVisibility(View.GONE);
                } else {
                    tvDistanceOne.setVisibility(View.VISIBLE);
                    ivOrderTake.setVisibility(View.VISIBLE);
                    llTakeAddress.setVisibility(View.VISIBLE);
                    tvDistanceOne.setText(data.juli_qidian);
                    tvTakeName.setText(data.o_contact);
                    tvTakePhone.setText(data.o_mobile);
                    tvTakeAddress.setText(data.o_addr);
                }

                tvDistanceTwo.setText(data.juli_zhongdian);
                tvSendName.setText(data.contact);
                tvSendPhone.setText(data.mobile);
                tvSendAddress.setText(data.addr);
                // Set again outside the branch, so the address text always matches this response
                // even when its row is hidden.
                tvTakeAddress.setText(data.o_addr);

                // An empty o_contact hides only the name line, independent of the address check
                // above.
                if (TextUtils.isEmpty(data.o_contact)) {
                    tvTakeName.setVisibility(View.GONE);
                } else {
                    tvTakeName.setText(data.o_contact);
                }

                // The call icon follows the phone number: with no o_mobile both are hidden,
                // otherwise the icon is shown and the number filled in.
                if (TextUtils.isEmpty(data.o_mobile)) {
                    tvTakePhone.setVisibility(View.GONE);
                    ivTakeCall.setVisibility(View.GONE);
                } else {
                    tvTakePhone.setText(data.o_mobile);
                    ivTakeCall.setVisibility(View.VISIBLE);
                }
                tvOrderNum.setText(data.order_id);
                // dateline is formatted by Utils.convertDate with the pattern yyyy-MM-dd HH:mm, so
                // the shown time has minute precision.
                String times = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(times);
                // An empty intro shows a placeholder string resource instead of a blank note.
                if(TextUtils.isEmpty(data.intro)){
                    tvNote.setText(R.string.无);
                }else {
                    tvNote.setText(data.intro);
                }

                // A fresh adapter is created on each fetch and given the photo list; the item
                // listener passes that same list plus the tapped position as the page extra, e.g.
                // tapping the third photo sends page 2.
                picAdapter = new OrderDetailPicAdapter(RunOrderDetailActivity.this);
                pics.setAdapter(picAdapter);
                picAdapter.setData(data.photos);
                pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(RunOrderDetailActivity.this, LookImageActivity.class);
                        Bundle b = new Bundle();
                        b.putStringArrayList("pics", data.photos);
                        i.putExtras(b);
                        i.putExtra("page", position);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
                // Only song and mai rewrite the two address labels and the marker; for any other
                // type these views keep whatever the address check above left.
                if ("song".equals(data.type)) {
                    tvOrderType.setText(R.string.帮我送);
                    mTvStartAddress.setText("取");
                    mTvStopAddress.setText("送");
                    tvDistanceOne.setText(data.juli_qidian);
                    ivOrderTake.setVisibility(View.VISIBLE);
                    llWoQu.setVisibility(View.VISIBLE);
                } else if ("mai".equals(data.type)) {
                    tvOrderType.setText(R.string.帮我买);
                    mTvStartAddress.setText("购");
                    mTvStopAddress.setText("收");
                    // When both o_lng and o_lat are exactly the string "0", the marker and llWoQu
                    // are hidden; a value written differently, such as "0.0", does not match and
                    // the distance is shown.
                    if ("0".equals(data.o_lng) && "0".equals(data.o_lat)) {
                        ivOrderTake.setVisibility(View.GONE);
                        llWoQu.setVisibility(View.GONE);
                    } else {
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                        tvDistanceOne.setText(data.juli_qidian);
                    }
                }

                // The code comes from order_status combined with type. For a code not listed
                // below, tvTwo keeps its previous text and listener, but the next two lines still
                // make it enabled and selected.
                int status = JudgeRunOrderStatus.result(data.order_status, data.type);
                // Reset to active before the switch so a button disabled for a finished order
                // becomes usable again if a later fetch returns an actionable status.
                tvTwo.setSelected(true);
                tvTwo.setEnabled(true);
                switch (status) {
                    // 105: a tap goes straight to setChange on the qiang endpoint with type
                    // run_receive, without a confirmation dialog.
                    case 105:
                        tvTwo.setText(R.string.接单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChange("staff/paotui/order/qiang", data.order_id, "run_receive");
                            }
                        });
                        break;
                    // 106: label and prompt depend on type, but every branch passes run_to_do,
                    // which showDialog maps to staff/paotui/order/startwork.
                    case 106:
                        if ("song".equals(data.type)) {
                            tvTwo.setText(R.string.已取件);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经取件了吗), data.order_id, "run_to_do");

                                }
                            });
                        } else if ("mai".equals(data.type)) {
                            tvTwo.setText(R.string.已购买);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经购买了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else if ("paidui".equals(data.type)) {
                            tvTwo.setText(R.string.排队开始);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经开始排队了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else if ("chongwu".equals(data.type)) {
                            tvTwo.setText(R.string.照顾开始);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经开始照顾了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else if ("seat".equals(data.type)) {
                            tvTwo.setText(R.string.开始占座);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经开始占座了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.开始服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定要开始服务吗), data.order_id, "run_to_do");
                                }
                            });
                        }
                        break;
                    // 107: same pattern with run_done, which showDialog maps to
                    // staff/paotui/order/finshed; song and mai share the same label and prompt.
                    case 107:
                        if ("song".equals(data.type)) {
                            tvTwo.setText(R.string.已送达);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经送达了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("mai".equals(data.type)) {
                            tvTwo.setText(R.string.已送达);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经送达了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("paidui".equals(data.type)) {
                            tvTwo.setText(R.string.排队结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("chongwu".equals(data.type)) {
                            tvTwo.setText(R.string.照顾结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("seat".equals(data.type)) {
                            tvTwo.setText(R.string.占座结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.完成服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经完成服务了吗), data.order_id, "run_done");
                                }
                            });
                        }
                        break;
                    // 110: when from equals paotui the whole bottom bar is hidden; otherwise tvTwo
                    // stays visible but disabled with a fixed label. from must be non-null here,
                    // since equals is called on it.
                    case 110:
                        if(data.from.equals("paotui"))ll_bottom.setVisibility(View.GONE);
                        else {
                            tvTwo.setText(R.string.已完成);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                    // 111: as 110, but the disabled button shows the server's order_status_label
                    // instead of a fixed string.
                    case 111:
                        if(data.from.equals("paotui"))ll_bottom.setVisibility(View.GONE);
                        else {
                            tvTwo.setText(data.order_status_label);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                }

                // tvOne opens a path screen chosen by type. song and mai receive o_lat, o_lng, lat
                // and lng, while any other type receives only lat and lng. The coordinates are
                // parsed from text at tap time, so a non-numeric value throws when the button is
                // pressed, not during the fetch.
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        if ("song".equals(data.type)) {
                            i.setClass(RunOrderDetailActivity.this, SongLookPathActivity.class);
                            i.putExtra("money", data.paotui_amount);
                            i.putExtra("o_lat", Double.parseDouble(data.o_lat));
                            i.putExtra("o_lng", Double.parseDouble(data.o_lng));
                            i.putExtra("lat", Double.parseDouble(data.lat));
                            i.putExtra("lng", Double.parseDouble(data.lng));
                            i.putExtra("order_status", data.order_status);
                            i.putExtra("label", data.order_status_label);
                            i.putExtra("order_id", data.order_id);
                        } else if ("mai".equals(data.type)) {
                            i.setClass(RunOrderDetailActivity.this, MaiLookPathActivity.class);
                            // is_appoint is true when o_addr is non-empty, the same test that
                            // decided whether the address block is shown.
                            i.putExtra("is_appoint", !TextUtils.isEmpty(data.o_addr));
                            i.putExtra("money", data.paotui_amount);
                            i.putExtra("o_lat", Double.parseDouble(data.o_lat));
                            i.putExtra("o_lng", Double.parseDouble(data.o_lng));
                            i.putExtra("lat", Double.parseDouble(data.lat));
                            i.putExtra("lng", Double.parseDouble(data.lng));
                            i.putExtra("order_status", data.order_status);
                            i.putExtra("label", data.order_status_label);
                            i.putExtra("order_id", data.order_id);
                        } else {
                            i.setClass(RunOrderDetailActivity.this, PaotuiLookPathActivity.class);
                            i.putExtra("lat", Double.parseDouble(data.lat));
                            i.putExtra("lng", Double.parseDouble(data.lng));
                            i.putExtra("order_status", data.order_status);
                            i.putExtra("money", data.paotui_amount);
                            i.putExtra("label", data.order_status_label);
                            i.putExtra("order_id", data.order_id);
                        }
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Posts order_id to api; on success it re-fetches the detail so the button reflects the new
     * status, then shows a toast chosen by type. A type outside the five listed refreshes without
     * a toast.
     */
    public void setChange(String api, String order_id, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomerLoadingIndicatorDialog.showProgressDialog(RunOrderDetailActivity.this);
        HttpUtils.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                // The refresh uses the field orderId, not the order_id argument, and passes show
                // as true, so the loading dialog reopens right after being dismissed and stays
                // until the new detail arrives.
                requestData("staff/paotui/order/detail", orderId, true);
                if ("run_receive".equals(type))
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.接单成功);
                else if ("send".equals(type))
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始配送);
                else if ("send_complete".equals(type))
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成配送);
                else if ("run_to_do".equals(type))
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始服务);
                else if ("run_done".equals(type))
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成服务);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Asks for an amount; the button passes the trimmed text as is, so an empty input is sent as
     * an empty string. The orderId parameter here hides the field of the same name.
     */
    public void showSetMoneyDialog(final String orderId, final String type) {
        final SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                setMoney("staff/paotui/order/setprice", orderId, money, type);
            }
        }).show();
    }

    /**
     * Sends order_id and jiesuan_price, both as strings, then refreshes the detail with the
     * loading dialog and shows a success toast. The refresh reads the field orderId, because the
     * parameter here is named order_id.
     */
    public void setMoney(String api, String order_id, String money, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            object.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomerLoadingIndicatorDialog.showProgressDialog(RunOrderDetailActivity.this);
        HttpUtils.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                requestData("staff/paotui/order/detail", orderId, true);
                ToastUtil.show(RunOrderDetailActivity.this, getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Confirms before a status change. type picks both the endpoint and the type passed on to
     * setChange; for example, run_done posts to staff/paotui/order/finshed and later shows the
     * done toast. Any type outside the four listed makes the button do nothing.
     */
    public void showDialog(String title, final String orderId, final String type) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).
                setNegativeButton( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type)) {
                            setChange("staff/waimai/order/pei", orderId, "send");
                        } else if ("send_complete".equals(type)) {
                            setChange("staff/waimai/order/finshed", orderId, "send_complete");
                        } else if ("run_to_do".equals(type)) {
                            setChange("staff/paotui/order/startwork", orderId, "run_to_do");
                        } else if ("run_done".equals(type)) {
                            setChange("staff/paotui/order/finshed", orderId, "run_done");
                        }
                    }
                }).show();
    }

    /**
     * Reached through the binder's debouncing listener on title_back; only that id is handled, and
     * it closes the screen.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
