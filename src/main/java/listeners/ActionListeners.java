package listeners;

/** Listeners of the actions of list items. */
public final class ActionListeners {

    private ActionListeners() {
    }

    /** The item's action was chosen. */
    public interface Listener {
        void itemClick();
    }
}
