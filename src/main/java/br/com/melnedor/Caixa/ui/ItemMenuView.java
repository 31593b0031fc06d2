package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A child row of the side menu: the item's title.
 */
@EViewGroup(R.layout.view_item_menu)
public class ItemMenuView extends RelativeLayout {

    @ViewById
    TextView textTitulo;

    public ItemMenuView(Context context) {
        super(context);
    }

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(ItemMenu itemMenu) {
        textTitulo.setText(itemMenu.getTitulo());
    }
}
