/*
 * A scanner screen for multiple QR codes. It shows a progress bar driven by the view model's
 * progress values and places its labels relative to the screen size. The first positive progress
 * value starts a single 45-second timer. If no result arrives before it fires, the activity
 * finishes with result code 18123. A received result or onDestroy cancels the timer.
 * showScanPrompt shows the progress widgets and showSearching swaps them for the result text.
 */
package br.gov.obletor.barcodescanner

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import u3.BarCodeScannerActivity
import u3.R
import v3.ScanType
import z3.ScanResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

internal class MultipleQrCodeBarCodeScanningActivity : BarCodeScannerActivity() {
    /**
     * Bound to the main looper, so the timeout runnable calls setResult and finish on the UI
     * thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Keeps repeated progress updates from posting more than one timeout.
     */
    private val timeoutPending by lazy { AtomicBoolean(false) }
    private var progressBar: ProgressBar? = null
    private var progressLabel: TextView? = null
    private var resultText: TextView? = null

    private fun cancelTimeout() {
        // Passing null clears every pending runnable on this private handler, and the timeout is
        // the only thing it ever posts.
        mainHandler.removeCallbacksAndMessages(null)
        timeoutPending.set(false)
    }

    private fun setViewMargins(view: View?, left:Int, top:Int, right:Int, bottom:Int) {
        view?.apply {
            // The cast needs the parent to provide MarginLayoutParams. A ClassCastException here
            // ends in layoutViews' catch.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(left,top,right,bottom)
            layoutParams = params
        }
    }

    private fun layoutViews() {
        try {
            val displayMetrics = DisplayMetrics()
            this@MultipleQrCodeBarCodeScanningActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val deviceWidth = displayMetrics.widthPixels
            val deviceHeigth = displayMetrics.heightPixels
            // Example on a 1080×2340 screen: 2340/2 − 1080×0.35 = 1170 − 378 = 792 px.
            val topMargin = (deviceHeigth/2 - deviceWidth*0.35).roundToInt()

            val leftRightMarginProgressLabel = (deviceWidth * 0.10).roundToInt()
            val topMarginProgressLabel = 0
            // For 1080×2340: 792 − round(194.4) = 598 px below the label, with 108 px side
            // margins.
            val bottomMarginProgressLabel = topMargin - (deviceWidth * 0.18).roundToInt()
            setViewMargins(progressLabel,leftRightMarginProgressLabel,topMarginProgressLabel,leftRightMarginProgressLabel,bottomMarginProgressLabel)

            val leftRigthMarginProgressBar = (deviceWidth * 0.15).roundToInt()
            val topMarginProgressBar = 0
            // For 1080×2340: 792 − round(248.4) = 544 px, with 162 px side margins. The result
            // text below gets the same bottom value.
            val bottomMarginProgressBar = topMargin - (deviceWidth * 0.23).roundToInt()
            setViewMargins(progressBar,leftRigthMarginProgressBar,topMarginProgressBar,leftRigthMarginProgressBar,bottomMarginProgressBar)

            val leftRigthMarginResultText = (deviceWidth * 0.10).roundToInt()
            val topMarginResultText = 0
            val bottomMarginResultText = topMargin - (deviceWidth * 0.23).roundToInt()
            setViewMargins(resultText,leftRigthMarginResultText,topMarginResultText,leftRigthMarginResultText,bottomMarginResultText)

            val leftRigthMarginSerials = (deviceWidth * 0.10).roundToInt()
            // The prompt takes this value as a top margin, so it sits above the centre, mirroring
            // the bottom-anchored views.
            val topMarginSerials = topMargin - (deviceWidth * 0.23).roundToInt()
            val bottomMarginSerials = 0
            setViewMargins(getPromptView(),leftRigthMarginSerials,topMarginSerials,leftRigthMarginSerials,bottomMarginSerials)
        } catch (e: Exception) {
        }
    }

    private fun scheduleTimeout() {
        // At most one timeout is pending at any time.
        if (timeoutPending.get())return
        mainHandler.postDelayed(
            {
                // Sends result code 18123 with an empty Intent, then closes the screen.
                setResult(18123, Intent())
                finish()
            },
            45000L
        )
        timeoutPending.set(true)
    }

    override fun initViews() {
        progressBar = findViewById(R.id.progressBar)
        progressLabel = findViewById(R.id.tvLabelProgressBar)
        resultText = findViewById(R.id.tvResult)
        // Must run after the lookups, or the null views would be skipped by the `view?.apply` in
        // setViewMargins.
        layoutViews()
    }

    override fun onResultReceived(result: ScanResult?) {
        // Cancelled first, so the timeout cannot finish the activity with code 18123 after a
        // result has been handled.
        cancelTimeout()
        super.onResultReceived(result)
    }

    override fun showScanPrompt() {
        getPromptView()?.text = getString(R.string.prompt_wait_qrcode)
        progressBar?.visibility = View.VISIBLE
        progressLabel?.visibility = View.VISIBLE
        resultText?.visibility = View.GONE
    }

    override fun showSearching() {
        getPromptView()?.text = getString(R.string.prompt_wait_qrcode)
        progressBar?.visibility = View.GONE
        progressLabel?.visibility = View.GONE
        resultText?.visibility = View.VISIBLE
    }

    override fun setLayout() {
        setContentView(R.layout.activity_live_multiple_qrcode)
    }

    override fun observeProgress() {
        getViewModel()?.getProgress()?.observe(this@MultipleQrCodeBarCodeScanningActivity) { progress ->
            progress?.also {
                progressBar?.progress = it
                // A progress of 0 never starts the timer. The first positive value starts it, and
                // later values do nothing while it is pending.
                if(it>0) {
                    scheduleTimeout()
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        setScanType(ScanType.MULTIPLE_QR_CODES)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        // Drops the pending runnable so finish is not called after destruction.
        cancelTimeout()
        super.onDestroy()
    }

    private val tag = "MultipleQrCodeBarCodeSc"
}
