/*
 * Shows the chosen photo files as a grid of thumbnails, each with a delete button that reports its
 * position to an OnImageDeleteListener set by the caller. One path, add.png inside the
 * Constant.FILE_NAME directory, is treated as an add tile, and its delete button is hidden.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.listener.OnImageDeleteListener;
import com.talvolor.usedbooks.utils.Constant;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class ReleaseAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * Set through setOnImageDeleteListener; every delete tap calls it with the bound position.
     */
    private OnImageDeleteListener listener;

    public ReleaseAdapter(Context context, List<String> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, String path, final int position) {
        SimpleDraweeView photo = (SimpleDraweeView) holder.getView(R.id.photo);
        ImageView delete = (ImageView) holder.getView(R.id.delete);
        File file = new File(path);
        // Absolute paths are compared so that a relative and an absolute form of the add tile's
        // path still match; both branches set visibility because holders are recycled.
        if (file.getAbsolutePath().equals(new File(Constant.FILE_NAME, "add.png").getAbsolutePath())) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        // ResizeOptions asks Fresco to decode the local file at about 100 by 100, which keeps
        // memory low for full-size camera photos.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                .setResizeOptions(new ResizeOptions(100, 100))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(photo.getController())
                .setImageRequest(request)
                .build();
        photo.setController(controller);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so the listener gets the
                // index as it was then.
                listener.onImageDelete(position);
            }
        });
    }

    public void setOnImageDeleteListener(OnImageDeleteListener listener) {
        this.listener = listener;
    }
}
