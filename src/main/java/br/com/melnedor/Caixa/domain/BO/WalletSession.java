package br.com.melnedor.Caixa.domain.BO;

import events.Event;
import navigation.Destination;
import redirect.RedirectType;
import shortcuts.ShortcutType;

/** What the session keeps between screens: the shortcut to open once the home is there, the wallet's answer. */
public interface WalletSession {

    boolean hasPendingShortcut(String userId);

    Event<Destination> getPendingDestination();

    void setPendingShortcut(ShortcutType type, String value);

    void setPendingDeeplink(ShortcutType type, String value, String hash);

    void clear();

    void setTokenResponse(String tokenResponse);

    String getLastWalletAppToAppToken();

    void redirect(RedirectType type, String path);
}
