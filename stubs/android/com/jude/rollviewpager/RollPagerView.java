// Stand-in for the unserved RollViewPager library (Jude95): a FrameLayout holding a ViewPager for banner pages; a tap reports the real page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private final GestureDetector tapDetector;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** A looping adapter starts in the middle of its range, on its first real page. */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int realCount = ((LoopPagerAdapter) adapter).getRealCount();
            if (realCount > 0) {
                viewPager.setCurrentItem(adapter.getCount() / 2 / realCount * realCount, false);
            }
        }
    }

    /** A tap on the pager (or performClick on this view) reports the real position of the page shown. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter == null) {
                    return;
                }
                int count = adapter instanceof LoopPagerAdapter
                        ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
                if (count > 0) {
                    listener.onItemClick(viewPager.getCurrentItem() % count);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
