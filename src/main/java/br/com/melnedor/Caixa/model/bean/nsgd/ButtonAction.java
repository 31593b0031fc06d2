package br.com.melnedor.Caixa.model.bean.nsgd;

import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.ui.holder.INSGFViewHolder;

/**
 * The button row of the NSGD alert: its label and what a click does.
 */
public class ButtonAction implements IBean {
    private String button;
    private INSGFViewHolder.OnItemClickListener listener;

    public String getButton() {
        return button;
    }

    public INSGFViewHolder.OnItemClickListener getListener() {
        return listener;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setListener(INSGFViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
