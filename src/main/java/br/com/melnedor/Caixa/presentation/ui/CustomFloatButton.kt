/*
 * A FrameLayout holding a wide message button and a floating button, which can shrink the message
 * button to the floating button's width and then swap one for the other. setupViews inflates the
 * layout during construction and records each button's width, either right away or on its first
 * layout pass. animateToFab animates between those two stored widths. Until both layouts have
 * happened, the stored values are still 0. showMessageButton brings the wide button back, and
 * setButtonOnClickListner gives both buttons the same listener.
 */
package br.com.melnedor.Caixa.presentation.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import e2.FloatButtonBinding

class CustomFloatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Set only in setupViews, which runs from init, so every later `!!` dereference relies on
     * construction having finished.
     */
    private var binding: FloatButtonBinding? = null

    /**
     * Milliseconds, converted to Long for the animator.
     */
    private var animationDuration = 250

    /**
     * Both widths start at 0 and only ever grow. They serve as the start and end values of the
     * width animation.
     */
    private var messageButtonWidth: Int = 0
    private var fabWidth: Int = 0

    init {
        setupViews()
    }

    private fun setupViews() {
        binding = FloatButtonBinding.inflate(LayoutInflater.from(this.context), this, true)


        binding!!.btnMensagemCaixa.visibility = View.VISIBLE
        binding!!.fabMensagemCaixa.hide()

        binding!!.apply {
            // A view that is already laid out with no pending layout request has a valid
            // measuredWidth now. Otherwise the width has to be read after the next layout pass.
            if (ViewCompat.isLaidOut(btnMensagemCaixa) && !btnMensagemCaixa.isLayoutRequested) {
                if (btnMensagemCaixa.measuredWidth > messageButtonWidth) {
                    messageButtonWidth = btnMensagemCaixa.measuredWidth
                }
            } else {
                btnMensagemCaixa.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself, so only the first layout is captured and
                        // later size changes are ignored.
                        view.removeOnLayoutChangeListener(this)
                        // Only a larger width replaces the stored one, so the field keeps the
                        // maximum seen.
                        if (view.measuredWidth > messageButtonWidth) {
                            messageButtonWidth = view.measuredWidth
                        }
                    }
                })
            }

            if (ViewCompat.isLaidOut(fabMensagemCaixa) && !fabMensagemCaixa.isLayoutRequested) {
                if (fabMensagemCaixa.measuredWidth > fabWidth) {
                    fabWidth = fabMensagemCaixa.measuredWidth
                }
            } else {
                fabMensagemCaixa.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        if (view.measuredWidth > fabWidth) {
                            fabWidth = view.measuredWidth
                        }
                    }
                })
            }

        }


    }

    /**
     * Does not touch layoutParams.width; animateToFab has already set it back to
     * messageButtonWidth on its last frame.
     */
    fun showMessageButton() {
        binding!!.btnMensagemCaixa.visibility = View.VISIBLE
        binding!!.fabMensagemCaixa.visibility = View.INVISIBLE
    }

    fun animateToFab() {
        binding!!.btnMensagemCaixa.visibility = View.VISIBLE
        // Example: a 400 px message button and a 160 px floating button give ints falling from 400
        // to 160 over 250 ms.
        val animation = ValueAnimator.ofInt(messageButtonWidth, fabWidth).setDuration(
            animationDuration.toLong()
        )
        animation.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // Changing layoutParams alone does not resize the view; requestLayout makes the new
            // width take effect.
            binding!!.btnMensagemCaixa.layoutParams.width = value
            binding!!.btnMensagemCaixa.requestLayout()
            // The last frame delivers exactly fabWidth. The wide button is hidden and its full
            // width is restored for the next showMessageButton, and only then does the floating
            // button appear.
            if (value == fabWidth) {
                binding!!.btnMensagemCaixa.visibility = View.INVISIBLE
                binding!!.btnMensagemCaixa.layoutParams.width =
                    messageButtonWidth
                binding!!.fabMensagemCaixa.visibility = View.VISIBLE
            }
        }
        val animatorSet = AnimatorSet()
        // Linear timing makes the width shrink at a constant rate.
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animation)
        animatorSet.start()
    }

    companion object {
        private const val TAG = "CustomFloatButton"
    }

    /**
     * One listener on both buttons keeps taps working whichever of them is visible.
     */
    fun setButtonOnClickListner(listener: OnClickListener?) {
        binding!!.btnMensagemCaixa.setOnClickListener(listener)
        binding!!.fabMensagemCaixa.setOnClickListener(listener)
    }


}
