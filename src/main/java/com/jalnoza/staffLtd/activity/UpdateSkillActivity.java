/*
 * Lets the staff pick their skills from a multiple-choice list loaded from the server, with a row
 * ticked in advance when its checked flag is "1". The skills field keeps the loaded items so that
 * the confirm handler can map ticked rows back to their cate_id values by position. Those ids are
 * joined with commas and sent as cate_ids through submit.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff's skills, ticked in the server's list of skills.
 */
public class UpdateSkillActivity extends BaseActivity {

    /**
     * Starts empty, so pressing confirm before the list arrives sends an empty cate_ids string.
     */
    private List<Items> skills = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.技能);
        final ListView list = (ListView) findViewById(R.id.edit_list);
        list.setVisibility(View.VISIBLE);
        HttpUtils.httpRequest("staff/account/skill_items", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                skills = response.data.items;
                List<String> titles = new ArrayList<>();
                for (Items skill : skills) {
                    titles.add(skill.title);
                }
                list.setAdapter(new ArrayAdapter<>(UpdateSkillActivity.this, android.R.layout.simple_list_item_multiple_choice, titles));
                // Ticks are applied after setAdapter because rows exist only once the adapter is
                // set; row positions match the skills list one to one.
                for (int i = 0; i < skills.size(); i++) {
                    list.setItemChecked(i, "1".equals(skills.get(i).checked));
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> chosen = new ArrayList<>();
                for (int i = 0; i < skills.size(); i++) {
                    if (list.isItemChecked(i)) {
                        chosen.add(skills.get(i).cate_id);
                    }
                }
                JsonObject o = new JsonObject();
                // For example, ticking the rows with cate_id 3 and 7 gives "3,7", and ticking none
                // gives an empty string.
                o.addProperty("cate_ids", TextUtils.join(",", chosen));
                submit("staff/account/skill", o);
            }
        });
    }
}
