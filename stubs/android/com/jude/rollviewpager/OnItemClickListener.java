// Stand-in for the unserved RollViewPager library (Jude95): told which real page of a RollPagerView was tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
