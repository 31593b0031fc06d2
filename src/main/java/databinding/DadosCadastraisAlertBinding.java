package databinding;

import android.view.LayoutInflater;
import android.view.View;
import br.com.melnedor.Caixa.R;

/** The views of layout dados_cadastrais_alert. */
public final class DadosCadastraisAlertBinding {

    private final View root;
    public final View buttonConfirm;
    public final View buttonCancel;

    private DadosCadastraisAlertBinding(View root) {
        this.root = root;
        buttonConfirm = root.findViewById(R.id.buttonConfirm);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }

    public static DadosCadastraisAlertBinding inflate(LayoutInflater inflater) {
        return new DadosCadastraisAlertBinding(inflater.inflate(R.layout.dados_cadastrais_alert, null, false));
    }

    public View getRoot() {
        return root;
    }
}
