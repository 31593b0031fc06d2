/*
 * Parceler bean holding one int id, nested in BannerIntercept's comunidade field.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import org.parceler.Parcel;

@Parcel
public class BannerComunidade {


    int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
