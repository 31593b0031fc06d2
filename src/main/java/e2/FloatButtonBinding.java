package e2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import br.com.melnedor.Caixa.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The views of layout float_button. */
public final class FloatButtonBinding {

    private final View root;
    public final View btnMensagemCaixa;
    public final FloatingActionButton fabMensagemCaixa;

    private FloatButtonBinding(View root) {
        this.root = root;
        btnMensagemCaixa = root.findViewById(R.id.btnMensagemCaixa);
        fabMensagemCaixa = root.findViewById(R.id.fabMensagemCaixa);
    }

    public static FloatButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.float_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FloatButtonBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
