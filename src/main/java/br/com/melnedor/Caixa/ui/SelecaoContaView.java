/*
 * Account picker shown in a dialog. abrirDialogo builds the view and binds the response, the
 * account list and the callback. It then wraps the view in a cancelable AlertDialog whose dismiss
 * is wired to the view's close hook. The ListView reads the bound contas through an inner adapter.
 * A tap on an account, on the add-account button or on a PF/PJ segment button reports to
 * OnContaSelecionadaListener and then closes the dialog. Both the adapter and the item click read
 * the shared contas field, so bind must run before the list is shown.
 */
package br.com.melnedor.Caixa.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.User;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ContasResponse;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_selecao_conta)
public class SelecaoContaView extends LinearLayout {

    private OnCloseListener onCloseListener;
    private OnContaSelecionadaListener onContaSelecionadaListener;

    private ContasResponse contasResponse;

    @ViewById
    ListView listView;

    @ViewById
    View botaoContasPf;

    @ViewById
    View botaoContasPj;

    private ContasAdapter adapter = new ContasAdapter();
    private List<Conta> contas;

    public SelecaoContaView(Context context) {
        super(context);
    }

    public SelecaoContaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelecaoContaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes contas directly because the adapter shows that same list in
                // the same order.
                Conta conta = contas.get(position);
                if (onContaSelecionadaListener != null) {
                    onContaSelecionadaListener.onSelecionada(conta);
                }
                // The callback runs before closing, so the listener sees the choice before the
                // dialog is dismissed.
                fechar();
            }
        });
    }

    public void bind(ContasResponse contasResponse, List<Conta> contas, OnContaSelecionadaListener onContaSelecionadaListener) {
        this.contasResponse = contasResponse;
        this.contas = contas;
        this.onContaSelecionadaListener = onContaSelecionadaListener;

        // Makes the list redraw from the newly bound contas.
        adapter.notifyDataSetChanged();

        // At most one button is made visible here, and PF wins when both flags are set. Neither
        // button is hidden in this method, so its initial visibility comes from the layout.
        if (contasResponse.exibirVisualizarContasPF()) {
            botaoContasPf.setVisibility(VISIBLE);
        } else if (contasResponse.exibirVisualizarCotnasPJ()) {
            botaoContasPj.setVisibility(VISIBLE);
        }
    }

    public static void abrirDialogo(Context context, ContasResponse contasResponse, List<Conta> contas, OnContaSelecionadaListener onContaSelecionadaListener) {
        SelecaoContaView view = SelecaoContaView_.build(context);
        view.bind(contasResponse, contas, onContaSelecionadaListener);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).create();
        // Set after bind and before show. A view obtained without this method has no close hook,
        // so fechar does nothing for it.
        view.onCloseListener = new OnCloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    @Click
    void botaoIncluirConta() {
        if (onContaSelecionadaListener != null) {
            onContaSelecionadaListener.onIncluirConta();
        }
        fechar();
    }

    private void fechar() {
        // Null-checked because only abrirDialogo sets the close hook.
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    @Click
    void botaoContasPf() {
        trocarSegmento(User.PESSSOA_FISICA);
    }

    @Click
    void botaoContasPj() {
        trocarSegmento(User.PESSSOA_JURIDICA);
    }

    /**
     * Passes User.PESSSOA_FISICA or User.PESSSOA_JURIDICA to the listener, then closes the dialog.
     */
    private void trocarSegmento(int tipoSegmento) {
        if (onContaSelecionadaListener != null) {
            onContaSelecionadaListener.onTrocarSegmento(tipoSegmento);
        }

        fechar();
    }

    private class ContasAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so getView, which does no null check, is never asked
            // for a row before bind.
            if (contas == null) {
                return 0;
            }

            return contas.size();
        }

        @Override
        public Object getItem(int position) {
            if (contas == null) {
                return null;
            }

            return contas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            // Reuses the recycled row when the ListView offers one. Each row is inflated as a bare
            // TextView with no parent.
            if (convertView == null) {
                textView = (TextView) View.inflate(getContext(), R.layout.view_item_conta, null);
            } else {
                textView = (TextView) convertView;
            }

            Conta conta = contas.get(position);
            // For example, agencia 0001, tipo CC and numero 12345 render as "Ag 0001 / CC 12345".
            textView.setText(String.format("Ag %1$s / %2$s %3$s", conta.getAgencia(), conta.getTipo(), conta.getNumero()));
            return textView;
        }
    }

    public interface OnContaSelecionadaListener {
        void onSelecionada(Conta conta);
        void onIncluirConta();
        void onTrocarSegmento(int segmento);
    }

    private interface OnCloseListener {
        void onClose();
    }
}
