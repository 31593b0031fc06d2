package logging

fun Throwable.logError() = ErrorLogger.log(this)
