package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.melnedor.Caixa.beans.HomeItem;

import java.util.List;

/**
 * Rows are inflated without a parent, which drops the root's layout_* attributes; this suppresses
 * the lint warning for that.
 */
@SuppressLint("InflateParams") 
public class AdapterListViewHome extends BaseAdapter {
	
	private Context context;
	private List<HomeItem> itens;
	private LayoutInflater mInflater;
	private Resources res;
	private Typeface tf;	
	
	public AdapterListViewHome(Context _context, List<HomeItem> itens){
		this.itens = itens;
		this.context = _context;
		this.mInflater = LayoutInflater.from(context);		
		this.res = context.getResources();
		// The typeface is read from assets once here and shared by every row, instead of being
		// loaded on each bind.
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/futura_normal.ttf");	
	}
 
	//returns the number of elements the adapter will handler in our listview
	@Override
	public int getCount() {		
		return itens.size();
	}
 
	//returns the object at the specified position in the itens list
	@Override
	public Object getItem(int position) {		
		return itens.get(position);
	}
 
	//will return the row id of the element specified in the list
	@Override
	public long getItemId(int position) {		
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}
 
	// Will get a View from the layout for index position
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		//create a new "Holder" with subviews
		ItemSuporte itemHolder;
		
		//check to see if the reused view is null or not
		if(convertView == null){
			//if it is, inflate a new item view from XML
			convertView = mInflater.inflate(R.layout.custom_list_home, null);
			//call the constructor using this no args syntax
			itemHolder = new ItemSuporte();
			//get the subviews
			itemHolder.imgIcon = (ImageView) convertView.findViewById(R.id.thumb);
			itemHolder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			itemHolder.txtSubTitle = (TextView) convertView.findViewById(R.id.subTitle);
			//store the holder with the view
			convertView.setTag(itemHolder);
		}else{
			//use a previously used view, just update it
			itemHolder = (ItemSuporte) convertView.getTag();
		}
		
		//object item based on the position
		HomeItem objItem = itens.get(position);
		
		//apply the Typeface loaded from the asset file
		itemHolder.txtSubTitle.setTypeface(tf);
		itemHolder.txtTitle.setTypeface(tf);
		
		//assign the view's values based on the data in our list (itens) at specified position
		itemHolder.txtTitle.setText(objItem.getTitle());
		itemHolder.txtSubTitle.setText(objItem.getSubTitle());
		//set the ID for the image
		itemHolder.imgIcon.setImageResource(res.getIdentifier("br.com.melnedor.Caixa:drawable/"+objItem.getImgUrl(), null, null));
		
		//return the view for the specified item
		return convertView;
	}
	
	// Here we are declaring 3 subviews for our list item
	private class ItemSuporte {
		/**
		 * The holder is kept in the row's tag, so a recycled row skips the findViewById calls.
		 */
		ImageView imgIcon;
		TextView txtTitle;
		TextView txtSubTitle;
	}	

}
