/*
 * Fills an AdapterView list with delivery orders, one row per Items entry. getView reuses a row
 * and its ViewHolder and writes the fare, addresses, distances and contacts. It then picks the
 * contact layout from item.from (takeout or errand) and the errand kind from item.type. It also
 * shows an optional dispatch prompt with a countdown, hands the action button to one of two status
 * helpers, and wires the left button to open a route screen. Status actions and dispatch
 * cancellation go upward through OnChangeListener as an action string plus row position; call
 * buttons and the route button act directly.
 */
package com.syreza.staffLtd.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.activity.MaiLookPathActivity;
import com.jalnoza.staffLtd.activity.PaotuiLookPathActivity;
import com.jalnoza.staffLtd.activity.SongLookPathActivity;
import com.jalnoza.staffLtd.activity.WaimaiLookPathActivity;
import com.jalnoza.staffLtd.activity.WaimaiLookPathActivityGMS;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.utils.JudgeRunOrderStatus;
import com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus;
import com.jalnoza.staffLtd.utils.NumberFormatUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;
import com.jalnoza.staffLtd.widget.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are addressed only by position into items; no stable ids are reported, since getItemId
 * returns the position itself.
 */
public class RunOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount and appendDatas work before any setDatas; setDatas replaces this
     * reference with the caller's list, which appendDatas then grows in place.
     */
    private List<Items> items = new ArrayList<>();

    public RunOrderAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Read at click or countdown time, not at bind time, so it can be set after setDatas but must
     * be set before any row reports an action.
     */
    private OnChangeListener changeListener;

    /**
     * action is one of the strings used below, such as "order_cancel", "receive" or "run_done";
     * position is the row index captured when the row was last bound.
     */
    public interface OnChangeListener {
        void change(String action, int position);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        // Treats a null list, possible after setDatas(null), as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the Items; callers read the order through
        // getDatas().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 4、5 时隐藏订单操作栏
    private int status;

    /**
     * Does not refresh rows by itself; the new value applies only to rows bound after the next
     * notifyDataSetChanged or scroll.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Used for paging: an empty page shows the no-more-data toast and leaves items unchanged,
     * while a non-empty page is appended after the existing rows. Both paths still notify, so the
     * list redraws either way.
     */
    public void appendDatas(List<Items> datas) {
        if (datas.size() == 0) {
            ToastUtil.show(context, R.string.没有更多数据了);
        } else {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<Items> getDatas() {
        return items;
    }

    /**
     * Stores the caller's list as is, so later appendDatas calls add into that same list.
     */
    public void setDatas(List<Items> datas) {
        items = datas;
        notifyDataSetChanged();
    }

    /**
     * Binds one row in a fixed order: shared fields, then the from-specific contact block, then
     * the dispatch prompt, then the status button chosen by item.type, and last the action-bar
     * visibility and the route button. Because rows are recycled, views that some branch hides are
     * first reset to visible.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and binds a ViewHolder, which is stored as the tag; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_run_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the call, countdown and route listeners created below read this
        // row's order when they fire.
        final Items item = items.get(position);
        holder.tvSendTime.setText(item.pei_time_label);
        // paotui_amount must be a numeric string, since parseDouble throws on null or non-numeric
        // text; it is formatted through NumberFormatUtils for takeout rows as well.
        holder.tvFright.setText(NumberFormatUtils.getInstance().format(Double.parseDouble(item.paotui_amount)));

        // Reset first because the "mai" branch below hides llWoQu and ivOrderTake, and a recycled
        // row may still carry that state.
        holder.ivOrderTake.setVisibility(View.VISIBLE);
        holder.llWoQu.setVisibility(View.VISIBLE);
        holder.tvDistanceOne.setVisibility(View.VISIBLE);
        holder.llTakeAddress.setVisibility(View.VISIBLE);
        holder.tvDistanceOne.setText(item.juli_qidian);
        holder.tvTakeAddress.setText(item.o_addr);
        holder.tvSendAddress.setText(item.addr + item.house);
        holder.tvDistanceTwo.setText(item.juli_zhongdian);

        // The contact layout is chosen by item.from; only "waimai" and "paotui" set the order
        // type, address labels and contact blocks here.
        if ("waimai".equals(item.from)) {
            holder.tvDayNum.setVisibility(View.VISIBLE);
            holder.tvDayNum.setText("#" + item.day_num);
            holder.tvOrderType.setText(R.string.外卖单);
            holder.tvQu.setText("取：");
            holder.tvSong.setText("送：");
            holder.tvFrightType.setText("配送费:");
            holder.llTakeInfo.setVisibility(View.VISIBLE);
            holder.llSendInfo.setVisibility(View.VISIBLE);
            holder.ivTakeCall.setVisibility(View.VISIBLE);
            holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showCallPhoneDialog(context, "拨打电话", item.phone);
                }
            });
            holder.ivSendCall.setVisibility(View.VISIBLE);
            holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showCallPhoneDialog(context, "拨打电话", item.mobile);
                }
            });

            holder.tvDistanceOne.setText(item.juli_qidian);
            holder.tvTakeName.setText(item.shop_name);
            holder.tvTakePhone.setText(item.phone);
            holder.tvSendName.setText(item.contact);
            // Hides the receiver phone text when mobile is null or empty.
            holder.tvSendPhone.setVisibility(TextUtils.isEmpty(item.mobile) ? View.GONE : View.VISIBLE);
            holder.tvSendPhone.setText(item.mobile);

        } else if ("paotui".equals(item.from)) {
            holder.tvDayNum.setVisibility(View.GONE);
            holder.tvFrightType.setText("跑腿费:");
            // Sender name, phone and call button show only when o_mobile is set; the pickup
            // address below is written in both cases.
            if (TextUtils.isEmpty(item.o_mobile)) {
                holder.llTakeInfo.setVisibility(View.GONE);
                holder.ivTakeCall.setVisibility(View.GONE);
            } else {
                holder.llTakeInfo.setVisibility(View.VISIBLE);
                holder.ivTakeCall.setVisibility(View.VISIBLE);
                holder.tvTakeName.setText(item.o_contact);
                holder.tvTakePhone.setText(item.o_mobile);
            }
            holder.tvTakeAddress.setText(item.o_addr);
            // Likewise, the receiver block and its call button depend on mobile.
            if (TextUtils.isEmpty(item.mobile)) {
                holder.llSendInfo.setVisibility(View.GONE);
                holder.ivSendCall.setVisibility(View.GONE);
            } else {
                holder.llSendInfo.setVisibility(View.VISIBLE);
                holder.tvSendPhone.setVisibility(View.VISIBLE);
                holder.tvSendPhone.setText(item.mobile);
                holder.tvSendName.setText(item.contact);
                holder.ivSendCall.setVisibility(View.VISIBLE);
            }
            // Both call listeners are set even when their buttons are hidden, replacing any
            // listener left from a takeout row.
            holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showCallPhoneDialog(context, "拨打电话", item.o_mobile);
                }
            });
            holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showCallPhoneDialog(context, "拨打电话", item.mobile);
                }
            });

            holder.tvDistanceOne.setText(item.juli_qidian);

            // Only "song" and "mai" change the order type and the two address labels in this
            // branch.
            if ("song".equals(item.type)) {
                holder.tvOrderType.setText(R.string.帮我送);
                holder.tvQu.setText("发：");
                holder.tvSong.setText("收：");
            } else if ("mai".equals(item.type)) {
                holder.tvOrderType.setText(R.string.帮我买);
                holder.tvQu.setText("购：");
                holder.tvSong.setText("收：");
                if ("0".equals(item.o_lng) && "0".equals(item.o_lat)) {// 如果购买地址经纬度为0 则隐藏取图标和地址
                    holder.llWoQu.setVisibility(View.GONE);
                    holder.ivOrderTake.setVisibility(View.GONE);
                }
            }
        }

        // The dispatch prompt shows only when is_paidan is exactly "1". An empty or any other
        // value hides it. A reused row's countdown for its last order stops first.
        holder.countdownview.stop();
        if (TextUtils.isEmpty(item.is_paidan)) {
            holder.rlOrder.setVisibility(View.GONE);
        } else {
            if (item.is_paidan.equals("1")) {                             // 显示接单提示
                holder.rlOrder.setVisibility(View.VISIBLE);
                holder.tvTip.setText(TextUtils.isEmpty(item.paidan_intro) ? "备注:无" : item.paidan_intro);

                // paidan_ltime is compared with the current epoch seconds, so it must be a numeric
                // string in the same unit. Example: paidan_ltime "1000" at 940 s gives 60, and
                // start receives 60000 ms.
                long time = Long.parseLong(item.paidan_ltime) - (System.currentTimeMillis() / 1000);
                holder.countdownview.start(time * 1000);
                // Reaching zero reports "order_cancel" for this row, the same action as the
                // give-up button, so the owner handles both in one place.
                holder.countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        changeListener.change("order_cancel", position);
                    }
                });
                holder.tvGiveup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("order_cancel", position);
                    }
                });
            } else {
                holder.rlOrder.setVisibility(View.GONE);
            }
        }

        // The status helper is chosen by item.type, not item.from: only type "waimai" uses the
        // takeout mapping, and every other type goes through the run-order mapping.
        if ("waimai".equals(item.type)) {
            showWaimaiOrderStatus(item, holder, position);
        } else {
            showRunOrderStatus(item, holder, position);
        }

        // Uses the adapter-wide status from setStatus, not the order's own status: 4 or 5 hide the
        // action bar on every row.
        if (status == 4 || status == 5) {
            holder.llOrderStatus.setVisibility(View.GONE);
        } else {
            holder.llOrderStatus.setVisibility(View.VISIBLE);
        }

        // The left button opens a route screen picked by item.type, passing the pickup and drop
        // coordinates. Every lat and lng string a branch parses must be numeric.
        holder.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                if ("waimai".equals(item.type)) {
                    // Takeout picks the map screen from the app-wide MAP setting, comparing it
                    // with Api.GAODE and Api.GOOGLE.
                    if (BaseApplication.MAP.equals(Api.GAODE)) {
                        i.setClass(context, WaimaiLookPathActivity.class);
                    } else if (BaseApplication.MAP.equals(Api.GOOGLE)) {
                        i.setClass(context, WaimaiLookPathActivityGMS.class);
                    }
                    // Takeout sends pei_amount as money, while the errand branches send
                    // paotui_amount.
                    i.putExtra("staff_id", item.staff_id);
                    i.putExtra("money", item.pei_amount);
                    i.putExtra("o_lat", Double.parseDouble(item.o_lat));
                    i.putExtra("o_lng", Double.parseDouble(item.o_lng));
                    i.putExtra("lat",Double.parseDouble(item.lat));
                    i.putExtra("lng",Double.parseDouble(item.lng));
                    i.putExtra("order_status", item.order_status);
                    i.putExtra("label", item.order_status_label);
                    i.putExtra("order_id", item.order_id);
                } else if ("song".equals(item.type)) {
                    i.setClass(context, SongLookPathActivity.class);
                    i.putExtra("money", item.paotui_amount);
                    i.putExtra("o_lat", Double.parseDouble(item.o_lat));
                    i.putExtra("o_lng", Double.parseDouble(item.o_lng));
                    i.putExtra("lat", Double.parseDouble(item.lat));
                    i.putExtra("lng", Double.parseDouble(item.lng));
                    i.putExtra("order_status", item.order_status);
                    i.putExtra("label", item.order_status_label);
                    i.putExtra("order_id", item.order_id);
                } else if ("mai".equals(item.type)) {
                    i.setClass(context, MaiLookPathActivity.class);
                    // is_appoint is true only when o_addr is non-empty.
                    i.putExtra("is_appoint", !TextUtils.isEmpty(item.o_addr));
                    i.putExtra("money", item.paotui_amount);
                    i.putExtra("o_lat", Double.parseDouble(item.o_lat));
                    i.putExtra("o_lng", Double.parseDouble(item.o_lng));
                    i.putExtra("lat", Double.parseDouble(item.lat));
                    i.putExtra("lng", Double.parseDouble(item.lng));
                    i.putExtra("order_status", item.order_status);
                    i.putExtra("label", item.order_status_label);
                    i.putExtra("order_id", item.order_id);
                } else {
                    // Any other type opens the generic errand screen with only the drop
                    // coordinates; o_lat and o_lng are not read, so they need not be numeric here.
                    i.setClass(context, PaotuiLookPathActivity.class);
                    i.putExtra("lat",Double.parseDouble(item.lat));
                    i.putExtra("lng",Double.parseDouble(item.lng));
                    i.putExtra("order_status",item.order_status);
                    i.putExtra("money",item.paotui_amount);
                    i.putExtra("label",item.order_status_label);
                    i.putExtra("order_id",item.order_id);
                }
                // Started from the context given to the constructor.
                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Field names and ids here must stay in step with RunOrderAdapter$ViewHolder$$ViewBinder,
     * which assigns these package-private fields directly.
     */
    static class ViewHolder {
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
        @BindView(R.id.ll_take_info)
        LinearLayout llTakeInfo;
        @BindView(R.id.ll_send_info)
        LinearLayout llSendInfo;
        @BindView(R.id.tv_take_name)
        TextView tvTakeName;
        @BindView(R.id.tv_take_phone)
        TextView tvTakePhone;
        @BindView(R.id.tv_take_address)
        TextView tvTakeAddress;
        @BindView(R.id.iv_take_call)
        ImageView ivTakeCall;
        @BindView(R.id.ll_take_address)
        LinearLayout llTakeAddress;
        @BindView(R.id.tv_send_name)
        TextView tvSendName;
        @BindView(R.id.tv_send_phone)
        TextView tvSendPhone;
        @BindView(R.id.tv_send_address)
        TextView tvSendAddress;
        @BindView(R.id.iv_send_call)
        ImageView ivSendCall;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.ll_order_status)
        LinearLayout llOrderStatus;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime; // 下单时间
        @BindView(R.id.tv_tip)
        TextView tvTip; // 接单提示信息
        @BindView(R.id.tv_giveup) // 放弃按钮
        TextView tvGiveup;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.rl_order)
        RelativeLayout rlOrder;

        @BindView(R.id.countdownview)
        CountdownView countdownview;
        @BindView(R.id.tv_fright_type)
        TextView tvFrightType;
        @BindView(R.id.tv_song)
        TextView tvSong;
        @BindView(R.id.tv_qu)
        TextView tvQu;
        @BindView(R.id.ll_wo_qu)
        LinearLayout llWoQu;

        /**
         * Fills every annotated field from view; the returned unbinder is not kept, so the fields
         * stay set for the holder's life.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 外卖状态显示
    private void showWaimaiOrderStatus(final Items item, ViewHolder holder, final int position) {
        // JudgeWaimaiOrderStatus.result turns staff_id and order_status into a code. Only 105 to
        // 108 change the button; any other code leaves its text and listener as they were, with
        // only the selected state set to true.
        int status = JudgeWaimaiOrderStatus.result(item.staff_id, item.order_status);
        // Selected marks tvTwo as an actionable button; the non-actionable case below clears it
        // again.
        holder.tvTwo.setSelected(true);
        Log.e("xxxxx", "" + status);
        // Codes 105, 106 and 107 each set a label and a listener that reports "receive", "send" or
        // "send_complete" with this row's position.
        switch (status) {
            case 105:                                                    // 接单
                holder.tvTwo.setText(R.string.接单);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("receive", position);
                    }
                });
                break;
            case 106:                                                    // 配送
                holder.tvTwo.setText(R.string.配送);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("send", position);
                    }
                });
                break;
            case 107:                                                    // 已送达
                holder.tvTwo.setText(R.string.已送达);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("send_complete", position);
                    }
                });
                break;
            // Shows the server label instead of an action, and takes away the one a reused row has.
            case 108:                                                    // 不可操作的状态
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(item.order_status_label);
                holder.tvTwo.setOnClickListener(null);
                break;
        }
    }

    // 跑腿 帮我买 帮我送状态显示
    private void showRunOrderStatus(Items item, ViewHolder holder, final int position) {
        // Maps order_status and type to a code: 105, 106 and 107 report "run_receive", "run_to_do"
        // and "run_done"; 110 and 111 show plain text with no listener. Other codes leave the
        // button text and listener from the previous bind.
        int status = JudgeRunOrderStatus.result(item.order_status, item.type);
        holder.tvTwo.setSelected(true);
        switch (status) {
            case 105:                                                // 接单
                holder.tvTwo.setText(R.string.接单);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("run_receive", position);
                    }
                });
                break;
            // The label depends on the errand kind, but every kind reports the same "run_to_do"
            // action.
            case 106:
                if ("song".equals(item.type)) {
                    holder.tvTwo.setText(R.string.已取件);
                } else if ("mai".equals(item.type)) {
                    holder.tvTwo.setText(R.string.已购买);
                } else if ("paidui".equals(item.type)) {
                    holder.tvTwo.setText(R.string.排队开始);
                } else if ("chongwu".equals(item.type)) {
                    holder.tvTwo.setText(R.string.照顾开始);
                } else if ("seat".equals(item.type)) {
                    holder.tvTwo.setText(R.string.开始占座);
                } else {
                    holder.tvTwo.setText(R.string.开始服务);
                }
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("run_to_do", position);
                    }
                });
                break;
            case 107:                                                // 已送达
                if ("song".equals(item.type)) {
                    holder.tvTwo.setText(R.string.已送达);
                } else if ("mai".equals(item.type)) {
                    holder.tvTwo.setText(R.string.已送达);
                } else if ("paidui".equals(item.type)) {
                    holder.tvTwo.setText(R.string.排队结束);
                } else if ("chongwu".equals(item.type)) {
                    holder.tvTwo.setText(R.string.照顾结束);
                } else if ("seat".equals(item.type)) {
                    holder.tvTwo.setText(R.string.占座结束);
                } else {
                    holder.tvTwo.setText(R.string.完成服务);
                }
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("run_done", position);
                    }
                });
                break;
            // Shows a fixed completed label from resources, unlike 111, which shows the server's
            // order_status_label.
            case 110:                                                // 已完成
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(R.string.已完成);
                holder.tvTwo.setOnClickListener(null);
                break;
            // Shows the server label instead of an action, as takeout orders do.
            case 111:                                                // 不可操作的状态
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(item.order_status_label);
                holder.tvTwo.setOnClickListener(null);
                break;

        }
    }
}
