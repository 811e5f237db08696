/*
 * Shows the nickname and note of a follow relation passed in the intent and lets the user cancel
 * that relation. The cancel button sends a remove request for the "relationId" extra and shows the
 * server's result in a toast, closing the screen only when the result is 1.
 */
package com.norvefen.oversea.activity.mainbar.follow;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerix.cgmblelib.network.HttpRequestManagement;
import com.quanerix.cgmblelib.network.entity.follow.RemoveRequest;
import com.norvefen.oversea.R;

public class FollowSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_setting);
        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.follow_setting));
        ((TextView)findViewById(R.id.follow_setting_name)).setText(getIntent().getStringExtra("nickName"));
        ((TextView)findViewById(R.id.follow_setting_msg)).setText(getIntent().getStringExtra("note"));
        // -1 marks a missing extra; the cancel button then sends nothing.
        final int relationId = getIntent().getIntExtra("relationId", -1);
        findViewById(R.id.follow_setting_cancel).setOnClickListener(v -> {
            if (relationId > -1) {
                HttpRequestManagement.getInstance().followRemove(new RemoveRequest(relationId), response -> {
                    if (response.isSuccess()) {
                        Toast.makeText(FollowSettingActivity.this
                                , getString(response.getResult() == 1 ? R.string.cancel_success : R.string.relationId_error)
                                , Toast.LENGTH_SHORT).show();
                        // A successful response with any other result keeps the screen open after
                        // the relation-id error toast; a failed response shows nothing.
                        if (response.getResult() == 1) {
                            finish();
                        }
                    }
                });
            }
        });
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
    }
}
