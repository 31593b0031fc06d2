/*
 * A scanner screen set up for single QR codes on top of BarCodeScannerActivity. It chooses the
 * scan type before the base onCreate runs and supplies the layout and prompt texts. It also shows
 * a manual-input button only when requested. observeProgress is empty, so this screen shows no
 * progress.
 */
package br.gov.obletor.barcodescanner

import android.os.Bundle
import android.view.View
import android.widget.Button
import u3.BarCodeScannerActivity
import u3.R
import v3.ScanType

internal class QrCodeBarCodeScanningActivity : BarCodeScannerActivity() {
    private var manualInputButton: Button? = null

    override fun initViews() {
        // A null intent or a missing "EXTRA_MANUAL" extra both yield false, which leaves the
        // button GONE.
        val showManualInput = intent?.getBooleanExtra("EXTRA_MANUAL", false) ?: false
        manualInputButton = findViewById<Button>(R.id.manual_input_button)?.also {
            it.visibility = if(showManualInput)View.VISIBLE else View.GONE
            it.setOnClickListener { openManualInput() }
            it.text = it.context.getString(R.string.label_button_manual_qrcode)
        }
    }

    override fun showScanPrompt() {
        getPromptView()?.setText(R.string.prompt_point_at_a_qrcode)
    }

    override fun showSearching() {
        getPromptView()?.setText(R.string.prompt_searching)
    }

    override fun setLayout() {
        // Shares activity_live_barcode with the ITF screen; only the texts and the scan type
        // differ.
        setContentView(R.layout.activity_live_barcode)
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so the type is already stored when the base creation code
        // runs.
        setScanType(ScanType.QR_CODE)
        super.onCreate(bundle)
    }

    override fun observeProgress() {
    }

    private val tag = "QrCodeBarCodeScanningAc"
}
