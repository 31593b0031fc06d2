/*
 * Grid cell for one ItemMenuCategoria. bind shows the category's icon and lowercased title and
 * makes a tap open the side menu for that category through MenuPrincipalFragment. A null category
 * leaves the cell invisible and not clickable, so it still takes its place in the grid.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.BO.CaixaBO;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.ui.fragment.MenuPrincipalFragment;
import br.com.melnedor.Caixa.util.VerificarIcones;

import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_menu_grid)
public class ItemMenuGridView extends RelativeLayout{

    @ViewById
    ImageView imageIcone;
    @ViewById
    TextView textTitulo;

    /**
     * Supplies the icon URL when no bundled icon matches the category id.
     */
    @Bean
    CaixaBO caixaBO;

    private ItemMenuCategoria categoria;

    public ItemMenuGridView(Context context) {
        super(context);
    }

    public ItemMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMenuGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(final ItemMenuCategoria categoria){
        this.categoria = categoria;

        if(categoria == null){
            setVisibility(INVISIBLE);
            setOnClickListener(null);

        }else{
            setVisibility(VISIBLE);

            // A result of 0 takes the other branch, where the icon is loaded from the URL that
            // caixaBO returns for the category.
            int resourceId = VerificarIcones.getImageResourceId(categoria.getId());


            if(resourceId != 0){
                Picasso.with(getContext()).load(resourceId).into(imageIcone);

            }else {
                String urlIcone = caixaBO.getUrlImagem(categoria);
                Picasso.with(getContext()).load(urlIcone).into(imageIcone);
            }

            // The title is lowercased only for display; the click log below prints it unchanged.
            textTitulo.setText(categoria.getTitulo().toLowerCase());
            // The listener captures this call's categoria, and each bind replaces it with a
            // listener for the new category.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ItemMenuGridView", "onClick , cagetoria = " + categoria.getTitulo());
                    MenuPrincipalFragment.abrirMenuLateral(getContext(), categoria);
                }
            });
        }
    }

}
