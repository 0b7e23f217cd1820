/*
 * Checks the profile screen and each editor it opens against the server. Before each test the
 * account is fetched from the server and cached under "user" with Hawk; the last test empties that
 * cache. edit() clicks an entry, checks which editor was started for a result, and builds that
 * editor from the same intent. It lets the caller fill it, confirms it, and hands RESULT_OK back
 * to the profile. Other tests cover a refused password change, the house variant's skill editor,
 * the sex popup with a user_changed event, and a profile opened with neither the cache nor the
 * server.
 */
package com.jalnoza.staffLtd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnoza.staffLtd.activity.BaseDataActivity;
import com.jalnoza.staffLtd.activity.SetBankActivity;
import com.jalnoza.staffLtd.activity.SetIdentityActivity;
import com.jalnoza.staffLtd.activity.UpdateIntroActivity;
import com.jalnoza.staffLtd.activity.UpdatePasswordActivity;
import com.jalnoza.staffLtd.activity.UpdateSkillActivity;
import com.jalnoza.staffLtd.activity.UserManagerActivity;
import com.jalnoza.staffLtd.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile and its editors.
 */
public class ProfileTest extends AppTest {

    @Before
    public void cacheUser() throws Exception {
        // As the start does before the profile can be opened.
        Hawk.put("user", call("staff/account/index", ""));
    }

    @Test
    public void eachEditorChangesTheProfile() throws Exception {
        UserManagerActivity profile = open();
        assertEquals("13800000001", text(profile, R.id.user_phone));
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("已认证", text(profile, R.id.bank_status));
        assertEquals("2项", text(profile, R.id.skill_count));
        assertEquals("所属配送站:西湖配送站", text(profile, R.id.tv_groupInfo));
        // In the default variant the skill editor entry is hidden; the house test shows it.
        assertEquals(View.GONE, profile.findViewById(R.id.update_skill).getVisibility());

        edit(profile, R.id.user_title_layout, BaseDataActivity.class, editor -> type(editor, R.id.edit_one, "王大明"));
        // The new name appears on the profile together with a success snackbar.
        waitFor(() -> text(profile, R.id.user_name).equals("王大明") && snackbar(profile).equals("修改成功"));

        edit(profile, R.id.set_identity, SetIdentityActivity.class, editor -> {
            assertEquals("已认证", text(editor, R.id.edit_tip));
            type(editor, R.id.edit_one, "王大明");
            type(editor, R.id.edit_two, "330102199001011235");
        });
        // A new identity goes back to pending review.
        waitFor(() -> text(profile, R.id.identity_status).equals("待审核"));

        edit(profile, R.id.set_bank, SetBankActivity.class, editor -> {
            type(editor, R.id.edit_one, "工商银行");
            type(editor, R.id.edit_two, "王大明");
            type(editor, R.id.edit_three, "6222020000005678");
        });
        // The profile shows only the bank status, so the new bank name is checked on the server.
        assertEquals("工商银行", call("staff/money/tixian", "").accountTitle);

        edit(profile, R.id.update_intro, UpdateIntroActivity.class, editor -> {
            assertEquals("三年跑腿经验", text(editor, R.id.edit_one));
            type(editor, R.id.edit_one, "五年跑腿经验");
        });
        assertEquals("五年跑腿经验", call("staff/account/index", "").intro);

        // The password editor shows the phone number; the old password goes first, then the new
        // one.
        edit(profile, R.id.update_pwd, UpdatePasswordActivity.class, editor -> {
            assertEquals("13800000001", text(editor, R.id.edit_tip));
            type(editor, R.id.edit_one, "123456");
            type(editor, R.id.edit_two, "654321");
        });
    }

    @Test
    public void aRefusedChangeStaysOpenAndShowsWhy() throws Exception {
        UpdatePasswordActivity editor = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(editor, R.id.edit_one, "000000");
        type(editor, R.id.edit_two, "654321");
        click(editor.findViewById(R.id.edit_confirm));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change shows the server's toast and the editor stays open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theHouseVariantEditsSkills() {
        // Api.FROM is static, so finally restores "paotui" for the other tests.
        Api.FROM = "house";
        try {
            UserManagerActivity profile = open();
            assertEquals("家政技能", text(profile, R.id.skill_type));
            edit(profile, R.id.update_skill, UpdateSkillActivity.class, editor -> {
                ListView skills = (ListView) editor.findViewById(R.id.edit_list);
                waitFor(() -> skills.getCount() == 4);
                // Rows 0 and 2 start checked. Checking row 1 makes three, which the profile shows
                // as 3 items.
                assertTrue(skills.isItemChecked(0) && !skills.isItemChecked(1) && skills.isItemChecked(2));
                skills.setItemChecked(1, true);
            });
            waitFor(() -> text(profile, R.id.skill_count).equals("3项"));
        } finally {
            Api.FROM = "paotui";
        }
    }

    @Test
    public void theSexPopupAndAUserChangedEventUpdateTheProfile() throws Exception {
        UserManagerActivity profile = open();
        click(profile.findViewById(R.id.set_sex));
        // The sex choice opens in a popup window, reached through the application's shadow.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.woman));
        waitFor(() -> text(profile, R.id.sex).equals("女"));
        // Choosing the second option stores "2" on the server.
        assertEquals("2", call("staff/account/index", "").sex);

        // The name is changed on the server behind the screen's back. The profile learns of it
        // only through the "user_changed" event.
        call("staff/account/name", "{\"name\":\"李四\"}");
        EventBus.getDefault().post(true, "user_changed");
        waitFor(() -> text(profile, R.id.user_name).equals("李四"));
    }

    @Test
    public void withoutAProfileTheScreenOpensAndItsEntriesWait() {
        // Neither a cached account nor a server is available.
        Hawk.delete("user");
        server.stop();
        UserManagerActivity profile = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        waitFor(() -> snackbar(profile).equals("网络出了点小问题"));
        for (int entry : new int[]{R.id.user_title_layout, R.id.set_identity, R.id.update_pwd}) {
            click(profile.findViewById(entry));
        }
        // None of the entries started an editor while there is no profile.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }

    private static UserManagerActivity open() {
        UserManagerActivity profile = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        // The cached account's name shows once the profile has loaded.
        waitFor(() -> text(profile, R.id.user_name).equals("王小明"));
        return profile;
    }

    /**
     * Opens the editor from its entry, fills it in, sends it, and hands its result back.
     */
    private static void edit(UserManagerActivity profile, int entry, Class<? extends Activity> type, Consumer<Activity> fill) {
        click(profile.findViewById(entry));
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // Fails early if the entry opened a different editor from the one the test fills.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(type, request.intent).setup().get();
        fill.accept(editor);
        click(editor.findViewById(R.id.edit_confirm));
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // An empty intent, not null, is passed as the result data.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    private static void type(Activity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }
}
