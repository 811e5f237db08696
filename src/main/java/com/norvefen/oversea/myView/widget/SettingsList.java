/*
 * A settings row inflated into this RelativeLayout, with an icon, a key label, a value text, a
 * "more" indicator and a switch image. Callers fill the row with one of two refresh forms. The
 * five-argument form is for switch or value rows, and the three-argument form is for icon rows.
 * initView attaches SettingsClickHandler instances to the switch image and to the click area.
 * These route back through the static dispatch methods to whichever ClickListener or
 * SwitchClickListener has been set. getValue and getInsertValue read the value text back, and
 * checkType travels with the value.
 */
package com.norvefen.oversea.myView.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvefen.oversea.R;

public class SettingsList extends RelativeLayout {

    private ImageView icon;
    private TextView keyText;
    private TextView valueText;
    private ImageView more;
    private ImageButton switchIcon;

    /**
     * Caller-supplied tag, set by refresh or setValueText and returned by getCheckType; it is -1
     * until one is set.
     */
    private int checkType = -1;

    private ClickListener clickListener;
    private SwitchClickListener switchClickListener;

    public SettingsList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void refresh(String key, boolean isSwitch, String value, int checkType, boolean haveMore) {

        // The five-argument form never shows the icon.
        icon.setVisibility(View.GONE);
        keyText.setText(key);
        this.checkType = checkType;

        if (!TextUtils.isEmpty(value)) {
            valueText.setText(value);
        } else {
            // When the value is empty, the current text is left as it is, and only the four
            // matched keys get a placeholder hint; key must not be null here.
            if (key.equals(getResources().getString(R.string.age))) {
                valueText.setHint(getResources().getString(R.string.please_tab_edit_text));
            } else if (key.equals(getResources().getString(R.string.sex))) {
                valueText.setHint(getResources().getString(R.string.man));
            } else if (key.equals(getResources().getString(R.string.contacts_name))) {
                valueText.setHint(getResources().getString(R.string.please_input_contancts_name));
            } else if (key.equals(getResources().getString(R.string.operator))) {
                valueText.setHint(getResources().getString(R.string.please_input_operator));
            }
        }

        // Switch rows show only the switch; value rows show the value text and, when haveMore is
        // true, the more indicator.
        valueText.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        more.setVisibility(isSwitch || !haveMore ? View.GONE : View.VISIBLE);
        switchIcon.setVisibility(isSwitch ? View.VISIBLE : View.GONE);

    }

    public SettingsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingsList(Context context) {
        super(context);
        initView(context);
    }

    public void refresh(String key, String value, int iconId) {

        // Any positive resource id shows the icon; 0 or below hides it.
        if (iconId > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconId);
        } else {
            icon.setVisibility(View.GONE);
        }
        keyText.setText(key);
        valueText.setText(value);

        valueText.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        switchIcon.setVisibility(View.GONE);

    }

    private void initView(Context context) {

        // Inflating with this row as root attaches the layout's views directly to it, so v is this
        // row.
        View v = LayoutInflater.from(context).inflate(R.layout.simple_item_settings, this);
        icon = v.findViewById(R.id.icon);
        keyText = v.findViewById(R.id.key);
        valueText = v.findViewById(R.id.value);
        more = v.findViewById(R.id.more);
        switchIcon = v.findViewById(R.id.switchIcon);
        // Index 0 routes to the switch handler, and 1 routes to the general click handler.
        switchIcon.setOnClickListener(new SettingsClickHandler(this, 0));
        v.findViewById(R.id.clickView).setOnClickListener(new SettingsClickHandler(this, 1));
    }

    private void handleSwitchClick(View view) {
        // A SwitchClickListener must be set before the switch image is tapped.
        switchClickListener.onclick();
    }

    private void handleClick(View view) {
        // Taps on the click area do nothing until a ClickListener is set.
        if (clickListener != null) {
            clickListener.onclick();
        }
    }

    public long getBirthday() {
      return 1;
    }

    public int getCheckType() {
        return checkType;
    }

    public int getInsertValue() {
        String value = valueText.getText().toString();
        // Text that contains neither unit string yields 0.
        if (!value.contains(getResources().getString(R.string.tmp_f)) && !value.contains(getResources().getString(R.string.tmp_c))) {
            return 0;
        } else {
            // Keeps the text before the first tmp_f string, or before the tmp_c string if tmp_f is
            // absent; for example, "37" followed by the tmp_c string gives "37".
            int tmp = value.indexOf(getResources().getString(R.string.tmp_f));
            value = value.substring(0, tmp == -1 ? value.indexOf(getResources().getString(R.string.tmp_c)) : tmp);
        }
        // The no-limit text gives 0; anything else must be a plain integer, or Integer.parseInt
        // throws NumberFormatException.
        if (getResources().getString(R.string.no_limit).equals(value)) {
            return 0;
        } else {
            return Integer.parseInt(value);
        }
    }

    public String getValue() {
        return valueText.getText().toString();
    }

    /**
     * These static entry points let SettingsClickHandler reach the private handlers.
     */
    public static void dispatchClick(SettingsList view, View paramView) {
        view.handleClick(paramView);
    }

    public static void dispatchSwitchClick(SettingsList view, View paramView) {
        view.handleSwitchClick(paramView);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    public void setValueText(String value, int checkType) {
        this.valueText.setText(value);
        this.checkType = checkType;
    }

    /**
     * Only swaps the switch image; no listener is called.
     */
    public void toggleSwitch(boolean isOn) {
        switchIcon.setImageResource(isOn ? R.mipmap.switch_on : R.mipmap.switch_off);
    }



    public interface SwitchClickListener{
        void onclick();
    }

    public interface ClickListener{
        void onclick();
    }


}
