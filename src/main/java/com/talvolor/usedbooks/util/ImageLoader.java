/*
 * Static helpers that put images into Fresco drawee views or fetch them as bitmaps. The plain
 * setters do nothing on an empty URL or a null Uri. The resize variants build an ImageRequest with
 * ResizeOptions and install a new controller that reuses the view's old one. fetchBitmap decodes
 * through the image pipeline and reports back through BitmapLoadCallback. setImageUrlDp also
 * treats non-URL strings as paths under the server root and converts dp sizes to pixels.
 */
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
        // TextUtils.isEmpty covers both null and empty strings, so the view keeps its current
        // image in either case.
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
        // Any exception while parsing the URL or building the request is printed and swallowed,
        // which leaves the view unchanged.
        try
        {
            com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height))
                    .build();

            // Passing the old controller lets Fresco reuse it instead of allocating a new
            // controller on every call.
            imageView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController()))
                    .setImageRequest(request))
                    .build());
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void fetchBitmap(Context context, String url, final BitmapLoadCallback callback)
    {
        // Progressive rendering is off, so the subscriber receives one final decoded bitmap rather
        // than partial scans.
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(false).build();

        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> imageDataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, context);

        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, not
        // necessarily the main thread. Fresco does not keep the bitmap valid after onSuccess
        // returns, so callers must copy whatever they keep.
        imageDataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber()
        {
            @Override
            protected void onNewResultImpl(Bitmap bitmap)
            {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource)
            {
                callback.onFailure();
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    public static void setImageUrlDp(String url, SimpleDraweeView imageView, int width, int height)
    {
        // Relative paths are resolved against the server root
        if (!RegexUtils.isURL(url))
        {
            // A path such as covers/1.jpg is appended as is to the fixed server root.
            url = "https://www.usedbooks.example/ershuapi/" + url;
        }

        // Sizes arrive in dp: dp2px scales them by screen density, so 100 dp becomes 300 px on a
        // density-3.0 screen.
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(SizeUtils.dp2px(width), SizeUtils.dp2px(height)))
                .build();


        com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController()))
                .setImageRequest(request))
                .build();

        imageView.setController(controller);
    }

    public interface BitmapLoadCallback
    {
        void onFailure();

        void onSuccess(Bitmap bitmap);
    }

}
