/*
 * Builds the basic-profile editor on BaseActivity's shared form. The head image comes from the
 * "face" extra, and a rounded default picture is used instead when that extra is missing, empty or
 * a single space. The name field starts from the "name" extra. Pressing confirm trims the name and
 * sends it through submit, which closes the screen with RESULT_OK once the server accepts it.
 */
package com.jalnoza.staffLtd.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.utils.Utils;
import com.jalnoza.staffLtd.widget.GlideCircleTransform;

/**
 * The staff's name, under the head image of the "face" extra.
 */
public class BaseDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.基本资料);
        ImageView head = (ImageView) findViewById(R.id.edit_head);
        head.setVisibility(View.VISIBLE);
        String face = getIntent().getStringExtra("face");
        // A single space counts as no image, the same as null or empty, so the default picture
        // shows instead of a load with nothing to fetch.
        if (TextUtils.isEmpty(face) || TextUtils.equals(face, " ")) {
            head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
        } else {
            Glide.with(this).load(face).transform(new GlideCircleTransform(this)).into(head);
        }
        final EditText name = showField(R.id.edit_one, R.string.姓名, getIntent().getStringExtra("name"));
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name.getText().toString().trim());
                submit("staff/account/name", o);
            }
        });
    }
}
