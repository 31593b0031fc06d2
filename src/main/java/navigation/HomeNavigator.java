package navigation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Function;

import events.Event;

/**
 * Where the main screen goes. Each move is published once; back returns to the place before
 * (the home when there is none). Called on the main thread.
 */
public class HomeNavigator {

    private static final String PIX_ALIAS = "pix";

    private final MutableLiveData<Event<Destination>> destination = new MutableLiveData<>();
    private final Deque<Destination> history = new ArrayDeque<>();
    private final Function<String, MenuGroup> menuGroups;

    public HomeNavigator(Function<String, MenuGroup> menuGroups) {
        this.menuGroups = menuGroups;
    }

    public LiveData<Event<Destination>> getDestination() {
        return destination;
    }

    public void navigateTo(Destination next) {
        if (next == null) {
            return;
        }
        Event<Destination> current = destination.getValue();
        if (next.getType() == Destination.Type.HOME) {
            history.clear();
        } else if (current != null && current.peekContent().getType() != Destination.Type.EXIT) {
            history.push(current.peekContent());
        }
        destination.setValue(new Event<>(next));
    }

    public void restore(Destination saved) {
        destination.setValue(new Event<>(saved));
    }

    public void goHome() {
        navigateTo(new Destination(Destination.Type.HOME, null, ""));
    }

    public void goFirstAccess() {
        navigateTo(new Destination(Destination.Type.FIRST_ACCESS, null, ""));
    }

    public void goAfterFirstAccess() {
        navigateTo(new Destination(Destination.Type.AFTER_FIRST_ACCESS, null, ""));
    }

    public void goEditNickname(String title) {
        navigateTo(new Destination(Destination.Type.EDIT_APELIDO, null, title));
    }

    public void goNotices(String title) {
        navigateTo(new Destination(Destination.Type.NOTIFICATION_CENTER, null, title));
    }

    public void goMenu() {
        navigateTo(new Destination(Destination.Type.MENU, null, "Menu"));
    }

    /** The group of the menu with this alias; false when the menu has none. */
    public boolean goMenuItem(String alias) {
        MenuGroup group = menuGroups.apply(alias);
        if (group == null) {
            return false;
        }
        Destination.Type type = PIX_ALIAS.equals(alias) ? Destination.Type.PIX_MENU : Destination.Type.SELECTED_MENU;
        navigateTo(new Destination(type, alias, group.getTitulo()));
        return true;
    }

    public void goExtrato(String url) {
        navigateTo(new Destination(Destination.Type.EXTRATO_WEB_PAGE, url, "Extrato"));
    }

    public void goWebPage(String url, String title) {
        navigateTo(new Destination(Destination.Type.WEB_PAGE, url, title));
    }

    public void exit() {
        navigateTo(new Destination(Destination.Type.EXIT, null, ""));
    }

    public void back() {
        if (history.isEmpty()) {
            goHome();
        } else {
            destination.setValue(new Event<>(history.pop()));
        }
    }
}
