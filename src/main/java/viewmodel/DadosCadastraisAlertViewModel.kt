package viewmodel

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import analytics.AnalyticsLogger

/**
 * The registration-data alert asks once: after an answer the screen closes, even if Android
 * brings it back. The answers (and leaving it unanswered) go to the analytics log.
 */
class DadosCadastraisAlertViewModel(private val state: SavedStateHandle) : ViewModel() {

    private var answered: Boolean
        get() = state.get<Boolean>(KEY_ANSWERED) == true
        set(value) {
            state[KEY_ANSWERED] = value
        }

    fun onConfirm() = answer("atualizar")

    fun onCancel() = answer("depois")

    fun shouldFinish(): Boolean = answered

    fun onActivityStopped() {
        if (!answered) log("sem-resposta")
    }

    private fun answer(action: String) {
        answered = true
        log(action)
    }

    private fun log(action: String) = AnalyticsLogger.logEvent("alerta-dados-cadastrais", mapOf("acao" to action))

    companion object {
        private const val KEY_ANSWERED = "answered"

        fun createFactory(context: Context, owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
            object : AbstractSavedStateViewModelFactory(owner, null) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    DadosCadastraisAlertViewModel(handle) as T
            }
    }
}
