/*
 * Order callbacks with two entry points, gray and red, each receiving an order position.
 */
package com.talvolor.usedbooks.listener;

public interface OnOrdersClickListener {
    public void onOrdersGrayClick(int position);

    public void onOrdersRedClick(int position);
}
