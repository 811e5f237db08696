/*
 * Draws a vertical stack of five glucose bands (very high, high, normal, low, very low) as
 * coloured bars, with a label, percentage and target beside each band and a threshold value to the
 * left. onDraw recomputes the layout from the view size, then draws band 0 with drawVeryHigh,
 * bands 1–3 with drawHigh and band 4 with drawVeryLow, in that order. Each step reads the bar
 * bottoms and text positions that the previous step wrote into arcBottoms, textBottoms and
 * middleLineY. drawLines runs last, uses those line positions to build the gray brackets and
 * grouped percentages, and strokes the one shared Path that all steps append to. setData swaps in
 * new percentages and a unit and requests a redraw.
 */
package com.norvefen.oversea.myView.widget;

import com.norvefen.oversea.R;

import app.core.AppLogger;
import app.core.AppUtils;
import app.ble.support.StringUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AGPGlucoseRanges extends View {
    //颜色数组
    private int[] colors;
    private int veryHighColor = Color.parseColor("#FF6900"); // 超高血糖颜色
    private int highColor = Color.parseColor("#FFBF00");// 高血糖颜色
    private int normalColor = Color.parseColor("#4DFF26");// 正常值颜色
    private int lowColor = Color.parseColor("#FF0000");// 低血糖颜色
    private int veryLowColor = Color.parseColor("#CC0019");// 超低血糖颜色
    private float totalHeight;
    private float totalWidth;
    //文字说明
    private final String[] labels;
    /**
     * Every bar gets this minimum height even at 0%, so an empty band stays visible; the
     * proportional share of totalBarHigh is added on top of it.
     */
    private final float noneWidth=12;// 每个血糖类型预设的高度
    private float padding = 5;
    private float left;
    private float right;
    private float width = 100;
    private float totalBarHigh;
    /**
     * Percentages indexed 0 = top band (very high) down to 4 = bottom band (very low); the same
     * index selects labels, targets, colors and limits.
     */
    private float[] highs;
    private float leftPadding = 10;
    private Path path;
    private float top;
    private Paint mTextPaint;
    private Paint arcPaint;
    private Paint grayLinePaint;
    private Paint targetPaint;
    private Paint bigSizePaint;
    private Paint limitPaint;
    private float textHeight;
    private String unit="mmol/L";//单位
    private final String[] targets;
    private int offset=10;
    /**
     * Per-band bottom of the drawn label, read by the next band's drawHigh to decide whether its
     * label would overlap.
     */
    private float[] textBottoms = new float[5];
    /**
     * Per-band y where the next bar starts: this bar's bottom plus padding.
     */
    private float[] arcBottoms = new float[5];
    /**
     * Per-band y of the label line; drawLines uses these as the ends of its brackets and rules.
     */
    private float[] middleLineY = new float[5];
    /**
     * Threshold text drawn at the lower edge of bands 0–3; there are only four entries, and
     * drawVeryLow does not read this array. setData replaces them with the mg/dL values.
     */
    private String[] limits ={"13.9","10.0","3.9","3.0"}; // 警戒线
    private float limitTextHeight;

    public AGPGlucoseRanges(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Label and target order must match the highs indices. They are built here because the
        // strings come from the context's resources; every constructor repeats the same arrays.
        this.labels = new String[]{getContext().getString(R.string.glucose_label_very_high)
                , getContext().getString(R.string.glucose_label_high)
                , getContext().getString(R.string.glucose_label_normal)
                , getContext().getString(R.string.glucose_label_low)
                , getContext().getString(R.string.glucose_label_very_low)};
        this.targets = new String[]{getContext().getString(R.string.glucose_target,"<5%")
                , getContext().getString(R.string.glucose_target,"<25%")
                , getContext().getString(R.string.glucose_target,">70%")
                , getContext().getString(R.string.glucose_target,"<4%")
                , getContext().getString(R.string.glucose_target,"<1%")};
        // initPaint also creates the default percentages, the colors and the Path, so onDraw
        // depends on it having run.
        initPaint(context,attrs);
    }

    public AGPGlucoseRanges(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.labels = new String[]{getContext().getString(R.string.glucose_label_very_high)
                , getContext().getString(R.string.glucose_label_high)
                , getContext().getString(R.string.glucose_label_normal)
                , getContext().getString(R.string.glucose_label_low)
                , getContext().getString(R.string.glucose_label_very_low)};
        this.targets = new String[]{getContext().getString(R.string.glucose_target,"<5%")
                , getContext().getString(R.string.glucose_target,"<25%")
                , getContext().getString(R.string.glucose_target,">70%")
                , getContext().getString(R.string.glucose_target,"<4%")
                , getContext().getString(R.string.glucose_target,"<1%")};
        initPaint(context,attrs);
    }

    public AGPGlucoseRanges(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.labels = new String[]{getContext().getString(R.string.glucose_label_very_high)
                , getContext().getString(R.string.glucose_label_high)
                , getContext().getString(R.string.glucose_label_normal)
                , getContext().getString(R.string.glucose_label_low)
                , getContext().getString(R.string.glucose_label_very_low)};
        this.targets = new String[]{getContext().getString(R.string.glucose_target,"<5%")
                , getContext().getString(R.string.glucose_target,"<25%")
                , getContext().getString(R.string.glucose_target,">70%")
                , getContext().getString(R.string.glucose_target,"<4%")
                , getContext().getString(R.string.glucose_target,"<1%")};
        initPaint(context,attrs);
    }

    public AGPGlucoseRanges(Context context) {
        super(context);
        this.labels = new String[]{getContext().getString(R.string.glucose_label_very_high)
                , getContext().getString(R.string.glucose_label_high)
                , getContext().getString(R.string.glucose_label_normal)
                , getContext().getString(R.string.glucose_label_low)
                , getContext().getString(R.string.glucose_label_very_low)};
        this.targets = new String[]{getContext().getString(R.string.glucose_target,"<5%")
                , getContext().getString(R.string.glucose_target,"<25%")
                , getContext().getString(R.string.glucose_target,">70%")
                , getContext().getString(R.string.glucose_target,"<4%")
                , getContext().getString(R.string.glucose_target,"<1%")};
        initPaint(context,null);
    }

    /**
     * 绘制高血糖、正常血糖、低血糖数据
     *
     * @param index  血糖类型下标
     * @param canvas 画布
     */
    private void drawHigh(int index, Canvas canvas) {
        // Bar height is noneWidth plus the band's share of totalBarHigh, e.g. totalBarHigh 400 and
        // 10.9% give 12 + 43.6 = 55.6 px. The bar starts at the previous band's arcBottoms entry,
        // and highTextH is its vertical middle. After the text, the threshold is drawn
        // right-aligned to left-10 at the bar bottom, or half a text height lower on bars shorter
        // than the text. The new bar bottom plus padding and the label y are then stored for the
        // next band.
        float highH = highs[index];
        //预设高度
        float highRectH = noneWidth;
        float highTextH = 0;
        // 最大高度高度按管理区间比例计算
        if (highH > 0) {
            highRectH += (totalBarHigh * highH / 100);
        }
        highTextH = arcBottoms[index - 1]  + highRectH / 2;
        canvas.drawRect(left, arcBottoms[index - 1], right, arcBottoms[index - 1] + highRectH, getPaint(colors[index]));
        //画中间文字
        float descent = 0;
        // If the bar middle lies more than one text height plus 3 px below the previous label's
        // bottom, the label is drawn with its bottom 3 px above the middle. Otherwise the baseline
        // is pushed down by the ascent so the label starts just below the middle and clears the
        // previous one. textBottoms records whichever bottom results.
        if(highTextH>(textBottoms[index - 1]+textHeight+3)){
            descent = -mTextPaint.getFontMetrics().descent - 3;
            textBottoms[index]=highTextH;
        }else {
            descent = -mTextPaint.getFontMetrics().ascent + 3;
            textBottoms[index]=highTextH+textHeight;
        }
        canvas.drawText(labels[index], right + leftPadding, descent + highTextH, mTextPaint);
        //画右侧文字
        if(index!=2){
            if(unit.equals("mg/dL")){
                // For mg/dL the int cast truncates the percentage, e.g. 10.9 becomes 10. The text
                // is placed so it ends leftPadding short of the horizontal centre.
                canvas.drawText(StringUtils.formatPercent(new StringBuilder(), (int)highs[index], "%"), totalWidth/2 - mTextPaint.measureText((int)highs[index] + "%") - leftPadding,descent + highTextH, mTextPaint);
            }else{
                canvas.drawText(StringUtils.formatPercent(new StringBuilder(), highs[index], "%"), totalWidth/2 - mTextPaint.measureText(highs[index] + "%") - leftPadding,descent + highTextH, mTextPaint);
            }

        }else{
            canvas.drawText(unit,20,highTextH,limitPaint);
        }

        //画左侧警戒线
        canvas.drawText(limits[index],left-10 - limitPaint.measureText(limits[index]),(highRectH>limitTextHeight?arcBottoms[index - 1] + highRectH:arcBottoms[index - 1] + highRectH + limitTextHeight/2),limitPaint);
        //记录当前最后一个柱状图的底部位置
        arcBottoms[index] = arcBottoms[index - 1] + highRectH + padding;
        //记录当前文字高度的中间位置
        middleLineY[index] = highTextH;
    }

    /**
     * 画切割线
     *
     * @param canvas 画布
     */
    private void drawLines(Canvas canvas) {
        // pathX leaves room right of the centre for a target string plus "100%" in the large font.
        // Rules end at pathX, and target texts are right-aligned to it.
        float targetW=targetPaint.measureText(getContext().getString(R.string.glucose_target,">10%"));
        float pW=targetW+bigSizePaint.measureText("100%"); //最大值靠左，占位很大时候会被文字影响居中

        float pathX=pW+(totalWidth/2)+3*leftPadding;
        // Bracket joining the very-high and high label lines: a quarter arc turns down at the
        // centre, a second arc turns back at middleLineY[1], and the line returns to the bars'
        // right edge.
        path.moveTo(left + width + leftPadding, middleLineY[0]);
        path.arcTo(totalWidth/2 - leftPadding, middleLineY[0], totalWidth/2, middleLineY[0] + leftPadding, -90, 90, false);
        path.arcTo(totalWidth/2 - leftPadding, middleLineY[1] - leftPadding, totalWidth/2, middleLineY[1], 0, 90, false);
        path.lineTo(left + width + leftPadding, middleLineY[1]);

        // A tick runs from the bracket's midpoint out to pathX; the combined percentage and target
        // sit on it.
        path.moveTo(totalWidth/2+leftPadding/2,(middleLineY[0]+middleLineY[1])/2);
        path.lineTo(pathX,(middleLineY[0]+middleLineY[1])/2);

        path.moveTo(left + width + leftPadding, middleLineY[2]);
        path.lineTo(pathX, middleLineY[2]);

        // Same bracket shape, joining the low and very-low label lines.
        path.moveTo(left + width + leftPadding, middleLineY[3]);
        path.arcTo(totalWidth/2 - leftPadding, middleLineY[3], totalWidth/2, middleLineY[3] + leftPadding, -90, 90, false);
        path.arcTo(totalWidth/2 - leftPadding, middleLineY[4] - leftPadding, totalWidth/2, middleLineY[4], 0, 90, false);
        path.lineTo(left + width + leftPadding, middleLineY[4]);

        path.moveTo(totalWidth/2+leftPadding/2,(middleLineY[3]+middleLineY[4])/2);
        path.lineTo(pathX,(middleLineY[3]+middleLineY[4])/2);

        // This strokes everything in the Path, including the arcs added earlier by drawVeryHigh
        // and drawVeryLow, in gray over their black strokes.
        canvas.drawPath(path, grayLinePaint);
        path.close();
        if(unit.equals("mg/dL")){
            // The grouped value is highs[0] + highs[1]. mg/dL rounds it to a whole number through
            // roundToIntValue, while other units keep one decimal; the defaults 10.1 + 10.9 give
            // about 21.
            float dPercent = highs[0] + highs[1];
            int percentD = AppUtils.roundToIntValue(dPercent);
            canvas.drawText(percentD + "%", totalWidth/2+leftPadding/2, (middleLineY[0]+middleLineY[1])/2 - bigSizePaint.getFontMetrics().descent, bigSizePaint);
        }else{
            float dPercent = highs[0] + highs[1];
            String percentD = String.valueOf(AppUtils.roundToOneDecimal(dPercent));
            canvas.drawText(percentD + "%", totalWidth/2+leftPadding/2, (middleLineY[0]+middleLineY[1])/2 - bigSizePaint.getFontMetrics().descent, bigSizePaint);
        }

        canvas.drawText(targets[1], pathX-targetW, (middleLineY[0]+middleLineY[1])/2 - bigSizePaint.getFontMetrics().descent, targetPaint);

        if(unit.equals("mg/dL")){
            float percent = highs[2];
            int percentD = AppUtils.roundToIntValue(percent);
            canvas.drawText(percentD + "%",totalWidth/2+leftPadding/2,(middleLineY[2]) - bigSizePaint.getFontMetrics().descent,bigSizePaint);
        }else {
            float percent = highs[2];
            String percentD = String.valueOf(AppUtils.roundToOneDecimal(percent));
            canvas.drawText(percentD + "%",totalWidth/2+leftPadding/2,(middleLineY[2]) - bigSizePaint.getFontMetrics().descent,bigSizePaint);
        }

        // In the Spanish locale the time-in-range caption starts at the bars' right edge. In other
        // locales it starts at the centre and 8 px higher.
        if(AppLogger.isSpanish()){
            canvas.drawText(getContext().getString(R.string.ggi_glucose_time_70_180), left + width + leftPadding, middleLineY[2] - bigSizePaint.getFontMetrics().ascent, targetPaint);
        }else{
            canvas.drawText(getContext().getString(R.string.ggi_glucose_time_70_180),totalWidth/2+leftPadding/2,(middleLineY[2]) - bigSizePaint.getFontMetrics().ascent - 8,targetPaint);
        }
        //右侧文字
        canvas.drawText(targets[2], pathX-targetW, (middleLineY[2]) - bigSizePaint.getFontMetrics().descent, targetPaint);


        if(unit.equals("mg/dL")){
            // Low group total is highs[3] + highs[4], rounded the same way as the high group.
            float dDPercent = highs[3] + highs[4];
            int percentDD = AppUtils.roundToIntValue(dDPercent);
            canvas.drawText(percentDD + "%", totalWidth/2+leftPadding/2, (middleLineY[3]+middleLineY[4])/2 - bigSizePaint.getFontMetrics().descent, bigSizePaint);
        }else{
            float dDPercent = highs[3] + highs[4];
            String percentDD = String.valueOf(AppUtils.roundToOneDecimal(dDPercent));
            canvas.drawText(percentDD + "%", totalWidth/2+leftPadding/2, (middleLineY[3]+middleLineY[4])/2 - bigSizePaint.getFontMetrics().descent, bigSizePaint);
        }
        canvas.drawText(targets[3], pathX-targetW, (middleLineY[3]+middleLineY[4])/2 - bigSizePaint.getFontMetrics().descent, targetPaint);
    }

    /**
     * @param index  血糖类型下标
     * @param canvas 画布
     */
    private void drawVeryHigh(int index, Canvas canvas) {
        // The bar begins at top, leaving the space above it for the label and target lines.
        float highP = highs[index];
        float highH = noneWidth;
        if (highP > 0) {
            highH += ( totalBarHigh * highP / 100);
        }

        canvas.drawRect(left, top, right, top + highH, getPaint(colors[index]));
        float circleCenterX = left + width/2;
        // The pointer starts 5 px above the bar's centre and curves up through a 40 px quarter arc
        // to y = top/2. It then runs right to the bar edge, where the label begins.
        path.moveTo(circleCenterX, top - 5);
        //此处(circleCenterX,top/2)指定左上角位置  (circleCenterX+40,top/2+40)指定右下角位置
        path.arcTo(circleCenterX, top / 2, circleCenterX + 40, top / 2 + 40, 180, 90, false);
        path.lineTo(left + width, top / 2);
        canvas.drawPath(path, arcPaint);
        // Subtracting fontMetrics.top puts the label's top edge on the pointer line at top/2. The
        // target text at 263 sits just above that line.
        canvas.drawText(labels[index], left + width + leftPadding, top / 2 - mTextPaint.getFontMetrics().top, mTextPaint);

        if(unit.equals("mg/dL")){
            canvas.drawText(StringUtils.formatPercent(new StringBuilder(), (int)highs[index], "%"), totalWidth/2 - mTextPaint.measureText((int)highs[index] + "%") - leftPadding, top / 2 - mTextPaint.getFontMetrics().top, mTextPaint);
        }else{
            canvas.drawText(StringUtils.formatPercent(new StringBuilder(), highs[index], "%"), totalWidth/2 - mTextPaint.measureText(highs[index] + "%") - leftPadding, top / 2 - mTextPaint.getFontMetrics().top, mTextPaint);
        }

        canvas.drawText(targets[index], left + width + leftPadding, top / 2 - targetPaint.getFontMetrics().descent, targetPaint);
        // These positions seed drawHigh(1). middleLineY[0] is 5 px below the label and is where
        // the upper bracket starts.
        textBottoms[index] = top / 2 + textHeight;
        arcBottoms[index] = top + highH + padding;
        middleLineY[index] = textBottoms[index] + 5;

        // The first threshold is drawn level with the next bar's start.
        canvas.drawText(limits[index],left-10 - limitPaint.measureText(limits[index]),arcBottoms[index],limitPaint);
    }

    /**
     * @param index  血糖类型下标
     * @param canvas 画布
     */
    private void drawVeryLow(int index, Canvas canvas) {
        float highP = highs[index];
        float highH = noneWidth;
        if (highP > 0) {
            highH += (totalBarHigh * highP / 100);
        }
        // The bar continues from the low band's stored bottom.
        float rectTop = arcBottoms[index - 1];
        float rectBottom = rectTop + highH;
        canvas.drawRect(left, rectTop, right, rectBottom, getPaint(colors[index]));

        float circleCenterX = left + width/2;
        // 弧线终点的纵坐标：柱状图底部再往下半个顶部高度
        float d = top / 2 + rectBottom;
        float circleY = d - offset;
        path.moveTo(circleCenterX, rectBottom + 5);
        path.arcTo(circleCenterX, d - 40, circleCenterX + 40, d, 180, -90, false);
        path.lineTo(left + width, d);
        canvas.drawPath(path, arcPaint);
        textBottoms[index] = circleY;
        canvas.drawText(labels[index], left + width + leftPadding, circleY, mTextPaint);

        if(unit.equals("mg/dL")){
            canvas.drawText(StringUtils.formatPercent(new StringBuilder(), (int)highs[index], "%"), totalWidth/2 - mTextPaint.measureText((int)highs[index] + "%") - leftPadding, textBottoms[index], mTextPaint);
        }else{
            canvas.drawText(StringUtils.formatPercent(new StringBuilder(), highs[index], "%"), totalWidth/2 - mTextPaint.measureText(highs[index] + "%") - leftPadding, textBottoms[index], mTextPaint);
        }

        // The label's descent plus 5 px gives the lower end of the low/very-low bracket in
        // drawLines.
        middleLineY[index] =  textBottoms[index]+ mTextPaint.getFontMetrics().descent + 5;
        // Caption placement differs by locale. The Spanish text starts at the bar edge and drops
        // by twice the target ascent; other locales start 80 px further left of the percentage.
        if(AppLogger.isSpanish()){
            canvas.drawText(getResources().getString(R.string.ggi_glucose_time_under),left + width ,middleLineY[index]-targetPaint.getFontMetrics().ascent*2,mTextPaint);
        }else{
            canvas.drawText(getResources().getString(R.string.ggi_glucose_time_under),totalWidth/2 - mTextPaint.measureText(highs[index] + "%") - 80,middleLineY[index]-targetPaint.getFontMetrics().ascent ,mTextPaint);
        }


        canvas.drawText(targets[index], left + width + leftPadding, middleLineY[index]-targetPaint.getFontMetrics().ascent,targetPaint);
    }

    /**
     * 生成画笔,按需求进行设置
     *
     * @param color 颜色
     */
    private Paint getPaint(int color) {
        // A new Paint is built on every call, once per bar per frame.
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }
    private void initPaint(Context context,AttributeSet attrs){
       //初始化文字画笔
       mTextPaint = new Paint();
       mTextPaint.setStyle(Paint.Style.FILL);
       mTextPaint.setAntiAlias(false);
       mTextPaint.setTextAlign(Paint.Align.LEFT);
       mTextPaint.setColor(Color.BLACK);
       mTextPaint.setTextSize(22f);
       mTextPaint.setStrokeWidth(5f);
       // textHeight is measured once from the 22 px label font; drawHigh's overlap test and
       // drawVeryHigh's textBottoms depend on it.
       textHeight = mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent;
       // 初始化弧线（超高，超低血糖）
       arcPaint = new Paint();
       arcPaint.setColor(Color.BLACK);
       arcPaint.setStyle(Paint.Style.STROKE);
       arcPaint.setStrokeWidth(3);

       //两个目标线中间的文字
       targetPaint = new Paint();
       targetPaint.setStyle(Paint.Style.FILL);
       targetPaint.setAntiAlias(true);
       targetPaint.setTextAlign(Paint.Align.LEFT);
       targetPaint.setColor(Color.GRAY);
       targetPaint.setTextSize(22f);
       mTextPaint.setStrokeWidth(3f);

       grayLinePaint = new Paint();
       grayLinePaint.setColor(Color.GRAY);
       grayLinePaint.setStyle(Paint.Style.STROKE);
       grayLinePaint.setStrokeWidth(2f);

       //中间大号字体
       bigSizePaint = new Paint();
       bigSizePaint.setStyle(Paint.Style.FILL);
       bigSizePaint.setAntiAlias(false);
       bigSizePaint.setTextAlign(Paint.Align.LEFT);
       bigSizePaint.setColor(Color.BLACK);
       bigSizePaint.setTextSize(40f);
       mTextPaint.setStrokeWidth(10f);
       //警戒线paint
       limitPaint = new Paint();
       limitPaint.setStyle(Paint.Style.FILL);
       limitPaint.setAntiAlias(false);
       limitPaint.setTextAlign(Paint.Align.LEFT);
       limitPaint.setColor(Color.BLACK);
       limitPaint.setTextSize(22f);
       mTextPaint.setStrokeWidth(3f);

       //初始化默认数据
       this.highs = new float[]{10.1f, 10.9f, 60.0f, 10.0f, 9.0f};
       this.colors = new int[]{veryHighColor, highColor, normalColor, lowColor, veryLowColor};
       this.path = new Path();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Path is cleared each frame because every draw step appends to it.
        path.reset();
        //获取自定义View的宽高
        totalWidth = getWidth();
        totalHeight = getHeight();
        // left reserves 30 px plus the unit's width for thresholds, which are right-aligned to
        // left-10. The bar is 100 px wide.
        left = 30+limitPaint.measureText(unit);
        right = left + width;
        // top is the height of one target line plus one label line plus 40 px. It is reserved
        // above the first bar for its pointer and text, and is also used below the last bar.
        top = targetPaint.getFontMetrics().descent-targetPaint.getFontMetrics().ascent + mTextPaint.getFontMetrics().descent-mTextPaint.getFontMetrics().ascent +40;

        //总高度-2个顶部文字高度-4个间距
        totalBarHigh = totalHeight - top - top - padding * 4 - 60;
        //四个警戒线中文字的高度由于准备就一个paint所以只算一下高度
        limitTextHeight = limitPaint.getFontMetrics().descent - limitPaint.getFontMetrics().ascent;
        // The order matters: each band reads positions stored by the band above it, and drawLines
        // needs all five.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                drawVeryHigh(i, canvas);
            } else if (i == 4) {
                drawVeryLow(i, canvas);
            } else {
                drawHigh(i, canvas);
            }
        }
        drawLines(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int default_action_bar_size = 200;// 默认宽度
        int defaultWidth = View.getDefaultSize(default_action_bar_size, widthMeasureSpec);
        float defaultHeight = View.getDefaultSize((int)(default_action_bar_size*1.25), heightMeasureSpec);
    }
    /**
     * Arguments are stored in order, so the first one is drawn as the top (very-high) band. The
     * unit must be non-null, because onDraw calls unit.equals. Only "mg/dL" swaps the thresholds,
     * and any other unit leaves the current ones in place. invalidate schedules onDraw with the
     * new data.
     */
    public void setData(float l,float h,float n,float e,float vh,String u){
     this.highs = new float[]{l, h, n,e,vh};
     this.unit = u;
     if("mg/dL".equals(unit))
         this.limits = new String[]{"250", "180", "70","54"};
     invalidate();
    }
}
