package br.com.melnedor.Caixa;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The camera device for tests and runs, on Robolectric's camera: once the preview
 * starts, it gives one 1280x720 NV21 frame that shows the image file the run names (its grey
 * levels, centred on white). Its Surface part creates a SurfaceView's surface when the
 * view is attached, as the window system would.
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {

    /** The picture the camera sees (a run names it with -Dcamera.image); none, no frames. */
    public static File image = System.getProperty("camera.image") == null ? null : new File(System.getProperty("camera.image"));

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (image == null) return;
        Camera.Parameters parameters = getParameters();
        parameters.setPreviewSize(1280, 720);
        setParameters(parameters);
        Camera.Size size = parameters.getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        try {
            BufferedImage picture = ImageIO.read(image);
            BufferedImage grey = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = grey.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, size.width, size.height);
            g.drawImage(picture, (size.width - picture.getWidth()) / 2, (size.height - picture.getHeight()) / 2, null);
            byte[] luminance = ((DataBufferByte) grey.getRaster().getDataBuffer()).getData();
            System.arraycopy(luminance, 0, frame, 0, luminance.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPreviewing()) invokePreviewCallback(frame);
        });
    }

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @Implementation
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(getFakeSurfaceHolder());
        }
    }
}
