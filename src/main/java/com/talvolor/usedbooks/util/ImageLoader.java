package com.talvolor.usedbooks.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader
{

    public static void setImageUrl(String url, SimpleDraweeView imageView)
    {
        // A null or empty url leaves the current image in place.
        if (!TextUtils.isEmpty(url))
        {
            imageView.setImageURI(url);
        }
    }

    public static void setImageUri(Uri uri, SimpleDraweeView imageView)
    {
        if (uri != null)
            imageView.setImageURI(uri);
    }

    public static void setImageResource(int id, SimpleDraweeView imageView)
    {
        imageView.setImageResource(id);
    }

    public static void setResizedImage(String url, SimpleDraweeView imageView, int width, int height)
    {
        // Any failure while building the request is only printed, and the view keeps its old
        // controller.
        try
        {
            com.facebook.imagepipeline.m.b_2 request = com.facebook.imagepipeline.m.c_2.a(Uri.parse(url))
                    .a(new com.facebook.imagepipeline.k.a_2(width, height))
                    .n();

            imageView.setController(((com.facebook.drawee.backends.pipeline.e) ((com.facebook.drawee.backends.pipeline.e) com.facebook.drawee.backends.pipeline.c_2.a()
                    .a(imageView.getController()))
                    .b(request))
                    .k());
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void fetchBitmap(Context context, String url, final BitmapLoadCallback callback)
    {
        // callback is used in both branches, so it must not be null.
        com.facebook.imagepipeline.m.b_2 request = com.facebook.imagepipeline.m.c_2.a(Uri.parse(url)).a(false).n();

        com.facebook.c.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>> imageDataSource = com.facebook.drawee.backends.pipeline.c_2.c()
                .a(request, context);

        imageDataSource.a(new com.facebook.imagepipeline.f.b_2()
        {
            @Override
            protected void a(Bitmap bitmap)
            {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void a(com.facebook.c.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>> dataSource)
            {
                callback.onFailure();
            }
        }, com.facebook.common.b.a_2.a());
    }

    public static void setImageUrlDp(String url, SimpleDraweeView imageView, int width, int height)
    {
        // Relative paths are resolved against the server root
        if (!RegexUtils.isURL(url))
        {
            // For example, "img/a.jpg" becomes the server root followed by "img/a.jpg". The url
            // must not be null.
            url = "https://www.usedbooks.example/ershuapi/" + url;
        }

        com.facebook.imagepipeline.m.b_2 request = com.facebook.imagepipeline.m.c_2.a(Uri.parse(url))
                .a(new com.facebook.imagepipeline.d.d_2(SizeUtils.dp2px(width), SizeUtils.dp2px(height)))
                .n();


        com.facebook.drawee.backends.pipeline.d_2 controller = (com.facebook.drawee.backends.pipeline.d_2) ((com.facebook.drawee.backends.pipeline.e) ((com.facebook.drawee.backends.pipeline.e) com.facebook.drawee.backends.pipeline.c_2.a()
                .a(imageView.getController()))
                .b(request))
                .k();

        imageView.setController(controller);
    }

    public interface BitmapLoadCallback
    {
        void onFailure();

        void onSuccess(Bitmap bitmap);
    }

}
