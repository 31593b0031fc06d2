package br.com.melnedor.Caixa.scanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;

import com.google.zxing.Result;

/**
 * Answers the app's own com.google.zxing.client.android.SCAN intents: shows the camera preview and
 * the PROMPT_MESSAGE, decodes the preview frames for the SCAN_FORMATS asked, and returns the code
 * in SCAN_RESULT and its format in SCAN_RESULT_FORMAT. Back cancels.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = ScanActivity.class.getSimpleName();

    private Camera camera;
    private Camera.Size previewSize;
    private FrameDecoder decoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ((TextView) findViewById(R.id.prompt)).setText(getIntent().getStringExtra("PROMPT_MESSAGE"));
        decoder = new FrameDecoder(getIntent().getStringExtra("SCAN_FORMATS"));
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewSize = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            Log.e(TAG, "Camera indisponivel", e);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Result result = decoder.decode(data, previewSize.width, previewSize.height);
        if (result != null && !isFinishing()) {
            setResult(RESULT_OK, new Intent(getIntent().getAction())
                    .putExtra("SCAN_RESULT", result.getText())
                    .putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().name()));
            finish();
        }
    }
}
