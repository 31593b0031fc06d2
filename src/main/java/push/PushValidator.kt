package push

/** A push that names a user (its identificador) opens its link only in that user's session. */
object PushValidator {

    fun isValid(hash: String?, userId: String?): Boolean = hash.isNullOrEmpty() || hash == userId
}
