/*
 * Shows a confirm/cancel alert and reports the choice to its caller as the activity result:
 * RESULT_OK on confirm, RESULT_CANCELED otherwise. Every user exit other than confirm (the cancel
 * button, back and the up arrow) goes through cancelAndFinish, so the view model hears onCancel
 * before the screen closes. The view model is also asked on each start whether to close early, and
 * is told when the activity stops.
 */
package br.com.melnedor.Caixa.presentation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import databinding.DadosCadastraisAlertBinding
import viewmodel.DadosCadastraisAlertViewModel

class DadosCadastraisAlertActivity : BaseActivity() {

    private lateinit var binding: DadosCadastraisAlertBinding

    private val viewModel: DadosCadastraisAlertViewModel by viewModels {
        DadosCadastraisAlertViewModel.createFactory(applicationContext, this)
    }

    /**
     * onCancel runs before the result is set and the activity finishes, so the view model reacts
     * while the screen still exists.
     */
    private fun cancelAndFinish() {
        viewModel.onCancel()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun bindClickListeners() {
        binding.buttonConfirm.setOnClickListener { onConfirmClick(it) }
        binding.buttonCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        viewModel.onConfirm()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onCancelClick(view: View) {
        cancelAndFinish()
    }

    /**
     * Routed through back so the up arrow cancels exactly as back does.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        cancelAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DadosCadastraisAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, not only on creation, so returning to this screen can close it
        // without setting a result, leaving the default RESULT_CANCELED.
        if (viewModel.shouldFinish()) finish()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onActivityStopped()
    }
}
