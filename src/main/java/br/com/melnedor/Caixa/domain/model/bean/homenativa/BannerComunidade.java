/*
 * Parceler-backed bean holding one int id; the field is package-private so the wrapper can read
 * and write it directly.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import org.parceler.Parcel;

@Parcel()
public class BannerComunidade {

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
