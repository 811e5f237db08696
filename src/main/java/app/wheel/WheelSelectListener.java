/*
 * Narrows WheelPicker's item-selection callback to a named listener type that redeclares
 * onItemSelected with picker, value and position.
 */
package app.wheel;

import com.aigestudio.wheelpicker.WheelPicker;

public interface WheelSelectListener extends WheelPicker.OnItemSelectedListener {
     void onItemSelected(WheelPicker wheelPicker, Object obj, int position);
}
