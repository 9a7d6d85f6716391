/** Stand-in for the mylistview widgets' SwipeMenuItem: one button of a swipe menu (title, sizes and colours). */
package com.example.mylistview.swipemenu;

import android.content.Context;

public class SwipeMenuItem {

    private int backgroundColor;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    /** A colour value (not a resource id). */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Width in pixels. */
    public void setWidth(int px) {
        width = px;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Title size in sp. */
    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    /** A colour value (not a resource id). */
    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
