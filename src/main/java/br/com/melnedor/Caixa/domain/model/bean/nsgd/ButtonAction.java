/*
 * Pairs a button label string with an ActionListeners.Listener, stored and returned through plain
 * setters and getters. Both fields stay null until they are set.
 */
package br.com.melnedor.Caixa.domain.model.bean.nsgd;

import br.com.melnedor.Caixa.domain.model.bean.IBean;

import listeners.ActionListeners;

public class ButtonAction implements IBean {
    private String button;
    private ActionListeners.Listener listener;

    public String getButton() {
        return button;
    }

    public ActionListeners.Listener getListener() {
        return listener;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setListener(ActionListeners.Listener listener) {
        this.listener = listener;
    }
}
