/*
 * Shows a selectable list of type names for the event kind given by the "type" extra: 2 lists diet
 * items, 1 lists sport items, and any other value lists medicine items. Each list puts the
 * built-in names from resources first, then names stored through Prefs, each as a TextView built
 * by createTypeView. initData reads the extra and finds the containers, and init uses them, so
 * init relies on initData having run first. The back, add and save buttons go to
 * EventTypeClickListener with indexes 0, 1 and 2.
 */
package com.norvefen.oversea.activity.event;

import app.core.AppLogger;
import app.core.Prefs;

import app.event.EventClickListener;
import app.event.EventTypeClickListener;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.quanerix.cgmblelib.network.entity.EventFood;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EventAddTypeActivity extends BaseBleActivity{
    /**
     * Size a stored list must exceed to be used; with 0, any non-empty list counts.
     */
    public static final int DEFAULT_VALUE = 0;
    public FlowLayout.LayoutParams tagParams;
    public int horizontalPadding;
    public int verticalPadding;
    public final ArrayList<String> selectedItems = new ArrayList<>();
    public Group frequentGroup;
    public int type;
    public FlowLayout typeContainer;
    public FlowLayout frequentContainer;
    public TextView listTitle;
    public TextView hintView;
    public TextView selectedTextView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_event_add_type;
    }

    @Override
    public final void initData() {
        // A missing extra gives -1, which falls through to the medicine list in init.
        type = getIntent().getIntExtra("type",-1);
        typeContainer = (FlowLayout)findViewById(R.id.list);
        frequentContainer = (FlowLayout) findViewById(R.id.frequent_list);
        frequentGroup = findViewById(R.id.frequent_group);
        listTitle = (TextView)findViewById(R.id.list_label);
        hintView = (TextView)findViewById(R.id.tvTitle);
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    /**
     * Uses the paddings set in init, so views built before those assignments get zero padding.
     * Each view starts unselected with a false Boolean tag and reports clicks to
     * EventClickListener index 2.
     */
    public final TextView createTypeView(String name) {
        TextView textView = new TextView(this);
        textView.setText(name);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setBackgroundResource(R.drawable.popup_bottom_cancel_bg);
        textView.setTag(false); // 初始未选中
        textView.setOnClickListener(new EventClickListener(2,this,textView));
        return textView;
    }

    @Override
    public final void init() {
        int topMargin = AppLogger.dpToPx(this, 10f);
        horizontalPadding = AppLogger.dpToPx(this, 12f);
        verticalPadding = AppLogger.dpToPx(this, 5f);

        tagParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        tagParams.topMargin = topMargin;
        // Tags get a 10dp top margin, and their left and right margins reuse the 5dp vertical
        // padding value.
        tagParams.leftMargin = tagParams.rightMargin = verticalPadding;

        if(type==2) {
            TextView title = (TextView)findViewById(R.id.tvTitle);
            title.setText(getString(R.string.diet_type_hint));
            ArrayList<EventFood> frequentItems = new ArrayList<>();
            String[] defaultTags = getResources().getStringArray(R.array.default_diet_items);
            for (String tag : defaultTags) {
                    TextView textView = createTypeView(tag);
                    typeContainer.addView(textView,tagParams);
                    frequentItems.add(new EventFood(tag));
            }
            List<EventFood> list = Prefs.getDietLists();
            if(list!=null && list.size() > DEFAULT_VALUE){
                for (EventFood item : list) {
                    // A stored item used more than 3 times (4 or more) is also added to the
                    // frequent list, which becomes visible. Every stored item still goes into the
                    // main list, so frequent items appear twice.
                    if(item.getTimes()> 3) {
                        frequentGroup.setVisibility(View.VISIBLE);
                        TextView textView = createTypeView(item.getName());
                        frequentContainer.addView(textView, tagParams);
                    }
                    TextView textView = createTypeView(item.getName());
                    typeContainer.addView(textView,tagParams);
                }
            }

        }else{

              listTitle.setText(getString(R.string.default_item));
            List<String> SettingArray ;
             if(type == 1){ //sport type
                 listTitle.setText(getString(R.string.my_sport));
                 hintView.setText(getString(R.string.exercise_type_hint));
                 List<String> defaultArray = Arrays.asList(getResources().getStringArray(R.array.default_sport_items));
                 List<String> items = new ArrayList<>();
                 List<String> SettingList = Prefs.getStringList("SportList");

                 if(SettingList !=null && SettingList.size()> DEFAULT_VALUE){
                      items =   Prefs.getStringList("SportList");
                 }
                 // Built-in sport names come first, then the saved SportList; duplicates between
                 // the two are kept.
                 SettingArray = Stream.concat(defaultArray.stream(),items.stream())
                     .collect(Collectors.toList());
             }else{ //medicine type
                 hintView.setText(getString(R.string.my_Medicine));
                 // The built-in medicine names are one string split on semicolons, so "A;B" gives
                 // two names.
                 String[] defaultArray = getResources().getString(R.string.default_medicine_items).split(";");
                 List<String> items = new ArrayList<>();
                 List<String> MedicineList = Prefs.getStringList("MedicineList");

                 if(MedicineList!=null && MedicineList.size()> DEFAULT_VALUE){
                      items = Prefs.getStringList("MedicineList");
                 }
                 SettingArray = Stream.concat(Arrays.asList(defaultArray).stream(),items.stream())
                         .collect(Collectors.toList());
             }

             // One view per name, in SettingArray order.
             for(String name : SettingArray){
                 TextView textView = createTypeView(name);
                 typeContainer.addView(textView,tagParams);
             }
        }

        findViewById(R.id.ivBack).setOnClickListener(new EventTypeClickListener(this,0));
        findViewById(R.id.ivAdd).setOnClickListener(new EventTypeClickListener(this,1));
        findViewById(R.id.tvBtnSave).setOnClickListener(new EventTypeClickListener(this,2));

    }

    @Override
    public void onClick(View v) {

    }


}
