package br.com.melnedor.Caixa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.melnedor.Caixa.beans.ConfirmItem;

import java.util.ArrayList;

/**
 * The rows of ConfirmActivity: each item's title over its subtitle.
 */
public class AdapterListViewConfirm extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<ConfirmItem> itens;

	public AdapterListViewConfirm(Context context, ArrayList<ConfirmItem> beanList) {
		itens = beanList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itens.size();
	}

	@Override
	public Object getItem(int position) {
		return itens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_list_confirm, parent, false);
		}
		ConfirmItem item = itens.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.subTitle)).setText(item.getSubTitle());
		return convertView;
	}
}
