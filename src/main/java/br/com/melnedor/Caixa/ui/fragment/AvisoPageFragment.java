/*
 * Shows one notice's short description as HTML with tappable links, and draws it when the second
 * of view injection and bind takes place.
 */
package br.com.melnedor.Caixa.ui.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_aviso_page)
public class AvisoPageFragment extends Fragment {

    private Aviso aviso;

    @ViewById
    TextView textAviso;

    @AfterViews
    void init() {
        // init can run before bind, and the notice is then drawn when bind arrives.
        if ( aviso == null ) {
            return;
        }

        exibirAviso();
    }

    private void exibirAviso() {


        String descricao = this.aviso.getDescricaoResumida();
        Spanned fromHtml;
        // The overload that takes a flag exists from API 24, and older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtml = Html.fromHtml(descricao, Html.FROM_HTML_MODE_LEGACY);
        } else {
            fromHtml = Html.fromHtml(descricao);
        }


        textAviso.setText(fromHtml);
        // Without a movement method, links in the text appear but do nothing when tapped.
        textAviso.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bind(Aviso aviso) {
        this.aviso = aviso;

        // Before the views are injected, the notice is only stored, and init draws it later.
        if ( textAviso == null ) {
            return;
        }

        exibirAviso();
    }

}
