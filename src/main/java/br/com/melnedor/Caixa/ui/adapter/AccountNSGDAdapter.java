/*
 * Feeds a RecyclerView from one mixed list of beans, choosing a row layout and holder from each
 * item's runtime class. getItemViewType maps the class to a type code, onCreateViewHolder turns
 * that code into an inflated layout and its matching holder, and onBindViewHolder passes the item
 * to the holder's bind through the shared INSGFViewHolder interface. The list is kept by
 * reference, so a caller that changes it must notify the adapter.
 */
package br.com.melnedor.Caixa.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.nsgd.ButtonAction;
import br.com.melnedor.Caixa.model.bean.nsgd.Info;
import br.com.melnedor.Caixa.domain.model.bean.nsgd.MoreInfo;
import br.com.melnedor.Caixa.ui.holder.AccountsViewHolder;
import br.com.melnedor.Caixa.ui.holder.ButtonActionViewHolder;
import br.com.melnedor.Caixa.ui.holder.INSGFViewHolder;
import br.com.melnedor.Caixa.ui.holder.InfoMoreViewHolder;
import br.com.melnedor.Caixa.ui.holder.InfoViewHolder;

import java.util.List;

public class AccountNSGDAdapter extends RecyclerView.Adapter<INSGFViewHolder> {


    /**
     * These codes are only compared inside this class, and TYPE_INFO has the same value, 0, as the
     * base adapter's default type.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_ACCOUNT = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_CONTINUE = 3;

    private List<IBean> items;

    public AccountNSGDAdapter(List<IBean> items) {
        this.items = items;
    }

    @Override
    @NonNull
    public INSGFViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nsgd_info, parent, false);
            return new InfoViewHolder(view);
        } else if (viewType == TYPE_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nsgd_more, parent, false);
            return new InfoMoreViewHolder(view);
        } else if (viewType == TYPE_CONTINUE ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nsgd_button, parent, false);
            return new ButtonActionViewHolder(view);
        } else {
            // Reached for TYPE_ACCOUNT and also for any code not tested above.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nsgd_account, parent, false);
            return new AccountsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull INSGFViewHolder holder, int position) {
        // The holder was created for this position's type, so it receives the kind of bean it
        // expects.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The test holds when the item's class is the named class or a supertype of it, so an item
        // whose class is exactly Info yields TYPE_INFO.
        if (items.get(position).getClass().isAssignableFrom(Info.class)) {
            return TYPE_INFO;
        } else if (items.get(position).getClass().isAssignableFrom(Conta.class)) {
            return TYPE_ACCOUNT;
        } else if (items.get(position).getClass().isAssignableFrom(MoreInfo.class)) {
            return TYPE_MORE;
        } else if (items.get(position).getClass().isAssignableFrom(ButtonAction.class)) {
            return TYPE_CONTINUE;
        }
        // An unmatched item gets the base default of 0, which equals TYPE_INFO, so it is shown
        // with the info layout.
        return super.getItemViewType(position);
    }
}
