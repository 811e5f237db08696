/*
 * Custom view that draws a circular progress ring: a thin background circle, an arc sweeping
 * clockwise from the top in proportion to mProgress out of 100, and a filled ball marking the
 * arc's end. onMeasure computes the arc's square bounds and the ball's orbit, and onDraw only
 * reads them, so until the first measure everything is drawn around zero. Progress can be set at
 * once or animated with an overshooting ValueAnimator, and the arc paint takes either one parsed
 * color or a vertical gradient built from color resources.
 */
package com.norvefen.oversea.myView.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.norvefen.oversea.R;

public class CircularProgressView extends View {

    private RectF mRectF = new RectF();
    /**
     * Also subtracted from the arc box size and from the ball's orbit radius in onMeasure.
     */
    private int radius = 15;//圆球半径
    private Paint mBackPaint;
    private Paint mProgPaint;
    private Paint progressPaint;
    /**
     * Read as a percentage with no clamping: 0 hides the ball and values above 100 sweep past a
     * full circle.
     */
    private int mProgress;
    private int[] mColorArray;
    private int centerX ;
    private int centerY ;
    private int circleRadius ;
    /**
     * Clears any earlier gradient, because a paint's shader takes precedence over its plain color;
     * Color.parseColor throws IllegalArgumentException on an unparseable string.
     */
    public void setProgColor(String progColor) {
        mProgPaint.setColor(Color.parseColor(progColor));
        mProgPaint.setShader(null);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public CircularProgressView(Context context) {
        this(context,null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(5);
        mBackPaint.setColor(context.getColor(R.color.color_gray_efefef));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(12);
        mProgPaint.setColor(context.getColor(R.color.white));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(10);
        progressPaint.setColor(context.getColor(R.color.white));
        mColorArray = null;

        mProgress = 0;
    }

    /**
     * A zero or negative duration jumps straight to the value. Otherwise it animates from the
     * current mProgress and redraws each frame, and the OvershootInterpolator briefly carries the
     * value past the target, so animating 0 to 100 can draw above 100 before it settles.
     */
    public void setProgress(int progress, long animatorMills) {
        if (animatorMills <= 0) {
            setProgress(progress);
        } else {
            ValueAnimator progressAnimator = ValueAnimator.ofInt(mProgress, progress);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            progressAnimator.setInterpolator(new OvershootInterpolator());
            progressAnimator.setDuration(animatorMills);
            progressAnimator.start();
        }
    }

    /**
     * The gradient runs vertically from y=0 to y=getMeasuredWidth(), so if this is called before
     * the view is measured that width is 0 and the gradient has zero length.
     */
    public void setProgColor(int startColorId, int endColorId) {
        mColorArray = new int[2];
        mColorArray[0] = getContext().getColor(startColorId);
        mColorArray[1] = getContext().getColor(endColorId);
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * LinearGradient needs at least two colors, so null or shorter input returns early and leaves
     * the current paint unchanged.
     */
    public void setProgColor(int[] colorResIds) {
        if ((colorResIds == null) || (colorResIds.length < 2)) {
            return;
        }
        mColorArray = new int[colorResIds.length];
        for(int i=0; i<colorResIds.length; ++i) {
            mColorArray[i] = getContext().getColor(colorResIds[i]);
        }
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full background circle is drawn first so the progress arc paints over it.
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // Canvas angles grow clockwise from the positive x axis, so 270 is the top; progress 25
        // sweeps 25*360/100 = 90 degrees, ending at the right side.
        canvas.drawArc(mRectF, 270, mProgress * 360 / 100f, false, mProgPaint);

        progressPaint.setStrokeWidth(10);
        progressPaint.setStyle(Paint.Style.FILL);

        // Convert the progress to an angle in radians, starting from the top
        float angle =
                (float) (((float) ((float) mProgress * 360 / 100.0f - 90.0f) / 2.0f / 180.0f * 2.0f * Math.PI));
        // Position of the ball at the end of the arc
        float pX = centerX + circleRadius * (float) Math.cos(angle);
        // The angle expression reduces to (degrees - 90) * PI / 180. For progress 25 that is 0
        // radians, so the ball sits at (centerX + circleRadius, centerY), matching the arc's end
        // on the right.
        float pY = centerY + circleRadius * (float) Math.sin(angle);
        // At zero progress the arc is empty, so the ball is skipped instead of sitting alone at
        // the top.
        if (mProgress != 0) {
            canvas.drawCircle(pX, pY, radius, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Side of the arc box: smaller content dimension minus the wider stroke minus the ball
        // radius; a 200x200 view with no padding and strokes 5 and 12 gives 200 - 12 - 15 = 173.
        int size = (int) (Math.min(width, height) - Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth())) - radius;
        // Centers the box in the padded area; in the same example left = top = (200 - 173) / 2 =
        // 13.
        int left = getPaddingLeft() + (width - size) / 2;
        int top = getPaddingTop() + (height - size) / 2;
        mRectF.left = left;
        mRectF.top = top;
        mRectF.right = left + size;
        mRectF.bottom = top + size;
        //获取中心点坐标
        centerX = getMeasuredWidth() / 2;
        // Unlike mRectF, the center and orbit radius come from the full measured size and ignore
        // padding.
        centerY = getMeasuredHeight() / 2;
        //半径，减去圆球半径，使圆球落在圆环上
        circleRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2 - radius;
    }

    public void setBackColor(String backColor) {
        mBackPaint.setColor(Color.parseColor(backColor));
        invalidate();
    }

    /**
     * invalidate only redraws and does not measure again, so the arc box keeps the size computed
     * from the old stroke width until the next layout pass.
     */
    public void setBackWidth(int backWidth) {
        mBackPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    public void setProgWidth(int progWidth) {
        mProgPaint.setStrokeWidth(progWidth);
        invalidate();
    }
}
