package br.com.melnedor.Caixa.model.bean.nsgd;

import br.com.melnedor.Caixa.model.bean.IBean;

/**
 * The title row of the NSGD alert.
 */
public class Info implements IBean {

    private String information;

    public Info(String information) {
        this.information = information;
    }

    public String getInformation() {
        return information;
    }
}
