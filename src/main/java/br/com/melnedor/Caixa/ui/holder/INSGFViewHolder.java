/*
 * Common base for the list holders: subclasses find their views in the constructor and fill them
 * in bind, and this class holds an optional click callback for them.
 */
package br.com.melnedor.Caixa.ui.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.melnedor.Caixa.model.bean.IBean;

public abstract class INSGFViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setOnItemClickListener is called; a subclass that invokes it must set it first.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick();
    }

    public INSGFViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    /**
     * Called for each item shown; implementations cast bean to their own concrete bean type.
     */
    public abstract void bind(final IBean bean);
}
