/*
 * Group header row in the side menu's expandable list. bind shows a submenu title in dark gray.
 * setEstilo sets a white background with dark-gray text when the group is collapsed and an accent
 * background with white text when it is expanded.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_submenu)
public class ItemSubMenuView extends RelativeLayout {

    @ViewById
    TextView textTitulo;

    public ItemSubMenuView(Context context) {
        super(context);
    }

    public ItemSubMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSubMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(ItemMenuSubMenu itemMenuSubMenu){
        textTitulo.setText(itemMenuSubMenu.getTitulo());
        textTitulo.setTextColor(getResources().getColor(R.color.colorDarkGray));
    }

    /**
     * MenuLateralView calls this right after bind, so these colors replace the text color bind
     * set.
     */
    public void setEstilo(boolean isExpanded){

        int corFonte = R.color.colorDarkGray;
        if(isExpanded) corFonte = R.color.white;
        int corFundo = R.color.white;
        if(isExpanded) corFundo = R.color.colorAccent;


        setBackgroundResource(corFundo);
        textTitulo.setTextColor(getResources().getColor(corFonte));
    }

}
