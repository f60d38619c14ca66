/*
 * Each static method passes its arguments straight to the matching CommonUtils label helper and
 * returns that string unchanged, so all formatting lives in CommonUtils.
 */
package com.talvolor.usedbooks.utils;

import com.talvolor.usedbooks.util.CommonUtils;

/**
 * The older names of CommonUtils' label helpers.
 */
public class PhoneUtil
{
    public static String getDiscount(double salePrice, double price)
    {
        return CommonUtils.getDiscountLabel(salePrice, price);
    }

    public static String getQuality(int quality)
    {
        return CommonUtils.getConditionLabel(quality);
    }

    public static String getRateStr(int rate)
    {
        return CommonUtils.getRatingLabel(rate);
    }
}
