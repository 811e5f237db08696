/*
 * Walks the user through four setup steps after binding, with the current step held in currentStep
 * from 0 to 3. The next button, the back arrow and the back key each move the step by one and call
 * updateStepView. updateStepView rewrites the shared icon, title and text views for that step.
 * Moving below 0 or past 3 opens MainActivity on page 2 in a fresh task. The tip link starts the
 * floating video service with the clip for the current step.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.FloatingWindowService;

import app.core.AppLogger;
import app.core.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CountDownActivity extends BaseBleActivity {


    /** 当前步骤 */
    public int currentStep = 0;

    /** 步骤图标 & 按钮图片 */
    public ImageView stepIcon, stepImage;

    /** 下一步按钮 */
    public TextView nextButton;

    /** 步骤文本 */
    public TextView stepTwoButton, stepTitle, stepFourText, stepThreeText;

    /** 步骤视图容器 */
    public LinearLayout stepContainer;

    /** 步骤详情文本 */
    public TextView detailText, stepOneText, stepLabel, stepTwoHint;

    /** 带链接的提示文本 */
    public SpannableString linkText;

    @Override
    public final void init() {
        // showFirstStep does nothing until initData has bound nextButton.
        showFirstStep();
        String airplaneMode = getString(R.string.device_connection_step_five);
        int start;
        int end;
        // Colors the local-menu word if it is found after index 0; otherwise it colors the last
        // space-separated word, e.g. 'Open the menu' (13 characters) colors 9 to 13.
        if (airplaneMode.lastIndexOf(getString(R.string.local_menu)) > 0) {
            start = airplaneMode.lastIndexOf(getString(R.string.local_menu));
            end = start + getString(R.string.local_menu).length();
        } else {
            String[] wordSplit = airplaneMode.split(" ");
            end = airplaneMode.length();
            start = end - wordSplit[wordSplit.length - 1].length();
        }

        linkText = new SpannableString(airplaneMode);
        LinkColorSpan colorSpan = new LinkColorSpan();
        linkText.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /** 点击事件：逐步推进 */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_bt) {
            // Next and back only change the counter; updateStepView decides what the new value
            // shows or whether to leave.
            currentStep++;
            updateStepView();
        } else if (v.getId() == R.id.img_back) {
            currentStep--;
            updateStepView();
        } else if (v.getId() == R.id.tv_tip_count_down) {
            HashMap<String, List<VideoBean>> videoUrlsMap = Prefs.getVideoUrls();
            String key = TextUtils.isEmpty(Locale.getDefault().getLanguage()) ? "en" : Locale.getDefault().getLanguage();
            List<VideoBean> videoBeans = null;
            if (videoUrlsMap.containsKey(key)) {
                videoBeans = videoUrlsMap.get(key);
            } else if (videoUrlsMap.containsKey("en")) {
                videoBeans = videoUrlsMap.get("en");
            }
            // entries 3 to 6 are read below
            if (videoBeans != null && !videoBeans.isEmpty() && videoBeans.size() > 6) {
                Intent intent = new Intent(CountDownActivity.this, FloatingWindowService.class);
                String[] urls = new String[]{
                        videoBeans.get(3).getUrl(),
                        videoBeans.get(4).getUrl(),
                        videoBeans.get(5).getUrl(),
                        videoBeans.get(6).getUrl()
                };
                // Steps 0 to 3 map to entries 3 to 6, e.g. step 2 plays entry 5; any other step
                // starts the service without a url extra.
                if (currentStep >= 0 && currentStep < 4) {
                    intent.putExtra("url", urls[currentStep]);
                }
                startService(intent);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_count_down;
    }

    @Override
    public final void initData() {
        nextButton = findViewById(R.id.btn_go_bt);
        nextButton.setOnClickListener(this);
        stepImage = findViewById(R.id.img_go_bt);
        stepLabel = findViewById(R.id.tv_title);

        findViewById(R.id.img_back).setOnClickListener(this);

        TextView tipTxt = findViewById(R.id.tv_tip_count_down);
        tipTxt.setOnClickListener(this);
        tipTxt.setVisibility(View.VISIBLE);

        stepContainer = findViewById(R.id.step_bt);
        detailText = findViewById(R.id.tv_step_connect);
        stepIcon = findViewById(R.id.img_step);

        TextView stepFiveText = findViewById(R.id.tv_step_connect_five);
        TextView stepSixText = findViewById(R.id.tv_step_connect_six);
        stepOneText = findViewById(R.id.tv_step_connect_one);
        stepTitle = findViewById(R.id.tv_step_five);
        stepFourText = findViewById(R.id.tv_step_close_connect);
        stepThreeText = findViewById(R.id.tv_step_connect_three);
        stepTwoButton = findViewById(R.id.tv_step_go_setting);
        stepTwoHint = findViewById(R.id.tv_less_than);
    }

    /** 初始化首步骤 */
    public final void showFirstStep() {

        // Does nothing before initData; at step one the step container is collapsed and the next
        // button reads skip.
        if (nextButton != null) {
            nextButton.setText(getString(R.string.skip));
            nextButton.setClickable(true);
            stepImage.setBackgroundResource(2131099803);
            // The label reads 4/4 throughout this flow.
            String connection = getString(R.string.device_step_connection) + "（4/4）";
            stepLabel.setText(connection);
            stepLabel.setSelected(true);
            stepOneText.setVisibility(View.GONE);
            stepOneText.setVisibility(View.GONE);
            stepIcon.setImageResource(R.drawable.img_step_one);
            stepTwoButton.setVisibility(View.GONE);
            stepTwoHint.setVisibility(View.GONE);
            stepTitle.setText(getString(R.string.check));
            stepFourText.setText(R.string.device_connection_step_one);
            stepContainer.setVisibility(View.GONE);
        }
    }

    /** 更新步骤视图 */
    public final void updateStepView() {
        // Steps 0 and 1 hide the step-one and step-three texts; later steps show them.
        stepOneText.setVisibility(currentStep == 0 || currentStep == 1 ? View.GONE : View.VISIBLE);
        stepThreeText.setVisibility(currentStep == 0 || currentStep == 1 ? View.GONE : View.VISIBLE);
        // Spanish resets the label on every step; elsewhere the label keeps what showFirstStep
        // set.
        if (AppLogger.isSpanish()) {
            String connection = getString(R.string.device_step_connection) + "（4/4）";
            stepLabel.setText(connection);
        }

        if (currentStep == 0) {
            showFirstStep();
        } else if (currentStep == 1) {
            stepIcon.setImageResource(R.drawable.img_step_two);
            stepTwoButton.setVisibility(View.VISIBLE);
            stepTwoHint.setVisibility(View.VISIBLE);
            stepTitle.setText(getString(2131755395));
            stepFourText.setText(getString(R.string.step_three));
            stepContainer.setVisibility(View.VISIBLE);
            detailText.setText(getString(R.string.step_two_three_msg));
            detailText.setSelected(true);
        } else if (currentStep == 2) {
            stepIcon.setImageResource(R.drawable.img_step_three);
            stepTwoButton.setVisibility(View.GONE);
            stepTwoHint.setVisibility(View.GONE);
            stepContainer.setVisibility(View.GONE);
            stepTitle.setText(getString(R.string.device_connection_step_two));
            stepFourText.setText(getString(R.string.device_connection_step_six));
            stepThreeText.setText(getString(R.string.step_four_msg));
        } else if (currentStep == 3) {
            stepIcon.setImageResource(R.drawable.img_step_four);
            stepTwoButton.setVisibility(View.GONE);
            stepTwoHint.setVisibility(View.GONE);
            stepTitle.setText(getString(R.string.device_connection_step_three));
            stepFourText.setText(getString(R.string.device_connection_step_nine));
            stepThreeText.setText(getString(R.string.step_five_msg));
            stepContainer.setVisibility(View.GONE);
            detailText.setText(linkText);
            // LinkMovementMethod lets clickable spans in linkText receive taps.
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            detailText.setSelected(true);
        } else if (currentStep == -1 || currentStep > 3) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("currentPage", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // The back key steps back like the arrow; at step 0 it leaves for MainActivity rather than
        // just closing.
        currentStep--;
        updateStepView();
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // No permissions are needed, so the permission callbacks below are empty.
        return new String[][]{};
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void onPermissionRationale() {
    }

    @Override
    public final void onAllPermissionsGranted() {
    }
}
