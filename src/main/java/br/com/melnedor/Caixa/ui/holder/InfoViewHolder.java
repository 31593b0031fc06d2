/*
 * Shows the text of an Info item in a single title label.
 */
package br.com.melnedor.Caixa.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.model.bean.nsgd.Info;

public class InfoViewHolder extends INSGFViewHolder {

    private TextView labelTitle;

    public InfoViewHolder(@NonNull View itemView) {
        super(itemView);
        labelTitle = itemView.findViewById(R.id.label_ttitle);
    }

    @Override
    public void bind(IBean bean) {
        // The cast assumes the adapter passes an Info; any other IBean throws ClassCastException.
        Info info = (Info) bean;
        labelTitle.setText(info.getInformation());
    }
}
