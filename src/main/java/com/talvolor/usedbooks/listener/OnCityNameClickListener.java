/*
 * Callback that receives the name of the city that was picked.
 */
package com.talvolor.usedbooks.listener;

public interface OnCityNameClickListener {
    public void onCityNameClick(String cityName);
}
