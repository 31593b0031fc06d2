/*
 * Fills a fixed grid of nine menu cells from a list of categories, one page's worth. The list can
 * arrive before or after view injection, and renderItens runs on both paths but does nothing until
 * both the list and the views are present.
 */
package br.com.melnedor.Caixa.ui.fragment;

import android.support.v4.app.Fragment;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.ui.ItemMenuGridView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_grid_menu_page)
public class GridMenuPageFragment extends Fragment {
    /**
     * Callers must pass at most this many categories, since each one needs its own cell in the
     * array below.
     */
    public static final int ITENS_POR_PAGINA = 9;

    private List<ItemMenuCategoria> categorias;

    @ViewById
    ItemMenuGridView itemMenu1;

    @ViewById
    ItemMenuGridView itemMenu2;

    @ViewById
    ItemMenuGridView itemMenu3;

    @ViewById
    ItemMenuGridView itemMenu4;

    @ViewById
    ItemMenuGridView itemMenu5;

    @ViewById
    ItemMenuGridView itemMenu6;

    @ViewById
    ItemMenuGridView itemMenu7;

    @ViewById
    ItemMenuGridView itemMenu8;

    @ViewById
    ItemMenuGridView itemMenu9;


    @AfterViews
    void init() {
        renderItens();
    }

    public void bind(List<ItemMenuCategoria> categorias) {
        this.categorias= categorias;
        // itemMenu1 stands for all the injected cells, and null means init will render the list
        // later.
        if ( itemMenu1 == null ) {
            return;
        }

        renderItens();
    }

    private void renderItens() {
        if ( categorias == null ) {
            return;
        }

        ItemMenuGridView views[] = new ItemMenuGridView[ITENS_POR_PAGINA];
        views[0] = itemMenu1;
        views[1] = itemMenu2;
        views[2] = itemMenu3;
        views[3] = itemMenu4;
        views[4] = itemMenu5;
        views[5] = itemMenu6;
        views[6] = itemMenu7;
        views[7] = itemMenu8;
        views[8] = itemMenu9;

        int i;
        // With four categories, cells 0 to 3 each get a category and the loop below clears cells 4
        // to 8.
        for ( i = 0; i < categorias.size(); i++) {
            views[i].bind(categorias.get(i));
        }

        for ( ; i < views.length; i++) {
            // Binding null blanks a cell, so entries left over from an earlier, longer list are
            // not shown.
            views[i].bind(null);
        }


    }
}
