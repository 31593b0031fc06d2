/*
 * Holds an information text and the labels for its "more" and "less" buttons, all replaceable
 * through setters. It implements both the imported IBean and the one in the model.bean package.
 * The second is written with its full name because the two share a simple name.
 */
package br.com.melnedor.Caixa.domain.model.bean.nsgd;

import br.com.melnedor.Caixa.domain.model.bean.IBean;

public class MoreInfo implements IBean, br.com.melnedor.Caixa.model.bean.IBean {

    private String information;
    private String buttonMore;
    private String buttonLess;

    public MoreInfo(String information, String buttonMore, String buttonLess) {
        this.information = information;
        this.buttonMore = buttonMore;
        this.buttonLess = buttonLess;
    }

    public String getButtonLess() {
        return buttonLess;
    }

    public String getButtonMore() {
        return buttonMore;
    }

    public String getInformation() {
        return information;
    }

    public void setButtonLess(String buttonLess) {
        this.buttonLess = buttonLess;
    }

    public void setButtonMore(String buttonMore) {
        this.buttonMore = buttonMore;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
