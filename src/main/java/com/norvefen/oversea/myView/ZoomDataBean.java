/*
 * Holds one row or event marker for the zoomed event view: a label, an optional icon bitmap, a
 * background rectangle as left/top/right/bottom, label and icon anchor positions, and the time and
 * info strings for a popup. ZoomInEventView fills these fields while measuring or refreshing and
 * reads them back when drawing and hit-testing. showName holds a name already split into display
 * lines. Its getter hands out the live list, so callers that add to it change this bean.
 */
package com.norvefen.oversea.myView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.quanerix.cgmblelib.base.BApplication;

import java.util.ArrayList;
import java.util.List;

public class ZoomDataBean {

    private String name;
    /**
     * Starts as an empty list, so getShowName returns null only after setShowName(null).
     */
    private List<String> showName =new ArrayList<>();

    private Bitmap eventImg;
    private float left;
    private float bottom;
    private float right;
    private float top;
    /**
     * Baseline position of the row label, kept separately from the background rectangle.
     */
    private float TextX;
    private float TextY;
    /**
     * Vertical centre of the row; event icons of this type are centred on it.
     */
    private float imgY;

    private String showTime;
    private String showInfo;


    public ZoomDataBean(String name) {
        this.name = name;
    }
    public ZoomDataBean(Bitmap icon,String name) {
        this.eventImg = icon;
        this.name = name;
    }
    public ZoomDataBean(Bitmap eventImg, String name, String showTime, String showInfo) {
        this.eventImg = eventImg;
        this.name = name;
        this.showTime = showTime;
        this.showInfo = showInfo;
    }

    public String getName() {
        return name;
    }

    public Bitmap getEventImg() {
        return eventImg;
    }

    /**
     * Decodes the drawable resource synchronously through the application context, replacing any
     * earlier bitmap.
     */
    public void setEventImg(int eventImgId) {
        this.eventImg = BitmapFactory.decodeResource(BApplication.getAppContext().getResources(), eventImgId);
    }

    public float getLeft() {
        return left;
    }
    /**
     * Horizontal centre of the rectangle, e.g. left 10 and right 30 give 20; popups and their
     * pointer are centred on it.
     */
    public float getMiddleX(){
        return left +(right -left)/2;
    }


    public float getBottom() {
        return bottom;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getTextX() {
        return TextX;
    }


    public float getTextY() {
        return TextY;
    }

    public void setTextX(float textX) {
        TextX = textX;
    }

    public void setTextY(float textY) {
        TextY = textY;
    }

    public float getImgY() {
        return imgY;
    }

    public void setImgY(float imgY) {
        this.imgY = imgY;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setBgRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Builds a new RectF on each call, so editing the returned rect does not move this bean.
     */
    public RectF getBgRect(){
        RectF rectF =new RectF(left,top,right,bottom);
        return rectF;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public List<String> getShowName() {
        return showName;
    }

    public void setShowName(List<String> showName) {
        this.showName = showName;
    }
}
