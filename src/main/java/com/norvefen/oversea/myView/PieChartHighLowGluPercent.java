/*
 * Builds an offscreen grid of ten donut charts for a report page, each showing what share of
 * glucose readings lie above the hyperglycemia limit, below the hypoglycemia limit, or in between,
 * for the whole period, for hour ranges and for before/after meal windows. refresh copies the
 * readings, events, overall percentages and unit setting out of a PdfCalculation, then getPieData
 * turns them into a 10x3 table of whole-number percentages. PieListAdapter turns each row into one
 * chart in a three-column RecyclerView spaced by SpaceItemDecoration. The view is then measured
 * and laid out at a fixed page size, so getChart can draw it into a Bitmap; refresh must run
 * before getChart.
 */
package com.norvefen.oversea.myView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class PieChartHighLowGluPercent extends LinearLayout {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mView;
    private List<PocGlucose> infos;
    private List<PocEvent> events;
    /**
     * Keyed by event day; each value holds the readings in the 20 ids before that day's first
     * event in the matching hour window (hours 6-9, 11-13 or 17-20). The After maps below hold the
     * 60 ids after it. setDietBeforeData fills them and getPieData reads them.
     */
    private Map<Integer, List<PocGlucose>> map_info_diet_before_5_10 = new HashMap<>();
    private Map<Integer, List<PocGlucose>> map_info_diet_before_10_14 = new HashMap<>();
    private Map<Integer, List<PocGlucose>> map_info_diet_before_16_21 = new HashMap<>();

    private Map<Integer, List<PocGlucose>> map_info_diet_After_5_10 = new HashMap<>();
    private Map<Integer, List<PocGlucose>> map_info_diet_After_10_14 = new HashMap<>();
    private Map<Integer, List<PocGlucose>> map_info_diet_After_16_21 = new HashMap<>();
    /**
     * Only used in getPieData as a gate: the overall row stays all zero unless it is positive.
     */
    private int all_count;
    /**
     * Overall high and low shares copied from PdfCalculation in refresh; getPieData truncates them
     * to int.
     */
    float high_glu_percent = 0;
    float low_glu_percent = 0;
    /**
     * Supplies the unit passed to getGlucoseByUnit, so it must be set before any reading is
     * compared against the limits.
     */
    private PocSetting mPocSetting;

    /**
     * Returns ten rows of {high %, low %, in-range %}: row 0 overall, row 1 hours 22-23 and 0-4,
     * row 2 hours 1-5, rows 3-8 before/after the events in the three meal windows, row 9 hour 22.
     * A row whose group has no usable readings stays {0, 0, 0}, which the adapter shows as an
     * empty chart. Readings at or below 1.0 are skipped everywhere. The in-range share is always
     * 100 minus the other two, so each filled row sums to 100.
     */
    private int[][] getPieData() {
        int[][] result = new int[10][3];
        Objects.toString(events);
        // Groups readings around each event by id distance, then files them per day and meal
        // window; this must run before the meal loops below, which only read the maps.
        for (PocEvent event : events) {
            int glucoseId = event.getGlucoseId();
            List<PocGlucose> collect1 = infos.stream().filter(info ->
                    isBeforeMeal(glucoseId, info)).collect(Collectors.toList());
            List<PocGlucose> collect = infos.stream().filter(info ->
                    isAfterMeal(glucoseId, info)).collect(Collectors.toList());
            setDietBeforeData(collect1, collect, event.getDay(), event.getHour());
        }
        int evening_count = 0, evening_high_count = 0, evening_low_count = 0, before_meal_count = 0,
                before_meal_high_count = 0, before_meal_low_count = 0, bedtime_count = 0,
                bedtime_high_count = 0, bedtime_low_count = 0;
        // Single pass over all readings that counts the three hour-based groups at once; a reading
        // can land in several groups, for example hour 22 counts toward both row 1 and row 9.
        for (int i = 0; i < infos.size(); i++) {
            PocGlucose info = infos.get(i);
            float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
            // Readings at or below 1.0 in the current unit are left out of every count.
            if (infoData > 1.0f) {
                if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                    // Hours above 21 or below 5, i.e. 22, 23 and 0 to 4.
                    if (info.getHour() > 21 || info.getHour() <5) {
                        evening_high_count++;
                        evening_count++;
                    }
                    // Strict bounds: hours 1 to 5; hour 0 is not included here although it is in
                    // the group above.
                    if (info.getHour() > 0 && info.getHour() <6) {
                        before_meal_high_count++;
                        before_meal_count++;
                    }
                    if (info.getHour() == 22) {
                        bedtime_count++;
                        bedtime_high_count++;
                    }
                } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                    if (info.getHour() > 0 && info.getHour() <6) {
                        before_meal_low_count++;
                        before_meal_count++;
                    }
                    if (info.getHour() > 21 || info.getHour() < 5) {
                        evening_low_count++;
                        evening_count++;
                    }
                    if (info.getHour() == 22) {
                        bedtime_count++;
                        bedtime_low_count++;
                    }
                } else {
                    if (info.getHour() > 0 && info.getHour() <6) {
                        before_meal_count++;
                    }
                    if (info.getHour() > 21 || info.getHour() < 5) {
                        evening_count++;
                    }
                    if (info.getHour() == 22) {
                        bedtime_count++;
                    }
                }
            }
        }
        // Row 0 reuses the percentages computed by PdfCalculation instead of counting here;
        // casting to int truncates, so 12.7 becomes 12 and the remainder goes to the in-range
        // share.
        if (all_count > 0) {
            result[0][0] = (int) high_glu_percent;
            result[0][1] = (int) low_glu_percent;
            result[0][2] = 100 - result[0][0] - result[0][1];
        }
        if (evening_count > 0) {
            // Integer division truncates: 3 high and 1 low out of 8 give 300/8 = 37 and 100/8 =
            // 12, leaving 100 - 37 - 12 = 51 in range.
            result[1][0] = evening_high_count * 100 / evening_count;
            result[1][1] = evening_low_count * 100 / evening_count;
            result[1][2] = 100 - result[1][0] - result[1][1];
        }
        if (before_meal_count > 0) {
            result[2][0] = before_meal_high_count * 100 / before_meal_count;
            result[2][1] = before_meal_low_count * 100 / before_meal_count;
            result[2][2] = 100 - result[2][0] - result[2][1];
        }
        //  逐顿
        int count = 0;
        int high_count = 0;
        int low_count = 0;
        // Meal rows: each map is summed over every day's list, so a day with more readings weighs
        // more; rows 3 to 8 follow the same steps, one map each.
        Iterator<List<PocGlucose>> iterator = map_info_diet_before_5_10.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            // Rounded half up rather than truncated: 1 high and 2 low out of 3 give 33.33 → 33 and
            // 66.67 → 67, leaving 0 in range. Two halves rounding up can push the in-range share
            // below zero, e.g. 1 high and 1 low of 2 give 50 + 50 and 0.
            result[3][0] = BigDecimal.valueOf((float) high_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[3][1] = BigDecimal.valueOf((float) low_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[3][2] = 100 - result[3][0] - result[3][1];
        }
        // Counters are shared by all meal rows and must be reset before each map.
        count = 0;
        high_count = 0;
        low_count = 0;
        iterator = map_info_diet_After_5_10.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            result[4][0] = BigDecimal.valueOf((float) high_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[4][1] = BigDecimal.valueOf((float) low_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[4][2] = 100 - result[4][0] - result[4][1];
        }

        count = 0;
        high_count = 0;
        low_count = 0;
        iterator = map_info_diet_before_10_14.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            result[5][0] = BigDecimal.valueOf((float) high_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[5][1] = BigDecimal.valueOf((float) low_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[5][2] = 100 - result[5][0] - result[5][1];
        }
        count = 0;
        high_count = 0;
        low_count = 0;
        iterator = map_info_diet_After_10_14.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            result[6][0] = BigDecimal.valueOf((float) high_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[6][1] = BigDecimal.valueOf((float) low_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[6][2] = 100 - result[6][0] - result[6][1];
        }

        count = 0;
        high_count = 0;
        low_count = 0;
        iterator = map_info_diet_before_16_21.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            result[7][0] = BigDecimal.valueOf((float) high_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[7][1] = BigDecimal.valueOf((float) low_count * 100 / count).
                    setScale(0, RoundingMode.HALF_UP).intValue();
            result[7][2] = 100 - result[7][0] - result[7][1];
        }
        count = 0;
        high_count = 0;
        low_count = 0;
        iterator = map_info_diet_After_16_21.values().iterator();
        while (iterator.hasNext()) {
            List<PocGlucose> infos = iterator.next();
            for (PocGlucose info : infos) {
                float infoData = info.getGlucoseByUnit(mPocSetting.getUnit());
                if (infoData > 1.0f) {
                    count++;
                    if (infoData > PdfCalculation.getLimit_hyperglycemia()) {
                        high_count++;
                    } else if (infoData < PdfCalculation.getLimit_hypoglycemia()) {
                        low_count++;
                    }
                }
            }
        }
        if (count > 0) {
            // Unlike rows 3 to 7 this row truncates: 2 high out of 3 gives 200/3 = 66, not 67.
            result[8][0] = high_count * 100 / count;
            result[8][1] = low_count * 100 / count;
            result[8][2] = 100 - result[8][0] - result[8][1];
        }
        // Row 9 uses the hour-22 counts from the first pass and rounds half up like the meal rows.
        if (bedtime_count != 0) {
            result[9][0] = BigDecimal.valueOf(bedtime_high_count * 100 / (float) bedtime_count).setScale(0, RoundingMode.HALF_UP).intValue();
            result[9][1] = BigDecimal.valueOf(bedtime_low_count * 100 / (float) bedtime_count).setScale(0, RoundingMode.HALF_UP).intValue();
            result[9][2] = 100 - result[9][0] - result[9][1];
        }
        return result;
    }

    /**
     * True when the reading's id is one of the 20 ids just before the event's id and the reading
     * is above 1.0; for event id 100 that is ids 81 to 99. Id distance is used as the time window,
     * so it depends on ids being sequential.
     */
    boolean isBeforeMeal(int glucoseId, PocGlucose info) {
        return info.getGlucoseId() < glucoseId && info.getGlucoseId() >
                (glucoseId - 21) && info.getGlucoseByUnit(mPocSetting.getUnit()) > 1.0f;
    }

    /**
     * True for the 60 ids just after the event id with a reading above 1.0; for event id 100 that
     * is ids 101 to 160.
     */
    boolean isAfterMeal(int glucoseId, PocGlucose info) {
        return info.getGlucoseId() > glucoseId && info.getGlucoseId() <
                (glucoseId + 61) && info.getGlucoseByUnit(mPocSetting.getUnit()) > 1.0f;
    }

    /**
     * Needs a view that already has a size; Bitmap.createBitmap throws for a zero width or height,
     * which refresh avoids by laying the view out first.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        //利用bitmap生成画布
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        canvas.drawColor(Color.WHITE);
        // Re-lays the view at its current size so drawing works even when it is not attached to a
        // window.
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Files one event's lists by its hour; bounds are strict, so events at hours 5, 10, 14, 15, 16
     * and from 21 on are ignored. Only the first event seen for a given day and window is kept,
     * because later ones with the same day fail containsKey. Nothing here clears the maps, so a
     * second refresh keeps any day already stored.
     */
    private void setDietBeforeData(List<PocGlucose> collect1, List<PocGlucose> collect, int day, int floatHour) {
        if (floatHour > 5 && floatHour < 10) {
            if (!map_info_diet_before_5_10.containsKey(day))
                map_info_diet_before_5_10.put(day, collect1);
            if (!map_info_diet_After_5_10.containsKey(day))
                map_info_diet_After_5_10.put(day, collect);
        } else if (floatHour > 10 && floatHour < 14) {
            if (!map_info_diet_before_10_14.containsKey(day))
                map_info_diet_before_10_14.put(day, collect1);
            if (!map_info_diet_After_10_14.containsKey(day))
                map_info_diet_After_10_14.put(day, collect);
        } else if (floatHour > 16 && floatHour < 21) {
            if (!map_info_diet_before_16_21.containsKey(day))
                map_info_diet_before_16_21.put(day, collect1);
            if (!map_info_diet_After_16_21.containsKey(day))
                map_info_diet_After_16_21.put(day, collect);
        }
    }

    /**
     * Turns the drawing cache on around the copy and releases it afterwards; the bitmap itself
     * comes from loadBitmapFromView.
     */
    private Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        // 设置绘图缓存的质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 设置背景颜色
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 加载bitmap
        Bitmap bmp = loadBitmapFromView(view);
        view.destroyDrawingCache();
        return bmp;
    }
    /**
     * Renders this whole layout; call after refresh so the view has data and a fixed size.
     */
    public Bitmap getChart() {
        return viewSaveToImage(mView);
    }
    public PieChartHighLowGluPercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PieChartHighLowGluPercent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PieChartHighLowGluPercent(Context context) {
        super(context);
        initView(context);
    }

    /**
     * inflate with a non-null root attaches the layout to this view and returns the root, so mView
     * is this view itself.
     */
    public void initView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.item_pdf_pie_chart, this);
        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
    }

    public void layoutEveryDayReport(View everyDayView) {
        // Fixed page size in pixels: the width is forced exactly, the height may be anything up to
        // this limit.
        int widthPdf = 1460;
        int heightPdf = 1922;
        everyDayView.measure(View.MeasureSpec.makeMeasureSpec(widthPdf, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPdf, View.MeasureSpec.AT_MOST));
        // Laying out at the measured size gives the offscreen view real bounds, which getChart
        // needs before it can draw.
        everyDayView.layout(0, 0, everyDayView.getMeasuredWidth(), everyDayView.getMeasuredHeight());
    }

    /**
     * Field assignments come first because getPieData reads infos, events, the percentages and
     * mPocSetting.
     */
    public void refresh(PdfCalculation mPdfCalculation) {
        infos = mPdfCalculation.getGlucoseList();
        events = mPdfCalculation.getPocEvents();
        all_count = mPdfCalculation.getAll_count();
        high_glu_percent = mPdfCalculation.getHigh_glu_percent();
        low_glu_percent = mPdfCalculation.getLow_glu_percent();
        mPocSetting = mPdfCalculation.getPocSetting();
        // Three columns, so the ten charts fill rows of 3, 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 80, 3));
        // Lets the list lay out all rows at full height instead of scrolling inside the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The table is computed once here; the adapter only reads it.
        PieListAdapter pieListAdapter = new PieListAdapter(getPieData());
        mRecyclerView.setAdapter(pieListAdapter);

        layoutEveryDayReport(mView);
    }

    /**
     * Shows one chart per row of the percentage table; its position selects the chart's centre
     * title.
     */
    public class PieListAdapter extends RecyclerView.Adapter<PieListAdapter.ViewHolder> {
        private int[][] pieDatas;

        public PieListAdapter(int[][] pieDatas) {
            this.pieDatas = pieDatas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_pdf_pie_sign_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Charts for rows with no data show the empty text and hide the number; otherwise the
            // in-range share is shown as text beside the chart.
            int[] pieData = pieDatas[i];
            PieChartData pieChartData = getPieData(pieData, i);
            if (pieChartData != null) {
                viewHolder.mPieChartView.setPieChartData(pieChartData);
                if (pieData[0] == 0 && pieData[1] == 0 && pieData[2] == 0) {
                    viewHolder.mPieChartNormalNumber.setVisibility(GONE);
                    viewHolder.mPieChartNormal.setText(mContext.getResources().getString(R.string.nl_null));
                } else {
                    viewHolder.mPieChartNormalNumber.setText(pieData[2] + "%");
                    viewHolder.mPieChartNormal.setText(mContext.getResources().getString(R.string.nl_normal));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Always ten, one per row of the table built by getPieData.
            return pieDatas.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            PieChartView mPieChartView;
            TextView mPieChartNormalNumber;
            TextView mPieChartNormal;

            public ViewHolder(View view) {
                super(view);
                mPieChartView = view.findViewById(R.id.mPieChartView);
                mPieChartNormalNumber = view.findViewById(R.id.mPieChartNormalNumber);
                mPieChartNormal = view.findViewById(R.id.mPieChartNormal);
            }
        }

        /**
         * Returns null unless the row has exactly three values; onBindViewHolder then leaves the
         * cell untouched.
         */
        private PieChartData getPieData(int[] indexArray, int position) {
            PieChartData pieChartData = null;
            if (indexArray != null && indexArray.length == 3) {
                pieChartData = new PieChartData();
                List<SliceValue> values = new ArrayList<>();
                SliceValue value1;
                // An all-zero row is drawn as a single full, unlabelled slice so the ring still
                // appears.
                if ((indexArray[2] + indexArray[1] + indexArray[0]) == 0) {
                    value1 = new SliceValue(100, ChartUtils.pickColor());
                    value1.setShowLabel(false);
                    int colorStr = -1907477;
                    value1.setColor(colorStr);
                    values.add(value1);
                } else {
                    // Zero shares get no slice at all, so a row of {0, 0, 100} draws one full
                    // in-range slice; the colour picked by ChartUtils is replaced right after by
                    // setColor.
                    if (indexArray[0] != 0) {
                        value1 = new SliceValue(indexArray[0], ChartUtils.pickColor());
                        value1.setLabel(indexArray[0] + "%");
                        int colorStr = mContext.getResources().getColor(R.color.color_pdf_hight_glu, null);
                        value1.setColor(colorStr);
                        values.add(value1);
                    }
                    if (indexArray[1] != 0) {
                        value1 = new SliceValue(indexArray[1], ChartUtils.pickColor());
                        value1.setLabel(indexArray[1] + "%");
                        int colorStr = mContext.getResources().getColor(R.color.color_pdf_low_glu, null);
                        value1.setColor(colorStr);
                        values.add(value1);
                    }
                    // The in-range slice carries no label; its percentage is shown in the text
                    // view instead.
                    if (indexArray[2] != 0) {
                        value1 = new SliceValue(indexArray[2], ChartUtils.pickColor());
                        value1.setShowLabel(false);
                        int colorStr = -7286663;
                        value1.setColor(colorStr);
                        values.add(value1);
                    }
                }
                // Positions follow the row order of getPieData: 0 overall, 1 and 2 the hour
                // groups, 3 to 8 before and after each meal window, 9 hour 22.
                if (position == 0) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent));
                } else if (position == 1) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_midnight));
                } else if (position == 2) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_mor));
                } else if (position == 3) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_breakfast));
                } else if (position == 4) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_after_breakfast));
                } else if (position == 5) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_lunch));
                } else if (position == 6) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_after_lunch));
                } else if (position == 7) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_dinner));
                } else if (position == 8) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_after_dinner));
                } else if (position == 9) {
                    pieChartData.setCenterText1(mContext.getResources().getString(R.string.nl_glu_percent_before_sleep));
                }
                pieChartData.setHasLabels(true);
                pieChartData.setSlicesSpacing(1);
                pieChartData.setHasLabelsOnlyForSelected(false);
                // Labels sit outside the ring because the centre circle, scaled to 0.55 of the
                // radius, holds the title.
                pieChartData.setHasLabelsOutside(true);
                pieChartData.setValueLabelTextSize(6);
                pieChartData.setHasCenterCircle(true);
                pieChartData.setValues(values);
                pieChartData.setCenterCircleColor(Color.WHITE);
                pieChartData.setCenterCircleScale(0.55f);
                pieChartData.setCenterText1Color(Color.parseColor("#555C70"));
                pieChartData.setValueLabelBackgroundEnabled(false);
                int colorStr = -7301725;
                pieChartData.setValueLabelsTextColor(colorStr);
                pieChartData.setCenterText1FontSize(10);
                pieChartData.setCenterText2Color(Color.BLACK);
                pieChartData.setCenterText2FontSize(10);
            }
            return pieChartData;
        }
    }

    /**
     * Adds spacing between grid cells for a fixed column count.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int lineSpacing;
        private int columnSpacing;
        private int spanCount;

        public SpaceItemDecoration(int lineSpacing, int columnSpacing, int spanCount) {
            this.lineSpacing = lineSpacing;
            this.columnSpacing = columnSpacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are set only for left-to-right layouts; in right-to-left layouts every cell
            // gets none.
            if (!BApplication.isRtlLayout()) {
                // Every cell gets the bottom gap, and a left gap of lineSpacing unless it is in
                // the first column.
                outRect.left = this.lineSpacing;
                outRect.bottom = this.columnSpacing;
                // Column = adapter position % spanCount; with 3 columns, position 4 is column 1
                // and gets 20 left, 20 right and 80 bottom.
                if (parent.getChildAdapterPosition(view) % this.spanCount == 0) {
                    outRect.left = 0;
                } else {
                    outRect.right = this.lineSpacing;
                    outRect.bottom = this.columnSpacing;
                    // The last column drops its right gap, so position 5 gets 20 left, 0 right.
                    if (parent.getChildAdapterPosition(view) % this.spanCount == 2)
                        outRect.right = 0;
                }
            }
        }
    }

}
