/*
 * Forwards a URL and a SimpleDraweeView unchanged to ImageLoader.setImageUrl, adding no behaviour
 * of its own.
 */
package com.talvolor.usedbooks.utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvolor.usedbooks.util.ImageLoader;

/**
 * The older name of ImageLoader.setImageUrl.
 */
public class FrescoUtils
{
    public static void loadImage(String url, SimpleDraweeView imageView)
    {
        ImageLoader.setImageUrl(url, imageView);
    }
}
