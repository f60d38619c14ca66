/*
 * Shows local image files given as path strings, each with a delete icon. The entry whose path
 * equals add.png under StorageConfig.rootPath is treated as the add placeholder and gets no delete
 * icon. Images are decoded through Fresco downsampled to about 200 by 200. A tap on delete reports
 * the row position to the listener given through setPhotoListener.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnCountChangeListener;
import com.talvolor.usedbooks.util.StorageConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Receives the position of a tapped delete icon, and the caller decides how the list changes.
     */
    private OnCountChangeListener photoListener;

    public PhotoAdapter(Context context, List<String> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(final CachedViewHolder cachedViewHolder, String s, final int p) {
        SimpleDraweeView sdv_photo = (SimpleDraweeView) cachedViewHolder.getView(R.id.photo);
        ImageView iv_delete = (ImageView) cachedViewHolder.getView(R.id.delete);

        // The "add" placeholder image cannot be deleted
        File image = new File(s);
        // The comparison is on absolute path strings with no normalisation, so the placeholder
        // entry must be built from the same root path to be recognised.
        File add = new File(StorageConfig.rootPath, "add.png");
        if (image.getAbsolutePath().equals(add.getAbsolutePath())) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }

        // ResizeOptions makes Fresco downsample while decoding, so a full-size photo is held near
        // 200x200 pixels instead of its full resolution.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(image)).setResizeOptions(new ResizeOptions(200, 200)).build();
        // Passing the old controller lets Fresco reuse it when the row is recycled instead of
        // starting from scratch.
        PipelineDraweeController ctrl = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdv_photo.getController())
                .setImageRequest(imageRequest)
                .build();
        sdv_photo.setController(ctrl);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from bind time, not the path, so the listener resolves the
                // item from its own list.
                photoListener.onCountChanged(p);
            }
        });
    }

    public void setPhotoListener(OnCountChangeListener photoListener) {
        this.photoListener = photoListener;
    }
}
