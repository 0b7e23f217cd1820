/*
 * Lets a staff member request a withdrawal. On create it binds views, fetches the balance and bank
 * account from "staff/money/tixian", and watches the amount field. canMoney, set by that response,
 * and inputMoney, set by the watcher, are the shared state: the watcher compares them to show or
 * hide the over-limit tip. The confirm button sends inputMoney with the trimmed password to
 * "staff/money/sure_tixian". Error code "0" closes the screen with RESULT_OK; other codes and
 * network failures show a snackbar.
 */
package com.jalnoza.staffLtd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.SnackUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请 提现
 */
public class ApplyTixianActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView     titleBack;
    @BindView(R.id.title_name)
    TextView      titleName;
    @BindView(R.id.title_right)
    TextView      titleRight;
    @BindView(R.id.choose_bank)
    TextView      chooseBank;
    @BindView(R.id.tixian_money)
    EditText      tixianMoney;
    @BindView(R.id.password)
    EditText      password;
    @BindView(R.id.forget_pwd)
    TextView      forgetPwd;
    @BindView(R.id.confirm_tixian)
    TextView      confirmTixian;
    @BindView(R.id.money)
    TextView      money;
    @BindView(R.id.tip)
    TextView      tip;
    /**
     * Available balance parsed from the account response. It stays 0 until that response arrives,
     * so before then any positive amount shows the tip.
     */
    double canMoney;
    /**
     * Amount typed, 0 while the field is empty or holds no number. requestTixian sends it.
     */
    double inputMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        // Binding must come before initData, which writes to the title views and the amount field.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleRight.setText(R.string.提现明细);
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.申请提现);

        // The request is asynchronous and the watcher is attached right away, so early comparisons
        // may use a canMoney of 0.
        requestTixianAccount("staff/money/tixian");
        tixianMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is no amount, and the tip keeps its current visibility.
                inputMoney = 0;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        inputMoney = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // Such as a lone ".": no amount either.
                        return;
                    }
                    // Example: with a balance of 100, typing 150 shows the tip and 80 hides it. An
                    // amount equal to the balance counts as allowed.
                    if (inputMoney > canMoney) {
                        tip.setVisibility(View.VISIBLE);
                    } else
                        tip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void requestTixianAccount(String api) {
        HttpUtils.requestData(api, "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // A null body or error field throws inside the try, and any such exception
                    // ends in the toast and a saved crash report.
                    if (sr.error.equals("0")) {
                        money.setText(sr.data.accountMoney);
                        // The label is the title followed by name and number in parentheses, with
                        // no separator between name and number.
                        chooseBank.setText(sr.data.accountTitle + "(" + sr.data.accountName + sr.data.accountNumber + ")");
                        // Parsed after the labels are set, so an unparsable balance leaves the
                        // text shown but canMoney unchanged before the catch runs.
                        canMoney = Double.parseDouble(sr.data.accountMoney);
                    } else {
                        SnackUtils.show(chooseBank, sr.message, chooseBank);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(chooseBank, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.choose_bank, R.id.forget_pwd, R.id.confirm_tixian,R.id.title_right})
    public void onClick(View view) {
        // One Intent is reused by whichever branch starts another screen; the back and confirm
        // branches ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back: //返回键
                finish();
                break;
            case  R.id.title_right:
                intent.setClass(this,TiXianDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.choose_bank://去选择银行
                intent.setClass(this, SetBankActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                intent.setClass(this,UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.confirm_tixian: //提现
                requestTixian("staff/money/sure_tixian");
        }
    }

    private void requestTixian(String api) {

        JsonObject o = new JsonObject();
        // Sends whatever the last watcher run left, so text that failed to parse sends 0. The
        // amount goes as typed, whether or not the tip is showing.
        o.addProperty("money", inputMoney);
        o.addProperty("pswd", password.getText().toString().trim());
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // RESULT_OK reports success to the screen that started this one. Any other
                        // code leaves this screen open with the server message shown.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else
                        SnackUtils.show(password, sr.message, password);
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Network failure shows the generic message on the password field and keeps the
                // screen open.
                SnackUtils.show(password, getString(R.string.网络出了点小问题), null);
            }
        });
    }


}
