/*
 * Lays out the first child at the row's full width and the others end to end to its right, then
 * reveals them by scrolling the row's own content horizontally with scrollTo, from 0 (closed) to
 * the summed menu width (open). onInterceptTouchEvent lets downs pass to the children and takes
 * over the gesture once it turns into a horizontal drag. onTouchEvent then follows the finger and,
 * on release, animates open or closed through the Scroller, whose frames computeScroll applies.
 * Both touch methods share the down position and the scroll offset. SwipeTouchListener closes the
 * other rows on each new touch in the RecyclerView.
 */
package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to show a menu. The first child is the row's content and fills the
 * width; the other children (e.g. a delete button) sit to its right and come into view as the row
 * is swiped left. A swipe past half the menu width opens it, otherwise it closes again. Taps that
 * are not swipes reach the children and the row as usual.
 * SwipeTouchListener, added to the RecyclerView, closes an open row when another row is touched.
 */
public class SwipeItemLayout extends ViewGroup
{
    private Scroller scroller;
    private int touchSlop;
    /**
     * Start of the current gesture, set on ACTION_DOWN by whichever touch method saw it; both
     * methods measure moves from here.
     */
    private float downX;
    private float downY;
    /**
     * Scroll offset at the moment the finger went down, so a drag continues from a half-open or
     * fully open row.
     */
    private int downScrollX;
    private boolean isSwiping;

    public SwipeItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // The content is measured with the row's own specs and sets the row height; with no
        // children the row is only as tall as its vertical padding.
        if (getChildCount() > 0)
        {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++)
        {
            View menu = getChildAt(i);
            ViewGroup.LayoutParams lp = menu.getLayoutParams();
            // A menu with a fixed positive width gets exactly that width; MATCH_PARENT or
            // WRAP_CONTENT (neither is positive) are measured at the menu's preferred width. Every
            // menu is forced to the content's height.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // When the parent gives no width limit, the row takes the content's measured width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 0)
        {
            width = getChildAt(0).getMeasuredWidth();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Horizontal padding is not applied: children start at x 0 and follow each other, e.g. a
        // 1080px row with a 200px menu puts the content at 0-1080 and the menu at 1080-1280, off
        // screen until the row scrolls.
        int left = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            int childWidth = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth;
        }
    }

    private int getMenuWidth()
    {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++)
        {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen()
    {
        // Any non-zero offset counts, so a row caught mid-animation or half dragged is treated as
        // open.
        return getScrollX() != 0;
    }

    public void open()
    {
        smoothScrollTo(getMenuWidth());
    }

    public void close()
    {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x)
    {
        // The running animation is dropped and the new one starts from where the row is now, so
        // calls in quick succession carry on from the current position instead of jumping.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // invalidate leads to computeScroll, which applies each step and invalidates again until
        // the Scroller finishes.
        invalidate();
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isSwiping = false;
                // A touch during an animation jumps straight to the animation's end, so
                // downScrollX holds the settled position.
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                    scrollTo(scroller.getFinalX(), 0);
                }
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy))
                {
                    isSwiping = true;
                    // This stops the RecyclerView from treating the gesture as a vertical scroll;
                    // returning true sends the following events to this row's onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        // Returning false keeps the down and short moves with the children, so their taps and
        // clicks still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // This is reached on a down only when no child took it.
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                isSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // This is the same test as in onInterceptTouchEvent; when the gesture was taken
                // over there, isSwiping is already true and this step is skipped.
                if (!isSwiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
                {
                    isSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A press started on the row itself is not a click any more.
                    cancelLongPress();
                    setPressed(false);
                }
                if (isSwiping)
                {
                    // A finger moving left gives a negative dx and opens the row further: from 0,
                    // dx = -150 gives 150. The result is held between 0 and the menu width, e.g.
                    // 200.
                    int x = (int) (downScrollX - dx);
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping)
                {
                    isSwiping = false;
                    // With a 200px menu, a release at 120 opens fully and a release at 80 closes;
                    // ACTION_CANCEL is decided the same way.
                    if (getScrollX() > getMenuWidth() / 2)
                    {
                        open();
                    } else
                    {
                        close();
                    }
                    return true;
                }
                break;
        }
        // Not a swipe: the row keeps its own click handling.
        boolean handled = super.onTouchEvent(ev);
        // Claiming the down keeps the following moves coming to this row even when it is not
        // clickable, so a swipe can start on its bare content.
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Added to the RecyclerView that holds SwipeItemLayout rows: a touch on any row closes the
     * other open rows. The touch itself goes on to the rows.
     */
    public static class SwipeTouchListener implements RecyclerView.OnItemTouchListener
    {
        public SwipeTouchListener(Context context)
        {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
        {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
                // This is the row under the finger, or null when the touch falls between rows, in
                // which case every open row closes.
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                // Only rows whose root view is a SwipeItemLayout are checked.
                for (int i = 0; i < rv.getChildCount(); i++)
                {
                    View child = rv.getChildAt(i);
                    if (child != touched && child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen())
                    {
                        ((SwipeItemLayout) child).close();
                    }
                }
            }
            // Never intercepting leaves the touch free to reach the rows and the RecyclerView's
            // own scrolling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e)
        {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
        {
        }
    }
}
