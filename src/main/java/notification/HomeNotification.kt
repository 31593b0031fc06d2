package notification

/**
 * The notice the login answer brings for the home (JSON: title, message, label_positive_action,
 * label_negative_action, path). It is kept until the home takes it.
 */
class HomeNotification {

    companion object {

        private var stored: String? = null

        fun store(json: String) {
            stored = json
        }

        fun take(): String? = stored.also { stored = null }
    }
}
