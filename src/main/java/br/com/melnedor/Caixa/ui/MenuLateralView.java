/*
 * Side menu panel that shows one ItemMenuCategoria as a two-level expandable list, with each
 * submenu as a group row and its ItemMenu entries as child rows. init runs once the views are
 * bound and creates the adapter and listeners. bind then sets the category and title and refreshes
 * the list; the adapter reads categoria on every call. Tapping a child opens the item through
 * AccountActivity, and tapping the title closes the menu through MenuPrincipalFragment. Expanding
 * a group collapses the one expanded before it, and openGroup expands a group chosen from outside
 * after checking that it exists.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.AccountActivity;
import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu;
import br.com.melnedor.Caixa.ui.fragment.MenuPrincipalFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_menu_lateral)
public class MenuLateralView extends RelativeLayout {

    @ViewById
    ExpandableListView expandableListView;
    @ViewById
    TextView textTitulo;

    /**
     * Read by every adapter method; null until the first bind.
     */
    private ItemMenuCategoria categoria;

    private MenuCategoriaAdapter adapter;

    /**
     * Position of the group last expanded, or -1 while none has been; the expand listener uses it
     * to collapse the previous group.
     */
    private int groupPositionExpandido = -1;

    public MenuLateralView(Context context) {
        super(context);
    }

    public MenuLateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init(){
        // The adapter must exist before bind, which calls notifyDataSetChanged on it.
        adapter = new MenuCategoriaAdapter();
        expandableListView.setAdapter(adapter);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                ItemMenu item = (ItemMenu) adapter.getChild(groupPosition, childPosition);
                Log.d("TAG", "onChildClick item = " + item.getTitulo());
                AccountActivity.exibirItem(getContext(), item);
                // Returning true reports the click as handled to ExpandableListView.
                return true;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 1 open, expanding group 3 collapses 1 and stores 3;
                // expanding the stored group again collapses nothing.
                if (groupPositionExpandido != groupPosition && groupPositionExpandido != -1) {
                    expandableListView.collapseGroup(groupPositionExpandido);
                }
                groupPositionExpandido = groupPosition;
            }
        });
    }

    public void bind(ItemMenuCategoria categoria){
        this.categoria = categoria;

        textTitulo.setText(categoria.getTitulo());
        adapter.notifyDataSetChanged();
    }

    private class MenuCategoriaAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            // A null category gives zero groups, so the list is empty before the first bind.
            if(categoria == null) return 0;

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();

            if(subMenus == null) return 0;

            return subMenus.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            // A null submenu list or a null item list counts as zero children.
            if(subMenus == null) return 0;

            List<ItemMenu> itens = subMenus.get(groupPosition).getItens();

            if(itens == null) return 0;

            return itens.size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            if(subMenus == null) return null;

            return subMenus.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            if(subMenus == null) return null;

            List<ItemMenu> itens = subMenus.get(groupPosition).getItens();
            if(itens == null) return null;

            return itens.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            if(subMenus == null) return 0;

            // Ids come from the beans, and hasStableIds reports true, so each id is taken as fixed
            // for its submenu or item across refreshes.
            return subMenus.get(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            if(subMenus == null) return 0;

            List<ItemMenu> itens = subMenus.get(groupPosition).getItens();
            if(itens == null) return 0;

            return itens.get(childPosition).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ItemSubMenuView view;
            // Reuses the recycled row when one is given; otherwise build creates and inflates a
            // new ItemSubMenuView_.
            if(convertView == null){
                view = ItemSubMenuView_.build(getContext());
            }else{
                view = (ItemSubMenuView) convertView;
            }

            view.bind(categoria.getSubMenus().get(groupPosition));
            // Styling runs after bind so the expanded state decides the final text color.
            view.setEstilo(isExpanded);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemMenuView view;
            if(convertView == null){
                view = ItemMenuView_.build(getContext());
            }else{
                view = (ItemMenuView) convertView;
            }
            // No child row is requested for a group whose getChildrenCount returned 0, which
            // covers null submenu and item lists.
            view.bind(categoria.getSubMenus().get(groupPosition).getItens().get(childPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Click
    void viewTitulo(){
        MenuPrincipalFragment.fecharMenuLateral(getContext());
    }

    public void openGroup(int group, int childPosition){
        // Negative positions are ignored, as are a missing category, a group past the end, or a
        // child past the end of that group's items.
        if(group < 0 || childPosition < 0) return;

        if(categoria == null || categoria.getSubMenus() == null || group >= categoria.getSubMenus().size()
                ||  categoria.getSubMenus().get(group).getItens() == null
                || childPosition >= categoria.getSubMenus().get(group).getItens().size()) return;


        // Collapsing every group first leaves only the requested one open. Example: with 3
        // submenus and group 2, groups 0 to 2 are collapsed, then 2 is expanded and recorded by
        // the expand listener.
        for(int i = 0; i < categoria.getSubMenus().size(); i++){
            expandableListView.collapseGroup(i);
        }

        expandableListView.expandGroup(group);
    }
}
