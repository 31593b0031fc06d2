package u3

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import br.com.melnedor.Caixa.scanner.FrameDecoder
import v3.ScanType
import z3.ScanResult

/**
 * The barcode scanner library's screen: the camera preview, its frames decoded by zxing for the
 * scan type, and the code read returned to the caller in EXTRA_SCANNED_VALUE and EXTRA_SCANNED_TYPE
 * (back cancels). By itself it reads ScanType.AUTOMATIC (boleto barcodes and QR codes); its
 * subclasses read one type. EXTRA_SHOW_ALERT shows the scanner's alert over the preview.
 */
open class BarCodeScannerActivity : ComponentActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var scanType = ScanType.AUTOMATIC
    private lateinit var decoder: FrameDecoder
    private var surface: SurfaceHolder? = null
    private var camera: Camera? = null
    private lateinit var previewSize: Camera.Size

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        decoder = FrameDecoder(when (scanType) {
            ScanType.ITF -> "ITF"
            ScanType.AUTOMATIC -> "ITF,QR_CODE"
            else -> "QR_CODE"
        })
        setLayout()
        initViews()
        observeProgress()
        showSearching()
        findViewById<SurfaceView>(R.id.preview)!!.holder.addCallback(this)
        if (!hasCamera()) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        if (intent.getBooleanExtra(EXTRA_SHOW_ALERT, false)) {
            AlertDialog.Builder(this).setMessage(R.string.alert_scanner).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    private fun hasCamera() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera() else finish()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surface = holder
        startCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surface = null
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun startCamera() {
        val holder = surface ?: return
        if (camera != null || !hasCamera()) return
        try {
            camera = Camera.open().apply {
                setPreviewDisplay(holder)
                setPreviewCallback(this@BarCodeScannerActivity)
                startPreview()
                previewSize = parameters.previewSize
            }
            showScanPrompt()
        } catch (e: Exception) {
            Log.e(TAG, "Camera indisponivel", e)
            finish()
        }
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = previewSize
        val result = if (scanType == ScanType.MULTIPLE_QR_CODES) {
            getViewModel()?.add(decoder.decodeMultiple(data, size.width, size.height))
        } else {
            decoder.decode(data, size.width, size.height)?.let { ScanResult(it.text, it.barcodeFormat.name) }
        }
        if (result != null) onResultReceived(result)
    }

    protected open fun onResultReceived(result: ScanResult?) {
        if (result == null || isFinishing) return
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SCANNED_VALUE, result.value).putExtra(EXTRA_SCANNED_TYPE, result.type))
        finish()
    }

    /** The code typed by hand, for when the camera can't read it. */
    protected fun openManualInput() {
        val input = EditText(this)
        AlertDialog.Builder(this).setTitle(R.string.title_manual_input).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onResultReceived(input.text.toString().takeIf { it.isNotBlank() }?.let { ScanResult(it, scanType.name) })
            }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    protected open fun initViews() {
    }

    protected open fun showScanPrompt() {
        getPromptView()?.setText(R.string.prompt_point_at_a_code)
    }

    protected open fun showSearching() {
        getPromptView()?.setText(R.string.prompt_searching)
    }

    protected open fun setLayout() {
        setContentView(R.layout.activity_live_barcode)
    }

    protected open fun observeProgress() {
    }

    protected fun setScanType(type: ScanType) {
        scanType = type
    }

    protected fun getPromptView(): TextView? = findViewById(R.id.prompt)

    protected fun getViewModel(): BarCodeScannerViewModel? = ViewModelProvider(this)[BarCodeScannerViewModel::class.java]

    companion object {
        const val EXTRA_SCANNED_VALUE = "EXTRA_SCANNED_VALUE"
        const val EXTRA_SCANNED_TYPE = "EXTRA_SCANNED_TYPE"
        const val EXTRA_SHOW_ALERT = "EXTRA_SHOW_ALERT"
        private const val REQUEST_CAMERA = 1
        private const val TAG = "BarCodeScannerActivity"
    }
}
