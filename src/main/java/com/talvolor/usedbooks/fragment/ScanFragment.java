/*
 * Scans a book barcode from the camera. initView limits the reader to EAN-13, initData registers
 * for surface events, and onResume opens the camera. The preview starts either in onResume or in
 * surfaceCreated, whichever finds both a camera and a surface, tracked by hasSurface. Frames
 * arrive one at a time through a one-shot callback that is re-armed after every frame with no
 * result, and onPause releases the camera and resets the torch. The fields camera, hasSurface and
 * lightOn are shared by these callbacks.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描图书条形码（ISBN）
 * <p>
 * The camera preview runs on preview_view. Each preview frame is handed to handleFrame, which
 * decodes it as an EAN-13 barcode (the barcode printed on books carries the ISBN). On a result the
 * book is opened in ReleaseBookActivity (type 0, with the isbn) and the scanner closes. Without a
 * camera the screen stays open with its buttons.
 */
public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String TAG = ScanFragment.class.getSimpleName();

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.btn_cancel_scan)
    Button cancelScanButton;
    @BindView(R.id.openLight)
    Button openLight;

    private MultiFormatReader multiFormatReader;
    private Camera camera;
    /**
     * Needed because the surface can be created before or after onResume; each side checks the
     * other's state so the preview starts in either order.
     */
    private boolean hasSurface;
    /**
     * Tracks the torch state for the toggle; closeCamera sets it back to false.
     */
    private boolean lightOn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_scan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // 只识别图书条形码（EAN-13）
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.EAN_13);
        // With only EAN_13 allowed, other barcode types and QR codes are never reported.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initListener() {
        cancelScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开关闪光灯
                if (camera == null) {
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();
                // getSupportedFlashModes returns null on devices without a flash, so both cases
                // show the same toast.
                if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    ToastUtils.showShortToastSafe("该设备不支持闪光灯！");
                    return;
                }
                // The state flips only after the check passes, so an unsupported device never ends
                // up marked as lit.
                lightOn = !lightOn;
                parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                openLight.setText(lightOn ? "关灯" : "开灯");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on every resume because onPause released it.
        openCamera();
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the fragment pauses, so other apps can use it.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none; it throws RuntimeException if the camera is busy, and that case is
            // also treated as null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtils.showShortToastSafe("无法打开相机！");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // Releasing the camera turns the torch off, so the flag and button label are reset to
            // match.
            lightOn = false;
            openLight.setText("开灯");
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // This rotates only what is shown on screen; the bytes passed to onPreviewFrame keep the
        // sensor's orientation, which is why handleFrame also tries a rotated copy.
        camera.setDisplayOrientation(90);
        camera.startPreview();
        // A one-shot callback delivers a single frame, so at most one frame is decoded at a time;
        // onPreviewFrame re-arms it.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not stopped here; onPause does that.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read for each frame and gives the width and height of the bytes in
        // data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // 没有识别出条形码时继续取下一帧
        if (!handleFrame(data, size.width, size.height)) {
            // Re-armed only when nothing was read; after a successful read the host is finishing
            // and no more frames are requested.
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Decodes one preview frame as the camera delivers it: YUV (NV21), whose first width * height
     * bytes are the luminance. Returns true when an ISBN was read and the book screen was opened.
     */
    public boolean handleFrame(byte[] yuv, int width, int height) {
        Result result = decode(yuv, width, height);
        if (result == null) {
            // 竖屏拿手机时，相机帧里的条形码转了90度，转回来再识别一次
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height - 1 - y of an image that is
                    // height wide and width tall, a 90° clockwise turn. Example with width 4 and
                    // height 2: (0,0) at index 0 goes to 0*2+2-0-1 = 1, and (0,1) at index 4 goes
                    // to 0.
                    rotated[x * height + height - y - 1] = yuv[x + y * width];
                }
            }
            // Width and height are swapped to match the rotated buffer.
            result = decode(rotated, height, width);
        }
        if (result == null) {
            return false;
        }
        String isbn = result.getText();
        LogUtils.e("isbn:" + isbn);
        Intent intent = new Intent(getActivity(), ReleaseBookActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("isbn", isbn);
        startActivity(intent);
        // Finishing the host closes the scanner; its onPause then releases the camera.
        getActivity().finish();
        return true;
    }

    private Result decode(byte[] yuv, int width, int height) {
        // The whole frame is used, from offset 0,0 at full size, and it is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState reuses the hints set in initView. Any ReaderException, such as no
            // barcode found or a bad checksum, becomes null.
            return multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every attempt, whether it succeeds or fails, so no state
            // carries over to the next frame.
            multiFormatReader.reset();
        }
    }
}
