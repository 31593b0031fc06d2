package navigation;

import android.os.Parcel;
import android.os.Parcelable;

/** A place of the main screen: its kind, the page (or menu alias) it shows and its title. */
public class Destination implements Parcelable {

    public enum Type {
        HOME,
        FIRST_ACCESS,
        AFTER_FIRST_ACCESS,
        EDIT_APELIDO,
        MENU,
        SELECTED_MENU,
        PIX_MENU,
        WEB_PAGE,
        EXTRATO_WEB_PAGE,
        NOTIFICATION_CENTER,
        EXIT
    }

    private final Type type;
    private final String url;
    private final String title;

    public Destination(Type type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }

    protected Destination(Parcel in) {
        this(Type.valueOf(in.readString()), in.readString(), in.readString());
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
}
