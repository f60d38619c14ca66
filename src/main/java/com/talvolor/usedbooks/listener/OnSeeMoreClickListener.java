/*
 * Callback that receives the position whose see-more control was tapped.
 */
package com.talvolor.usedbooks.listener;

public interface OnSeeMoreClickListener {
    public void onSeeMoreClick(int position);
}
