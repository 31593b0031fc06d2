/*
 * Stand-in for the heartbeat SDK's view of a posted notification: the SMS sender (title), its
 * text and the posting app. Equal values are the same notification (ValidateSmsUseCase's cache).
 */
package br.com.galritec.heartbeat.data;

import java.util.Objects;

public class Notification {

    private final String title;
    private final String text;
    private final String packageName;

    public Notification(String title, String text, String packageName) {
        this.title = title;
        this.text = text;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Notification)) return false;
        Notification other = (Notification) o;
        return Objects.equals(title, other.title) && Objects.equals(text, other.text) && Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, text, packageName);
    }
}
