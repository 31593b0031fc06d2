/*
 * Stand-in for the heartbeat protector's dispatcher. The protector hides the SDK's own
 * calls behind numeric ids; this stand-in resolves none of them: every dispatched call throws
 * UnsupportedOperationException naming its id, and the job behind it stops there (README).
 */
package br.com.galritec.heartbeat;

public final class Application$ScanAppsInitializer {

    private Application$ScanAppsInitializer() {
    }

    public static Object create(int id, Object[] args) {
        throw hidden(id);
    }

    public static Object invoke(Object target, int id, Object[] args) {
        throw hidden(id);
    }

    public static Object invokeStatic(int id, Object[] args) {
        throw hidden(id);
    }

    public static void setField(Object target, int id, Object value) {
        throw hidden(id);
    }

    public static Object getField(Object target, int id) {
        throw hidden(id);
    }

    private static UnsupportedOperationException hidden(int id) {
        return new UnsupportedOperationException("heartbeat protector call " + id + " is hidden");
    }
}
