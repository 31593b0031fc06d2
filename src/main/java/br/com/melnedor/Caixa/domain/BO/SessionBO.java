package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;
import android.net.Uri;

import events.Event;
import navigation.Destination;
import push.PushValidator;
import redirect.RedirectType;
import shortcuts.ShortcutType;

/**
 * The session's pending shortcut (a deep link, a scanned code, a push, a payment from the
 * clipboard) and the wallet's app-to-app answer. One per process.
 */
public class SessionBO implements WalletSession {

    private static SessionBO instance;

    private final Context context;
    private ShortcutType pendingType;
    private String pendingValue;
    private String pendingHash;
    private String tokenResponse;

    private SessionBO(Context context) {
        this.context = context;
    }

    public static synchronized WalletSession getInstance_(Context context) {
        if (instance == null) {
            instance = new SessionBO(context.getApplicationContext());
        }
        return instance;
    }

    public static WalletSession create(Context context) {
        return getInstance_(context);
    }

    /** A pushed link counts only for the user it was sent to; one for someone else is dropped. */
    @Override
    public boolean hasPendingShortcut(String userId) {
        if (pendingType != null && !PushValidator.INSTANCE.isValid(pendingHash, userId)) {
            pendingType = null;
        }
        return pendingType != null;
    }

    /** The page of the pending shortcut, handed out once. */
    @Override
    public Event<Destination> getPendingDestination() {
        if (pendingType == null) {
            return new Event<>(null);
        }
        String value = pendingValue == null ? "" : pendingValue;
        String url;
        if (pendingType == ShortcutType.DEEPLINK) {
            url = value.startsWith("http") ? value : serverRoot() + value;
        } else {
            url = serverRoot() + pendingType.getPath() + Uri.encode(value);
        }
        pendingType = null;
        return new Event<>(new Destination(Destination.Type.WEB_PAGE, url, ""));
    }

    private String serverRoot() {
        return UrlConfigBO_.getInstance_(context, null).getBaseUrl();
    }

    @Override
    public void setPendingShortcut(ShortcutType type, String value) {
        setPendingDeeplink(type, value, null);
    }

    @Override
    public void setPendingDeeplink(ShortcutType type, String value, String hash) {
        pendingType = type;
        pendingValue = value;
        pendingHash = hash;
    }

    @Override
    public void clear() {
        pendingType = null;
        tokenResponse = null;
    }

    @Override
    public void setTokenResponse(String tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    @Override
    public String getLastWalletAppToAppToken() {
        return tokenResponse;
    }

    /** The page the login sends the user to first (a device waiting for approval). */
    @Override
    public void redirect(RedirectType type, String path) {
        setPendingShortcut(ShortcutType.DEEPLINK, path);
    }
}
