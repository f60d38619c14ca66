/*
 * Draws a wheel picker without attached child views. buildItems asks the adapter for the rows
 * around the current item and lays them out in an off-screen LinearLayout, and onDraw paints that
 * column shifted so the current row sits centred between two grey lines. Drags from the
 * GestureDetector and the steps of a fling Scroller all go through doScroll, which adds to
 * scrollingOffset and turns every whole row of it into a change of currentItem, telling the
 * changing listeners. When the finger lifts or a fling ends, justify scrolls the remaining offset
 * away so the wheel rests on a row. Adapter data changes drop the built column so that it is
 * rebuilt.
 */
package com.talvolor.usedbooks.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talvolor.usedbooks.ui.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel: the adapter's item views stacked in a column, the current item in the middle
 * between two lines, visibleItems rows high. Dragging or flinging turns it; when it stops it settles
 * on the nearest item. It stops at the first and the last item.
 */
public class WheelView extends View
{
    /**
     * Five rows show: the current one and two on each side.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Height of the tallest built row; it stays 0 until buildItems has run or while the rows
     * measure at 0, and drawing and scrolling do nothing while it is 0.
     */
    private int itemHeight = 0;

    // the item views of the visible rows (plus one above and one below), top to bottom
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the top row in itemsLayout. It lies visibleItems / 2 + 1 below currentItem
     * and may be negative, in which case that row is an empty item.
     */
    private int firstItem;

    /**
     * Pixels the wheel has turned past the current row that have not yet become an item change; a
     * positive value moves the rows down, bringing earlier items toward the middle.
     */
    private int scrollingOffset;
    /**
     * Set by a drag or a fling and cleared once justify finds nothing left to settle; onDown uses
     * it to stop a running fling.
     */
    private boolean isScrollingPerformed;
    private Scroller scroller;
    /**
     * Scroller Y seen at the previous computeScroll, so each frame passes only the change to
     * doScroll; it is reset to 0 whenever a new scroll starts from 0.
     */
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /**
     * Any data change or invalidation rebuilds the rows and recentres the wheel.
     */
    private DataSetObserver dataObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            invalidateWheel();
        }

        @Override
        public void onInvalidated()
        {
            invalidateWheel();
        }
    };

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // A finger landing on a turning wheel stops the fling where it is; returning true
                // lets the detector report the scroll and fling that follow.
                if (isScrollingPerformed)
                {
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                startScrolling();
                // distanceY is the previous position minus the current one, so its negation is the
                // finger's downward travel: dragging down 30px turns the wheel 30px toward earlier
                // items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                lastScrollY = 0;
                // The fling starts at 0 with almost no limits; computeScroll feeds the change at
                // each step to doScroll, which stops at the first and last item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                startScrolling();
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter)
    {
        // The old adapter stops notifying this wheel before the new one is registered.
        if (this.viewAdapter != null)
        {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null)
        {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue)
    {
        for (OnWheelChangedListener listener : changingListeners)
        {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * Makes index the current item (ignored when out of range); the changing listeners hear of the
     * change.
     */
    public void setCurrentItem(int index)
    {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount())
        {
            return;
        }
        // Setting the current item again does nothing, so listeners hear only real changes. The
        // offset is cleared here, and doScroll saves and restores it around this call.
        if (index != currentItem)
        {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    // Drops the built item views, so they are asked from the adapter again.
    public void invalidateWheel()
    {
        // A null column makes onDraw build it again from the adapter. If the item count shrank
        // below the current index, the last item becomes current, or 0 with no items, and the
        // listeners are not told.
        itemsLayout = null;
        scrollingOffset = 0;
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount())
        {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    private View getItemView(int index)
    {
        // Null tells buildItems to put a blank View in the row.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
        {
            return null;
        }
        if (index < 0 || index >= viewAdapter.getItemsCount())
        {
            // Indexes before the first item or after the last one get the adapter's empty item, so
            // the wheel's ends show blank rows.
            return viewAdapter.getEmptyItem(null, itemsLayout);
        }
        // No view is passed for reuse, so every build asks the adapter for new views.
        return viewAdapter.getItem(index, null, itemsLayout);
    }

    // Builds the column of rows around the current item.
    private void buildItems(int width)
    {
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // With 5 visible items half is 3, so rows currentItem-3 to currentItem+3 are built. That
        // makes 7 rows, one more on each side than fits, for the row sliding in during a turn.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++)
        {
            View view = getItemView(i);
            if (view == null)
            {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The column is measured and laid out by hand because it is never attached to a window; it
        // is only drawn onto this view's canvas.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // itemHeight becomes the tallest row's height, e.g. 48 for rows of 40 and 48.
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++)
        {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            // With no width given, the wheel takes a third of the screen width.
            width = getResources().getDisplayMetrics().widthPixels / 3;
        }
        buildItems(width);
        // Building the rows first gives itemHeight: 40px rows and 5 visible items want 200px,
        // which an exact spec replaces and an at-most spec caps.
        int height = itemHeight * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
        {
            return;
        }
        // The column is rebuilt when it was dropped or when currentItem has changed since it was
        // built, because it holds only the rows around the old current item.
        if (itemsLayout == null || firstItem != currentItem - (visibleItems / 2 + 1))
        {
            buildItems(getWidth());
        }
        if (itemHeight == 0)
        {
            return;
        }
        // The current row sits in the middle; scrollingOffset is the part of a turn in progress.
        int currentTop = (currentItem - firstItem) * itemHeight;
        // E.g. current item 10, firstItem 7 and 40px rows give currentTop 120. In a 200px view,
        // top is 120 - 80 - scrollingOffset = 40 at rest, and shifting the canvas by -40 puts the
        // current row at 80-120, the middle.
        int top = currentTop - (getHeight() - itemHeight) / 2 - scrollingOffset;
        canvas.save();
        canvas.translate(0, -top);
        itemsLayout.draw(canvas);
        canvas.restore();

        // The two lines mark the current row's top and bottom around the view's centre.
        int center = getHeight() / 2;
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches are consumed but ignored while the wheel is disabled or has no adapter.
        if (!isEnabled() || viewAdapter == null)
        {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null)
        {
            // This keeps an enclosing scroll view from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // On release the wheel settles at once unless a fling was started; a running fling settles
        // itself in computeScroll when it ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
        {
            justify();
        } else if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished())
        {
            justify();
        }
        return true;
    }

    private void startScrolling()
    {
        if (!isScrollingPerformed)
        {
            isScrollingPerformed = true;
        }
    }

    // Moves the wheel by delta pixels; whole rows change the current item.
    private void doScroll(int delta)
    {
        // Without rows, a row height or items, the move is ignored and the offset is kept.
        if (itemHeight == 0 || viewAdapter == null || viewAdapter.getItemsCount() == 0)
        {
            return;
        }
        scrollingOffset += delta;
        // Trace: with 40px rows, currentItem 5 of 10, offset 0 and a delta of 70, the offset
        // becomes 70, count 1, pos 4 and fixPos 30. Since 30 is over half a row, the branch below
        // makes pos 3 and count 2, and the offset left is 70 - 80 = -10.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        // A remainder of up to half a row stays on the current row; beyond that the wheel moves
        // one more row in that direction.
        if (Math.abs(fixPos) <= itemHeight / 2)
        {
            fixPos = 0;
        }
        // Past the first or last item the position stops at that end, and count holds only the
        // rows actually turned.
        if (pos < 0)
        {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount)
        {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0)
        {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0)
        {
            pos++;
            count--;
        }
        // setCurrentItem clears scrollingOffset, so the value is saved here and the turned rows
        // are taken off it afterwards.
        int offset = scrollingOffset;
        if (pos != currentItem)
        {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemHeight;
        // No turning past the ends.
        if (currentItem == 0 && scrollingOffset > 0 || currentItem == itemCount - 1 && scrollingOffset < 0)
        {
            scrollingOffset = 0;
        }
        // Arithmetic: in a 200px view an offset of 450 becomes 450 % 200 + 200 = 250.
        if (scrollingOffset > getHeight())
        {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    // Settles on the nearest row after a drag or fling.
    private void justify()
    {
        // An offset of -10 starts a 10px scroll back to the current row. An offset of 30 with 40px
        // rows becomes -10 instead, a 10px scroll that carries on to the next row.
        if (scrollingOffset != 0 && itemHeight > 0)
        {
            int offset = scrollingOffset;
            if (Math.abs(offset) > itemHeight / 2)
            {
                offset = offset > 0 ? offset - itemHeight : offset + itemHeight;
            }
            // The settling scroll starts at 0 like a fling, so the deltas that computeScroll
            // passes on add up to exactly -offset.
            lastScrollY = 0;
            scroller.forceFinished(true);
            scroller.startScroll(0, 0, 0, -offset);
            invalidate();
        } else
        {
            // With nothing left to settle, scrolling ends here, which also ends the alternation
            // between computeScroll and justify.
            finishScrolling();
        }
    }

    private void finishScrolling()
    {
        if (isScrollingPerformed)
        {
            isScrollingPerformed = false;
        }
        invalidate();
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            int currY = scroller.getCurrY();
            // Only the change since the last frame is passed on, because doScroll adds to the
            // offset.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0)
            {
                doScroll(delta);
            }
            // The fling may outrun the ends of the wheel.
            if (Math.abs(currY - scroller.getFinalY()) < 1)
            {
                scroller.forceFinished(true);
            }
            // A finished fling or settling scroll goes to justify, which starts another settling
            // scroll or, with nothing left, ends scrolling.
            if (scroller.isFinished())
            {
                justify();
            } else
            {
                invalidate();
            }
        }
    }
}
