/*
 * Draws a stack of event-type rows, places event icons on them along a time axis, and shows an
 * info bubble for a tapped icon. Construction decodes one row bean per event id 1 to 7 and sets up
 * the paints. onMeasure lays out each row's rectangle, label and icon centre line from the view
 * size. fresh turns events inside the chart's visible time window into positioned icon beans, and
 * onDraw paints rows, icons and, after a touch picks one, its bubble. The selection lasts one
 * frame: onDraw clears it after drawing the bubble.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.util.ChartUtils;

public class ZoomInEventView extends View {

    /**
     * One bean per event id 1 to 7, indexed by eventId - 1; each is a drawn row and the source of
     * its icon bitmap and centre y.
     */
    public List<ZoomDataBean> zoomDataBeans;

    private Paint bgPaint, imgPaint, textPaint, iconInfoPaint;
    private Path path;


    /**
     * Height of the triangular pointer joining the bubble to its icon.
     */
    private float iconConnerHeight = 15f;
    private float itemPadding = 10f;
    private float bottomPadding = 5f;
    /**
     * Font metrics of textPaint, with ascent stored as a positive value, used to place bubble text
     * lines.
     */
    private float textDes, textAsc, textHeight;
    private RectF rectF = new RectF(5f, 5f, 5f, 5f);
    /**
     * Right edge of the plotting area; onMeasure sets it to the view width, and fresh falls back
     * to it when passed 0.
     */
    private float barWidth;
    private float viewWide, viewHeight;
    /**
     * Left edge of the plotting area, leaving room for the row labels drawn to its left.
     */
    private float imgXStar;
    /**
     * Row count that divides the height in onMeasure; initPaint resets it to the bean count.
     */
    private int itemSize = 6;
    private int textsize = 12;
    /**
     * Bubble width in pixels (90dp), also the wrap width for long names.
     */
    private int iconViewWidth;

    /**
     * Icons placed by the last fresh call, in event order; drawn in onDraw and hit-tested on
     * touch.
     */
    private List<ZoomDataBean> iconArea = new ArrayList<>();
    private ZoomDataBean currentItem = null;

    public ZoomInEventView(Context context) {
        super(context);
        initPaint();
    }

    public ZoomInEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ZoomInEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * The null check builds the seven row beans only once, so bitmaps are not decoded again.
     */
    private void initZoomBean() {
        if (zoomDataBeans == null) {
            zoomDataBeans = new ArrayList<>();
            //从事件表取各事件的UI
            for (int i = 1; i < 8; i++) {
                int icon = enumEvent.fromEventId(i).iconId;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
                String name = getResources().getString(enumEvent.fromEventId(i).nameId);
                zoomDataBeans.add(new ZoomDataBean(bitmap, name));
            }
        }
    }

    /**
     * Rebuilds iconArea and invalidates on every path, so a null or empty map or event list, or
     * points <= 0, leaves no icons. points is the number of 3-minute slots across the plot, and
     * pointsMap keys are used as slot indices.
     */
    public void fresh(int points, Map<Integer, PocGlucose> pointsMap, float imgXStar, float barWidth, List<PocEvent> pocEvents, boolean isDayZoom) {
        iconArea.clear();
        if (pointsMap != null && !pointsMap.isEmpty() && points > 0 && pocEvents != null && !pocEvents.isEmpty()) {
            // The lowest and highest keys anchor the window, and both must carry a glucose value.
            Map.Entry<Integer, PocGlucose> minGlu = pointsMap.entrySet().stream().min(Comparator.comparingInt(Map.Entry::getKey)).orElse(null);
            Map.Entry<Integer, PocGlucose> maxGlu = pointsMap.entrySet().stream().max(Comparator.comparingInt(Map.Entry::getKey)).orElse(null);
            if (minGlu != null && maxGlu != null && minGlu.getValue() != null && maxGlu.getValue() != null) {
                Date begin;
                Date end;
                // Each slot spans 3 minutes.
                long newPeriod = TimeUnit.MINUTES.toMillis(3);
                // Day zoom starts at local midnight of the latest reading's day, e.g. points 480
                // covers 480 * 3 = 1440 minutes, one full day.
                if (isDayZoom) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(maxGlu.getValue().getGlucoseTime());
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    begin = c.getTime();
                    end = new Date(begin.getTime() + points * newPeriod);
                } else {
                    // Otherwise back-dates from the earliest reading by its slot index, e.g. key
                    // 10 at 09:30 gives a begin of 09:00.
                    begin = new Date(minGlu.getValue().getGlucoseTime().getTime() - minGlu.getKey() * newPeriod);
                    end = new Date(begin.getTime() + points * newPeriod);
                }
                for (PocEvent pocEvent : pocEvents) {
                    Date date = pocEvent.getTime();
                    // Half-open window: begin is included and end is excluded; events without a
                    // time are skipped.
                    if (date != null && !date.before(begin) && date.before(end)) {
                        int idx;
                        // Only ids 1 to 7 have a row, and this also keeps eventId - 1 inside the
                        // bean list.
                        if (pocEvent.getEventId().eventId >= 8 || pocEvent.getEventId().eventId <= 0) {
                            continue;
                        }
                        Bitmap bitmap = zoomDataBeans.get(pocEvent.getEventId().eventId - 1).getEventImg();
                        String num = "";
                        // Dose text is the dose plus a unit string chosen by event type; a dose of
                        // zero or less leaves it empty, so the bubble has no info line.
                        if (pocEvent.getTypeDose() > 0) {
                            int strId = getUnitId(pocEvent);
                            num = pocEvent.getTypeDose() + getContext().getString(strId);
                        }

                        String name = "";
                        // Events 3, 6 and 7 get no name line in the bubble.
                        if (pocEvent.getEventId().eventId != 6 && pocEvent.getEventId().eventId != 3 && pocEvent.getEventId().eventId != 7) {
                            name = pocEvent.getTypeName();
                        }
                        ZoomDataBean zoomDataBean = new ZoomDataBean(bitmap, name, pocEvent.getDateOfDay(), num);
                        float imgX;
                        // Day zoom takes the slot from clock time at 20 slots per hour: 14:37
                        // gives 14 * 20 + 37 / 3 = 280 + 12 = 292.
                        if (isDayZoom) {
                            int hourIdx = pocEvent.getHour() * 20;
                            int minuteIdx = pocEvent.getMinute() / 3;
                            idx = hourIdx + minuteIdx;
                        } else {
                            // Otherwise counts whole slots since begin, truncated; 7 minutes after
                            // begin is slot 2.
                            idx = (int) ((date.getTime() - begin.getTime()) / newPeriod);
                        }
                        // Scales the slot fraction across the plot width, using the view's own
                        // fields where an argument is 0: idx 240 of 480 points, barWidth 1000 and
                        // imgXStar 100 give 0.5 * 900 = 450.
                        imgX = (idx / ((float) points)) * ((barWidth == 0 ? this.barWidth : barWidth) - (imgXStar == 0 ? this.imgXStar : imgXStar));
                        // A nonzero caller start adds 20dp plus that start, so the example becomes
                        // 450 + 100 + 20dp; otherwise the view's imgXStar is added.
                        imgX += imgXStar != 0 ? (AppLogger.dpToPx(getContext(), 20) + imgXStar) : this.imgXStar;
                        // Shifts left by half the bitmap so the icon is centred on its time.
                        imgX -= bitmap.getWidth() / 2f;

                        // Uses the row centre set in onMeasure; before the first measure it is
                        // still 0.
                        float imgY = zoomDataBeans.get(pocEvent.getEventId().eventId - 1).getImgY();
                        imgY -= bitmap.getHeight() / 2f;
                        zoomDataBean.setBgRect(imgX, imgY, imgX + bitmap.getWidth(), imgY + bitmap.getHeight());
                        // Only event 2 names that are wider than the bubble and contain commas are
                        // wrapped; all other names draw as one line.
                        if (!TextUtils.isEmpty(name) && pocEvent.getEventId().eventId == 2 && textPaint.measureText(name) > iconViewWidth && name.contains(",")) {
                            List<String> showName = zoomDataBean.getShowName();
                            StringBuilder sb = new StringBuilder();
                            String[] split = name.split(",");
                            float measureSpace = 0;
                            // Greedy wrap: pieces are appended with a trailing comma while the
                            // measured width, commas excluded, fits; a piece that would overflow
                            // flushes the current line and restarts the width at that piece.
                            for (String s : split) {
                                float lineWidth = measureSpace + textPaint.measureText(s);
                                if (lineWidth > iconViewWidth) {
                                    showName.add(sb.toString());
                                    sb.delete(0, sb.length());
                                    lineWidth = textPaint.measureText(s);
                                }
                                measureSpace = lineWidth;
                                sb.append(s).append(",");
                            }
                            // Drops the final trailing comma before adding the last line.
                            sb.deleteCharAt(sb.length() - 1);
                            showName.add(sb.toString());
                            zoomDataBean.setShowName(showName);
                        }
                        iconArea.add(zoomDataBean);
                    }
                }
            } else {
                invalidate();
                return;
            }
        }
        invalidate();
    }

    /**
     * Picks a unit string resource by event type: 4, 5 and any unlisted id share the default, and
     * type 2 depends on whether the intake unit is 0.
     */
    private static int getUnitId(PocEvent pocEvent) {
        int strId = 0;
        switch (pocEvent.getEventId().eventId) {
            default:
            case 4:
            case 5:
                strId = 2131755307;
                break;
            case 1:
                strId = 2131755313;
                break;
            case 2:
                if (pocEvent.getIntakeUnit() == 0) {
                    strId = 2131755313;
                } else {
                    strId = 2131755751;
                }
                break;
            case 3:
            case 6:
                strId = 2131755315;
                break;
            case 7:
                strId = 2131755645;
                break;
        }
        return strId;
    }

    /**
     * Called from every constructor. The beans must be built first because itemSize is read from
     * them. textsize is converted from sp in place, so this must run only once per view.
     */
    public void initPaint() {
        initZoomBean();
        textsize = ChartUtils.sp2px(getContext().getResources().getDisplayMetrics().scaledDensity, textsize);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textsize);
        textPaint.setStrokeWidth(2);
        textPaint.setColor(getContext().getColor(2131099893));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textDes = fontMetrics.descent;
        // Android reports ascent as negative, so its absolute value is stored.
        textAsc = Math.abs(fontMetrics.ascent);
        textHeight = textDes + textAsc;
        // The width of event 5's name becomes the left plot edge and the right edge of the label
        // column.
        String string = getResources().getString(enumEvent.fromEventId(5).nameId);
        imgXStar = textPaint.measureText(string);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(20);
        bgPaint.setColor(getContext().getColor(2131099791));
        imgPaint = new Paint();
        // Fill for the bubble and its pointer.
        iconInfoPaint = new Paint();
        iconInfoPaint.setTextSize(textsize - 2);
        iconInfoPaint.setStrokeWidth(2);
        iconInfoPaint.setColor(getContext().getColor(2131099925));
        itemSize = zoomDataBeans.size();
        path = new Path();
        iconViewWidth = AppLogger.dpToPx(getContext(), 90);
    }

    /**
     * Draws rows, then icons, then the bubble, so the bubble lies on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ZoomDataBean zoomDataBean : zoomDataBeans) {
            canvas.drawRoundRect(zoomDataBean.getBgRect(), 5, 5, bgPaint);
            canvas.drawText(zoomDataBean.getName(), zoomDataBean.getTextX(), zoomDataBean.getTextY(), textPaint);
        }
        if (iconArea != null && iconArea.size() > 0) {
            for (ZoomDataBean item : iconArea) {
                canvas.drawBitmap(item.getEventImg(), item.getLeft(), item.getTop(), imgPaint);
            }
        }

        if (currentItem != null) {
            // Bubble height is the time line plus padding, then a name block and an info line when
            // present; wrapped names add at most two extra lines, e.g. 4 lines add 2 * textHeight
            // + 2 * itemPadding.
            float infoViewHeight = textHeight + itemPadding * 2;
            if (!TextUtils.isEmpty(currentItem.getName())) {
                if (currentItem.getShowName().size() > 0) {
                    infoViewHeight += textHeight * Math.min(currentItem.getShowName().size() - 1, 2) + itemPadding * 2;
                } else {
                    infoViewHeight += textHeight + itemPadding;
                }
            }
            if (!TextUtils.isEmpty(currentItem.getShowInfo())) {
                infoViewHeight += textHeight + itemPadding;
            }
            // When the bubble is taller than the icon's top y, it would not fit above, so it is
            // drawn below with the pointer facing up.
            boolean showOption = (infoViewHeight > (currentItem.getTop()));
//            绘制上方或下方背景
            if (showOption) {
                rectF.set(currentItem.getMiddleX() - iconViewWidth / 2f,
                        currentItem.getBottom() + bottomPadding + iconConnerHeight,
                        currentItem.getMiddleX() + iconViewWidth / 2f,
                        currentItem.getBottom() + bottomPadding + iconConnerHeight + infoViewHeight);
                path.reset();
                path.addRoundRect(rectF,15f,15f,Path.Direction.CW);
                canvas.drawPath(path, iconInfoPaint);

                path.reset();
                // The pointer's base sits 0.2px inside the bubble's edge and its apex points
                // toward the icon.
                path.moveTo(currentItem.getMiddleX()-iconConnerHeight,rectF.top+0.2f);
                path.lineTo(currentItem.getMiddleX()+iconConnerHeight,rectF.top+0.2f);
                path.lineTo(currentItem.getMiddleX(),rectF.top-iconConnerHeight);
                path.close();
                canvas.drawPath(path, iconInfoPaint);

            } else {
                rectF.set(currentItem.getMiddleX() - iconViewWidth / 2f,
                        currentItem.getTop() - bottomPadding - infoViewHeight - iconConnerHeight,
                        currentItem.getMiddleX() + iconViewWidth / 2f,
                        currentItem.getTop() - bottomPadding  - iconConnerHeight);
                path.reset();
                path.addRoundRect(rectF,15f,15f,Path.Direction.CW);
                canvas.drawPath(path, iconInfoPaint);

                path.reset();
                path.moveTo(currentItem.getMiddleX()-iconConnerHeight,rectF.bottom-0.2f);
                path.lineTo(currentItem.getMiddleX()+iconConnerHeight,rectF.bottom-0.2f);
                path.lineTo(currentItem.getMiddleX(),rectF.bottom+iconConnerHeight);
                path.close();
                canvas.drawPath(path, iconInfoPaint);
            }
//            绘制文字
            textPaint.setColor(Color.WHITE);
            // The time line is centred at the top, one padding below the bubble edge.
            canvas.drawText(currentItem.getShowTime(), currentItem.getMiddleX() - textPaint.measureText(currentItem.getShowTime()) / 2, rectF.top + itemPadding + textAsc, textPaint);

            if (!TextUtils.isEmpty(currentItem.getName())) {
                if (currentItem.getShowName().size() > 0) {
                    // Draws at most three wrapped lines: the break after index 2 ends the loop.
                    for (int i = 0; i < currentItem.getShowName().size(); i++) {
                        canvas.drawText(currentItem.getShowName().get(i), currentItem.getMiddleX() - textPaint.measureText(currentItem.getShowName().get(i)) / 2, rectF.top + textHeight * (i + 1) + textAsc, textPaint);
                        if (i > 1) {
                            break;
                        }
                    }
                } else {
                    canvas.drawText(currentItem.getName(), currentItem.getMiddleX() - textPaint.measureText(currentItem.getName()) / 2, rectF.top + textHeight + itemPadding * 2 + textAsc, textPaint);
                }
            }
            if(!TextUtils.isEmpty(currentItem.getShowInfo())){
                canvas.drawText(currentItem.getShowInfo(), currentItem.getMiddleX() - textPaint.measureText(currentItem.getShowInfo()) / 2, rectF.bottom - itemPadding - textDes, textPaint);
            }
            // Bubble text was drawn in white; the label colour is restored because textPaint also
            // draws the row labels.
            textPaint.setColor(getContext().getColor(2131099893));
            // Clearing the selection hides the bubble on the next redraw.
            currentItem = null;
        }

    }

    /**
     * Splits the height minus bottomPadding into itemSize equal slots, each row taking its slot
     * minus itemPadding: height 355 with 7 rows gives (355 - 5) / 7 - 10 = 40px rows starting
     * every 50px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWide = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        barWidth = viewWide;
        float startY = 0;
        float itemOffset = (viewHeight - bottomPadding) / itemSize - itemPadding;
        for (ZoomDataBean zoomDataBean : zoomDataBeans) {
            zoomDataBean.setBgRect(imgXStar, startY, barWidth, startY + itemOffset);

            // Right-aligns the label so it ends at the left plot edge.
            zoomDataBean.setTextX(imgXStar - textPaint.measureText(zoomDataBean.getName()));
            // The label baseline is the row centre plus the descent.
            zoomDataBean.setTextY(textPaint.getFontMetrics().descent + startY + itemOffset / 2f);

            // Row centre used for icon placement in fresh.
            zoomDataBean.setImgY(startY + itemOffset / 2f);
            startY += itemOffset + itemPadding;
        }


    }

    /**
     * On press, the last icon in iconArea that contains the point wins, since later matches
     * overwrite earlier ones; the redraw shows its bubble, and the event still goes to View's
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
            for (ZoomDataBean item : iconArea) {
                if (item.getBgRect().contains(event.getX(), event.getY())) {
                    currentItem = item;
                }
            }
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
