package loginerrors;

/** Kind of login failure: the errors that LoginBO reports carry it, MainActivity maps it to its result. */
public interface BiometryUnavailableError {
}
