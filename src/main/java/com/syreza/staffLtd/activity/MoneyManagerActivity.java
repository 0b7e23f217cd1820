/*
 * Shows the staff member's funds: balance, withdrawable amount and, when present, an amount
 * waiting to be withdrawn. onCreate binds the views and calls initData, which requests the capital
 * figures and sets the title. The response handler parses each figure from a string and formats it
 * into its view. Taps open the income-detail, withdrawal-detail or withdrawal-application screens.
 * After an application screen returns RESULT_OK for request code 1, the figures are requested
 * again and a success message is shown.
 */
package com.syreza.staffLtd.activity;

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
import com.jalnoza.staffLtd.activity.ApplyTixianActivity;
import com.jalnoza.staffLtd.activity.BaseActivity;
import com.jalnoza.staffLtd.activity.IncomeDetailActivity;
import com.jalnoza.staffLtd.activity.TiXianDetailActivity;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.NumberFormatUtils;
import com.jalnoza.staffLtd.utils.SnackUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tixian_money)
    TextView tixianMoney;
    @BindView(R.id.income_detail)
    TextView incomeDetail;
    @BindView(R.id.tixian_detail)
    TextView tixianDetail;
    @BindView(R.id.apply_tixian)
    TextView applyTixian;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.tixian_wait_money)
    TextView tixianWaitMoney;
    @BindView(R.id.wait_tixian_layout)
    LinearLayout waitTixianLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        requestMoney("staff/money/capital");
        titleName.setText(R.string.资金管理);
    }

    private void requestMoney(String api) {
        // The request body is an empty string, and the endpoint alone selects the data.
        HttpUtils.requestData(api, "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The waiting section is shown only for a value that is non-empty and not
                        // exactly "0". For example, "0.00" still passes this test, because 0.00 is
                        // compared as text. This handler only shows the section and never hides
                        // it.
                        if (!TextUtils.isEmpty(sr.data.total_wait_money) && !sr.data.total_wait_money.equals("0")) {
                            waitTixianLayout.setVisibility(View.VISIBLE);
                            // parseDouble throws NumberFormatException on text such as "abc". The
                            // catch below then reports the error, and the later figures in this
                            // block stay unchanged.
                            tixianWaitMoney.setText(NumberFormatUtils.getInstance().format(Double.parseDouble(sr.data.total_wait_money)));
                        }
                        balance.setText(NumberFormatUtils.getInstance().format(Double.parseDouble(sr.data.money)));
                        tixianMoney.setText(
                                NumberFormatUtils.getInstance().format(Double.parseDouble(sr.data.tixian)));
                    } else {
                        // A non-"0" error shows the server's message and leaves every figure as it
                        // was.
                        SnackUtils.show(incomeDetail, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(incomeDetail, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.income_detail, R.id.tixian_detail, R.id.apply_tixian})
    public void onClick(View view) {
        // One Intent is created for every tap, even for title_back, and it is used only by the
        // three navigation cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.income_detail:
                intent.setClass(this, IncomeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tixian_detail:
                intent.setClass(this, TiXianDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.apply_tixian:
                intent.setClass(this, ApplyTixianActivity.class);
                // Request code 1 is the value that onActivityResult checks before refreshing.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the application screen gives a result other than RESULT_OK, so nothing is
        // reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The figures are requested again so that the balances reflect the withdrawal just
            // applied for.
            requestMoney("staff/money/capital");

            SnackUtils.show(incomeDetail, getString(R.string.提现成功), null);
        }
    }
}
