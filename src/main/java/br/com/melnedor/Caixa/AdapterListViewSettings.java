/*
 * Feeds the server-settings list with rows built from a list of SettingsItem, each showing title,
 * target, a selected highlight and a mode label. NewUrlActivity creates it and swaps its data
 * through setServersList after adding or removing servers. Delete clicks are sent back to that
 * activity's remove method, so the context given to the constructor must be that activity.
 */
package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.melnedor.Caixa.beans.SettingsItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") 
public class AdapterListViewSettings extends BaseAdapter {
	
	private LayoutInflater mInflater;
    private List<SettingsItem> itens;
    private Context mContext;
	private int mSelectedColor;
    
	public AdapterListViewSettings(Context context, final ArrayList<SettingsItem> beanList) 
    { 
       itens = beanList;
       mInflater = LayoutInflater.from(context);
       mContext = context;
       // The highlight color is resolved once here and reused for every selected row in getView.
       mSelectedColor = context.getResources().getColor(R.color.listItemSelectedColor);
    } 
	
	//Atualiza a lista de serverUrls da AdapterListViewSettings, e vai atualizar toda a lista com
	//a nova lista.
	public void setServersList(final ArrayList<SettingsItem> list)
	{
		// Replaces the reference rather than merging, then asks the ListView to redraw every row
		// from the new list.
		itens = list;
		notifyDataSetChanged();
	}
    
	//Retorna o numero de itens que a adapter handle na lista
	@Override 
    public int getCount() { 
       return itens.size(); 
    } 

	//retornar o objeto em 'position' na lista de itens
	@Override 
    public Object getItem(int position) { 
       return itens.get(position); 
    } 

	//retorna o id do row desse elemento na lista
    @Override 
    public long getItemId(int position) { 
       // The position doubles as the id, so an item's id changes when items before it are added or
       // removed.
       return position; 
    } 

    @Override 
    public View getView(final int position, View convertView, ViewGroup parent) 
    {         
       //Este objeto possui o row do item
	   final SettingsItem objItem = itens.get(position); 
       final ItemSuporte itemHolder;
          
       if(convertView == null){ 
    	   convertView = mInflater.inflate(R.layout.custom_list_settings, null); 
    	   itemHolder = new ItemSuporte(); 
          
    	   itemHolder.txtTitle = (TextView) convertView.findViewById(R.id.title); 
    	   itemHolder.txtSubTitle = (TextView) convertView.findViewById(R.id.subTitle); 
    	   itemHolder.btDelete = (ImageView) convertView.findViewById(R.id.btn_delete);    	   
    	   itemHolder.txtNovissimo = (TextView) convertView.findViewById(R.id.layout_custom_txt_novissimo);    	   
          
    	   // The listener is attached only when the row is inflated, so it reads the title from
    	   // the row's TextView at click time instead of capturing the position; a recycled row
    	   // therefore deletes whichever item it currently shows.
    	   itemHolder.btDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The cast requires the adapter to have been built with a NewUrlActivity
						// context; any other context makes the click throw ClassCastException.
						NewUrlActivity newUrl = (NewUrlActivity) mContext;
						newUrl.remove(itemHolder.txtTitle.getText().toString());
					}
				});
    	   
    	   convertView.setTag(itemHolder); 
       }else{ 
    	   itemHolder = (ItemSuporte) convertView.getTag(); 
       }
       
       //Logica verifica se o elemento e o selecionado. se sim pinta diferente
       if(objItem.isSelected() != null && objItem.isSelected()){
    	   convertView.setBackgroundColor(mSelectedColor); 
       }
       else{
    	   convertView.setBackgroundColor(Color.WHITE);
       }
       
       itemHolder.txtTitle.setText(objItem.getTitle()); 
       itemHolder.txtSubTitle.setText(objItem.getTarget());
       
       // The dynamic-environment flag wins over the Novissimo flag, so an item with both set shows
       // AUTOMATICO.
       if(objItem.isAmbienteDinamico()){
    	   itemHolder.txtNovissimo.setText("AUTOMATICO");    
       }else if(objItem.getNovissimo()){
    	   itemHolder.txtNovissimo.setText("Novissimo");    
       }else{
    	   itemHolder.txtNovissimo.setText("Atual");    
       }
        
       return convertView; 
    }           

	private class ItemSuporte { 
       TextView txtTitle; 
       TextView txtSubTitle; 
       ImageView btDelete; 
       TextView txtNovissimo;       
    } 
}
