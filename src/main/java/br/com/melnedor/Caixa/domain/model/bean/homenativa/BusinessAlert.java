/*
 * Carries an alert's header, title and message between Android components as a Parcelable. The
 * parcel constructor, readFromParcel and writeToParcel all use the order header, title, message,
 * and that shared order is what keeps a round trip intact.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessAlert implements Parcelable{

    private String title;
    private String header;
    private String message;

    /**
     * Arguments come in the order header, title, message, which differs from the order the fields
     * are declared in.
     */
    public BusinessAlert(String cabecalho, String titulo, String mensagem){

        this.title = titulo;
        this.header = cabecalho;
        this.message = mensagem;

    }
    protected BusinessAlert(Parcel in) {
        header = in.readString();
        title = in.readString();
        message = in.readString();
    }


    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overwrites this instance's fields in place, so the parcel must be positioned at a record
     * that writeToParcel produced.
     */
    public void readFromParcel(Parcel in) {
        header=in.readString();
        title=in.readString();
        message=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(title);
        dest.writeString(message);
    }

    public static final Creator<BusinessAlert> CREATOR = new Creator<BusinessAlert>() {
        @Override
        public BusinessAlert createFromParcel(Parcel in) {
            return new BusinessAlert(in);
        }

        @Override
        public BusinessAlert[] newArray(int size) {
            return new BusinessAlert[size];
        }
    };
}
