/*
 * Measures the content to the row's full width and the menu to its own width, then lays the menu
 * out just past the right edge. The menu is revealed by scrolling the row left by up to the menu's
 * width. A move that is clearly horizontal and beyond the touch slop starts a drag, which shifts
 * the scroll offset within that range. On release the row snaps fully open or shut at the halfway
 * point, and menuOpen keeps that resting state.
 */
package com.solveren.recorder.ui.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

/**
 * A list row whose first child is the content and whose second child is a menu hidden to its
 * right; dragging the row to the left reveals the menu.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * The resting state, which onLayout reapplies, so a relayout keeps an open menu open.
     */
    private boolean menuOpen;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void openMenu() {
        menuOpen = true;
        // A positive scroll x shifts the content left by the menu's width, showing the menu at
        // once, with no animation.
        scrollTo(getMenuWidth(), 0);
    }

    public void closeMenu() {
        menuOpen = false;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec(i, widthMeasureSpec),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            if (i == 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        height = resolveSize(height, heightMeasureSpec);
        // Second pass: a child that asked for match_parent is remeasured exactly at the row's
        // height, so a menu first measured at 80 px beside 120 px content becomes 120 px too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    && child.getMeasuredHeight() != height) {
                child.measure(childWidthSpec(i, widthMeasureSpec),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    private int childWidthSpec(int index, int widthMeasureSpec) {
        // The content is forced to the row's full width, so it covers the row and the menu lies
        // wholly outside it.
        if (index == 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        return getChildMeasureSpec(widthMeasureSpec, 0, getChildAt(index).getLayoutParams().width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, contentWidth, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // For a 1080 px row and a 240 px menu, the menu spans 1080 to 1320 and only shows as
            // the scroll x rises toward 240.
            menu.layout(contentWidth, 0, contentWidth + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        // Skipped during a drag, so a layout pass does not pull the row away from the finger.
        if (!dragging) {
            scrollTo(menuOpen ? getMenuWidth() : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Taking the down only when the menu is open and the touch is on the visible
                // content lets a tap there close the menu instead of reaching the content's
                // children, while taps on the menu still reach its buttons.
                return menuOpen && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The move must pass the slop and outweigh the vertical move, so vertical scrolls
                // stay with the parent. While the menu is closed, only a leftward move counts.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && (dx < 0 || menuOpen)) {
                    startDragging(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDragging(ev.getX());
                }
                if (dragging) {
                    // Moving left makes lastX minus x positive and opens further: with a 240 px
                    // menu, a scroll of 200 plus a 60 px move gives 260, clamped to 240.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), scrollX)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snap();
                } else if (menuOpen && isOnContent(downX)) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragging(float x) {
        dragging = true;
        lastX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void snap() {
        dragging = false;
        // Halfway rule: with a 240 px menu, 121 opens it and 120 closes it.
        if (getScrollX() > getMenuWidth() / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    private boolean isOnContent(float x) {
        // Adding the scroll turns a view x into a content x. Scrolled by 240 with content ending
        // at 1080, a touch at 800 maps to 1040 and is on the content, while one at 900 maps to
        // 1140 and is on the menu.
        return getChildCount() > 0 && x + getScrollX() < getChildAt(0).getRight();
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }
}
