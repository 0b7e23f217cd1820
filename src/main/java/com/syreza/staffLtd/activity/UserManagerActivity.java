/*
 * Shows and edits the signed-in staff member's profile. onCreate binds views, subscribes to
 * EventBus, starts an asynchronous profile request and fills the station label from the profile
 * cached by Hawk. A successful response stores the result in data, caches it under "user", copies
 * intro and from into Global, and fills the status texts, sex, avatar, name and phone. Clicks open
 * editing screens with request code 1; a RESULT_OK return or a true "user_changed" event triggers
 * a fresh profile request. Sex is edited in place through a popup with its own request.
 */
package com.syreza.staffLtd.activity;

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
import com.jalnoza.staffLtd.activity.BaseActivity;
import com.jalnoza.staffLtd.activity.BaseDataActivity;
import com.jalnoza.staffLtd.activity.SetBankActivity;
import com.jalnoza.staffLtd.activity.SetIdentityActivity;
import com.jalnoza.staffLtd.activity.UpdateIntroActivity;
import com.jalnoza.staffLtd.activity.UpdatePasswordActivity;
import com.jalnoza.staffLtd.activity.UpdateSkillActivity;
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
 * The binder for this class wires the clicks of the listed ids to onClick, which tells them apart
 * by view id.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_title_layout)
    RelativeLayout userTitleLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.set_sex)
    LinearLayout setSex;
    @BindView(R.id.identity_status)
    TextView identityStatus;
    @BindView(R.id.set_identity)
    LinearLayout setIdentity;
    @BindView(R.id.bank_status)
    TextView bankStatus;
    @BindView(R.id.set_bank)
    LinearLayout setBank;
    @BindView(R.id.skill_count)
    TextView skillCount;
    @BindView(R.id.update_skill)
    LinearLayout updateSkill;
    @BindView(R.id.update_pwd)
    LinearLayout updatePwd;
    @BindView(R.id.progress_wheel)
    LinearLayout progress;
    @BindView(R.id.skill_type)
    TextView skillType;
    @BindView(R.id.tv_groupInfo)
    TextView tvGroupInfo;
    /**
     * Stays null until showChooseSex first runs and is replaced each time the chooser opens;
     * dismiss checks it before closing.
     */
    PopupWindow chooseSexPop;
    //User data,for change user data
    Data data;
    //User data,for show
    Data userData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the user_changed subscriber receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        // The request is asynchronous, so the Hawk read just below sees the profile stored by an
        // earlier successful response, not by this one.
        requestUserData();
        userData = Hawk.get("user");
        // Nothing is cached while no profile request has succeeded yet.
        if (userData != null) {
            // The group name falls back to a fixed text when it is empty. group itself must be
            // non-null in the cached profile.
            tvGroupInfo.setText("所属配送站:" + (TextUtils.isEmpty(userData.group.group_name)?"暂无所属配送站":userData.group.group_name));
        }
        // Api.FROM selects the variant: for paotui the skill row is hidden, and for house or
        // weixiu the skill label text is swapped. Any other value keeps the layout's text.
        if(Api.FROM.equals("paotui")){
            updateSkill.setVisibility(View.GONE);
        }
        if(Api.FROM.equals("house")){
            skillType.setText(R.string.家政技能);
        }else if(Api.FROM.equals("weixiu")){
            skillType.setText(R.string.维修技能);
        }
        titleName.setText(R.string.资料管理);
    }

    /**
     * Reached through EventBus for posts tagged user_changed; a false payload is ignored.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean isChanged) {
        if (isChanged) {
            requestUserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.user_title_layout, R.id.set_sex, R.id.set_identity, R.id.set_bank,
            R.id.update_skill, R.id.update_pwd,R.id.title_back,R.id.update_intro})
    @Override
    public void onClick(View view) {
        // One Intent is built for every click but filled in only by the branches that start an
        // activity. title_back and set_sex leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_title_layout:
                // data is set only by a successful profile response; until then this does nothing.
                if (data == null) break;
                intent.setClass(this, BaseDataActivity.class);
                intent.putExtra("face", data.face);
                intent.putExtra("name", data.name);
                intent.putExtra("mobile", data.mobile);
                intent.putExtra("verify", data.verify);
                // Every screen is started with request code 1, so onActivityResult treats a
                // RESULT_OK return from any of them the same way.
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.set_identity:
                if (data == null) break;
                intent.setClass(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_bank:
                // Screens that need no profile fields open even before data has loaded.
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_skill:
                intent.setClass(this, UpdateSkillActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_pwd:
                if (data == null) break;
                intent.setClass(this, UpdatePasswordActivity.class);
                intent.putExtra("phone", data.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_intro:
                intent.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(intent, 1);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent parameter shadows the data field and is not read. Reloading the profile
        // refreshes every status row instead.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();

        }
    }

    private void showChooseSex() {
        View chooseSexView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup fills the screen and takes focus, so its transparent background covers the
        // activity and a touch on its root view reaches the listener below.
        chooseSexPop = new PopupWindow(chooseSexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        // Anchored at the bottom with a vertical offset of 20 pixels.
        chooseSexPop.showAtLocation(chooseSexView, Gravity.BOTTOM, 0, 20);

        chooseSexView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the popup has been dismissed.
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
            public void onClick(View v) {
                // The server receives the codes 1 and 2, the same values initAccount later reads
                // back from data.sex as strings.
                requestUpdateSex(1);
                dismiss();
            }
        });

        chooseWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * Does nothing when no popup has been created or it is already closed, so several listeners
     * can call it.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    /**
     * The label changes only after the server answers with error "0". data.sex is not updated, so
     * the next profile load supplies the stored value.
     */
    private void requestUpdateSex(final int sex) {
        JSONObject json = new JSONObject();
        try {
            json.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a JSON object with a single sex field, for example {"sex":1} for the first
        // option.
        String body = json.toString();
        Call<StaffResponse> responseCall = HttpUtils.requestData("staff/account/sex", body);
        responseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try{
                    // A null body or a null error field throws and lands in the catch below, which
                    // shows a toast and writes the exception to a crash file.
                    if (response.body().error.equals("0")) {
                        if (sex == 1) {
                            // The outer-class qualifier is needed because the parameter sex
                            // shadows the sex TextView field.
                            UserManagerActivity.this.sex.setText(R.string.男);
                        } else {
                            UserManagerActivity.this.sex.setText(R.string.女);
                        }
                        SnackUtils.show(setSex, getString(R.string.修改成功), null);
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch(Exception e){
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

    private void requestUserData() {
        // Sent with an empty body; the response carries the whole profile.
        Call<StaffResponse> responseCall = HttpUtils.requestData("staff/account/index", "");
        responseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try{
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // data is assigned before the views are filled, so the click branches that
                        // check for null work once this line runs, even if a later line throws.
                        data = sr.data;
                        Hawk.put("user", data);
                        Global.intro = data.intro;
                        // The loading indicator is hidden only on success; error replies and
                        // failures leave it visible.
                        progress.setVisibility(View.GONE);
                        // Verify codes 2 and 3 share one status text, while 1 and 0 each have
                        // their own. Any other code leaves the text unchanged.
                        if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        } else if (data.verify.verify.equals("1")) {
                            identityStatus.setText(R.string.已认证);
                        } else if (data.verify.verify.equals("0")) {
                            identityStatus.setText(R.string.待审核);
                        }

                        // The bank row counts as set up whenever an account name is present. A
                        // non-empty name shows the second text; an empty or null name shows the
                        // first.
                        if (TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(R.string.未认证);
                        } else {
                            bankStatus.setText(R.string.已认证);
                        }

                        // Shows the count followed by the unit text; for example, a tech_number of
                        // 3 gives "3" followed by that unit.
                        skillCount.setText(data.tech_number + getString(R.string.项));
                        initAccount();
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch(Exception e){
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }

    /**
     * Returns without changes while no profile is loaded. Otherwise it fills the avatar, phone,
     * name and sex, and copies data.from into the shared Global state.
     */
    private void initAccount() {
        if (data != null) {
            // A face value of a single space counts as no picture, just like an empty one. In both
            // cases the default image is shown, cut to a circle.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                Glide.with(this).load(data.face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
            // data.sex is compared as a string, so a null sex throws here and is caught by the
            // response callback, the only caller shown.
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
