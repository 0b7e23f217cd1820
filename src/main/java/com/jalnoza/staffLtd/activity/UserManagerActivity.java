/*
 * Shows and edits the staff member's profile: header, sex, identity and bank status, skill count
 * and group label. onCreate binds the views, registers on the event bus and starts
 * requestUserData. A successful response fills the data field, caches it under "user" and paints
 * the rows, partly through initAccount. Taps open editing screens with request code 1; an OK
 * result or a "user_changed" event carrying true fetches the profile again. The sex popup posts
 * its choice and updates only the sex label.
 */
package com.jalnoza.staffLtd.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.model.Data;
import com.jalnoza.staffLtd.model.Global;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.SnackUtils;
import com.jalnoza.staffLtd.utils.ToastUtil;
import com.jalnoza.staffLtd.utils.Utils;
import com.jalnoza.staffLtd.widget.GlideCircleTransform;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing View.OnClickListener lets the one onClick method serve every id listed in its
 * binding annotation.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate; each id must exist in activity_user_manager or
     * binding fails with an exception.
     */
    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.head) ImageView head;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_phone) TextView userPhone;
    @BindView(R.id.user_title_layout) RelativeLayout userTitleLayout;
    @BindView(R.id.sex) TextView sex;
    @BindView(R.id.set_sex) LinearLayout setSex;
    @BindView(R.id.identity_status) TextView identityStatus;
    @BindView(R.id.set_identity) LinearLayout setIdentity;
    @BindView(R.id.bank_status) TextView bankStatus;
    @BindView(R.id.set_bank) LinearLayout setBank;
    @BindView(R.id.skill_count) TextView skillCount;
    @BindView(R.id.update_skill) LinearLayout updateSkill;
    @BindView(R.id.update_pwd) LinearLayout updatePwd;
    /**
     * A LinearLayout used as the loading indicator; it is hidden only after a profile response
     * whose error is "0".
     */
    @BindView(R.id.progress_wheel) LinearLayout progress;
    @BindView(R.id.skill_type)   TextView skillType;
    /**
     * Set only from the cached profile in onCreate, never from a fresh response.
     */
    @BindView(R.id.tv_groupInfo) TextView tvGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        // Must come before any use of the view fields below.
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy, so the bus stops calling changed once the activity
        // is destroyed.
        EventBus.getDefault().register(this);

        // This only enqueues the call and the response arrives later. The group label below is
        // drawn from the profile cached earlier, and this request's response never updates it.
        requestUserData();
        userData = Hawk.get("user");
        // Nothing is cached while no profile request has succeeded yet.
        if (userData != null) {
            // Example: a cached group_name of "North" shows the label prefix followed by "North";
            // an empty or null name shows the fallback text after the prefix.
            tvGroupInfo.setText("所属配送站:" + (TextUtils.isEmpty(userData.group.group_name) ? "暂无所属配送站" : userData.group.group_name));
        }

        // Api.FROM decides the skill row: "paotui" hides it, "house" and "weixiu" relabel it, and
        // any other value keeps the layout's label.
        if (Api.FROM.equals("paotui")){
            updateSkill.setVisibility(View.GONE);
        }
        if (Api.FROM.equals("house")){
            skillType.setText(R.string.家政技能);
        }else if (Api.FROM.equals("weixiu")) {
            skillType.setText(R.string.维修技能);
        }
        titleName.setText(R.string.资料管理);
    }


    /**
     * Receives events posted with tag "user_changed"; true fetches the profile again and false is
     * ignored.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean b) {
        if (b) {requestUserData();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All targets use request code 1, which onActivityResult treats as its only refresh trigger.
     * Each tap starts at most one screen.
     */
    @Override
    @OnClick({R.id.user_title_layout, R.id.set_sex, R.id.set_identity, R.id.set_bank, R.id.update_skill,
            R.id.update_pwd, R.id.title_back,R.id.update_intro})
    public void onClick(View view) {
        // One Intent is shared by all cases. The extras read `data`, which is assigned only by a
        // successful profile response; until then the entries that read it do nothing.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_title_layout:
                if (data == null) break;
                i.setClass(UserManagerActivity.this, BaseDataActivity.class);
                i.putExtra("face", data.face);
                i.putExtra("name", data.name);
                i.putExtra("mobile", data.mobile);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            // The sex picker needs no profile data, so it opens even before the first response.
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.set_identity:
                if (data == null) break;
                i.setClass(UserManagerActivity.this, SetIdentityActivity.class);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            // The bank, skill and intro screens take no extras, so they open without waiting for
            // data.
            case R.id.set_bank:
                i.setClass(UserManagerActivity.this, SetBankActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.update_skill:
                i.setClass(UserManagerActivity.this, UpdateSkillActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.update_pwd:
                if (data == null) break;
                i.setClass(UserManagerActivity.this, UpdatePasswordActivity.class);
                i.putExtra("phone",data.mobile);
                startActivityForResult(i, 1);
                break;
            case R.id.update_intro:
                i.setClass(this,UpdateIntroActivity.class);
                startActivityForResult(i,1);
                break;
            default:
                break;
        }
    }

    /**
     * Any editing screen that returns RESULT_OK under code 1 shows a success snackbar and fetches
     * the profile again; a cancelled screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();
        }
    }

    /**
     * Replaced on each showChooseSex call; dismiss only acts on the latest popup.
     */
    PopupWindow chooseSexPop;

    /**
     * Builds a new full-screen, focusable popup anchored at the bottom with a transparent
     * background, then wires the two options. A touch that reaches the root view, meaning one not
     * taken by the option views, closes the popup. Returning false leaves that event unconsumed.
     */
    private void showChooseSex() {
        View chooseSexView = LayoutInflater.from(UserManagerActivity.this).inflate(R.layout.user_manager_pop, null);
        chooseSexPop = new PopupWindow(chooseSexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseSexPop.showAtLocation(chooseSexView, Gravity.BOTTOM, 0, 20);
        chooseSexView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        TextView chooseMan = (TextView) chooseSexView.findViewById(R.id.man);
        TextView chooseWoman = (TextView) chooseSexView.findViewById(R.id.woman);

        chooseMan.setText(R.string.男);
        chooseWoman.setText(R.string.女);
        chooseMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 1 and 2 match the "1" and "2" that initAccount reads back from data.sex.
                requestUpdateSex(1);
                // The popup closes at once; the request result shows up later as a snackbar.
                dismiss();
            }
        });
        chooseWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * Does nothing when no popup has been built yet or when the latest one is already closed.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    /**
     * Posts {"sex": n} to staff/account/sex. On error "0" the label is set from the chosen code
     * without fetching again, so data.sex keeps its old value until the next profile load.
     */
    private void requestUpdateSex(final int sex) {
        JSONObject o = new JSONObject();
        try {
            o.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/account/sex", o.toString())
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse>
                            response) {
                        // A null body or a null error field throws inside this try and ends in the
                        // toast and crash log rather than a snackbar.
                        try {
                            if (response.body().error.equals("0")) {
                                if (sex == 1) {
                                    // The parameter sex shadows the TextView field, so the field
                                    // is reached through the qualified reference.
                                    UserManagerActivity.this.sex.setText(R.string.男);
                                } else {
                                    UserManagerActivity.this.sex.setText(R.string.女);
                                }
                                SnackUtils.show(setSex, getString(R.string.修改成功), null);
                            } else {
                                SnackUtils.show(setSex, response.body().message, null);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                    }
                });
    }

    /**
     * Set only by a successful profile response and null before that; onClick reads it for the
     * extras.
     */
    Data data;
    /**
     * Read once in onCreate from the Hawk cache.
     */
    Data userData;
    /**
     * Fetches the profile with an empty request body; the callback updates several rows directly
     * and passes the header and sex rows to initAccount.
     */
    private void requestUserData() {
        HttpUtils.requestData("staff/account/index", "")
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse>
                            response) {
                        try {
                            StaffResponse sr = response.body();
                            if (sr.error.equals("0")) {
                                // Stored before any UI work, so even if a later line throws, data
                                // and the cache already hold the new profile.
                                data = sr.data;
                                Hawk.put("user", data);
                                // Copied into the static Global.intro, which outlives this
                                // activity.
                                Global.intro = data.intro;

                                progress.setVisibility(View.GONE);
                                // Verify codes map as follows: "2" and "3" show unverified, "1"
                                // verified, "0" pending, and any other value leaves the previous
                                // text.
                                if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                                    identityStatus.setText(R.string.未认证);
                                } else if (data.verify.verify.equals("1")) {
                                    identityStatus.setText(R.string.已认证);
                                } else if (data.verify.verify.equals("0")) {
                                    identityStatus.setText(R.string.待审核);
                                }

                                // The bank row only checks that an account name exists; for
                                // example, an empty account_name shows unverified.
                                if (TextUtils.isEmpty(data.account_info.account_name)) {
                                    bankStatus.setText(R.string.未认证);
                                } else {
                                    bankStatus.setText(R.string.已认证);
                                }

                                // Example: tech_number 3 gives "3" followed by the unit string.
                                skillCount.setText(data.tech_number + getString(R.string.项));

                                // Called inside the try, so a null field read in initAccount also
                                // ends in the catch below.
                                initAccount();
                            } else {
                                SnackUtils.show(setSex, response.body().message, null);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        // The progress row stays visible after a failed call, since only the
                        // success path hides it.
                        SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                        Log.d("112233", t.toString());
                    }
                });
    }

    /**
     * Paints the header, phone, name and sex rows from data; does nothing while data is null.
     */
    private void initAccount() {
        if (data != null) {
            // A face of "" or a single space counts as missing and shows the default picture made
            // round locally. Any other value is loaded by Glide and cropped to a circle.
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R
                        .mipmap.order_default_pic)));
            } else {
                Glide.with(this).load(data.face)
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            }

            userPhone.setText(data.mobile);
            userName.setText(data.name);
            // Copied into the static Global.from, which outlives this activity.
            Global.from = data.from;

            // Example: "2" shows the female label, while "0" or any other value shows the unset
            // label. A null sex throws, and the try in requestUserData catches it.
            if (data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
        }

    }
}
