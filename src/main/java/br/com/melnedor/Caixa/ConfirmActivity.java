/*
 * Shows the fields of a JSON object passed in the "itemBase" extra as a confirmation list, and
 * returns the user's choice to the caller through setResult. Two keys are handled specially: "tr"
 * replaces the screen title, and "tk" is kept and sent back as "qrCodeA" when the user confirms.
 */
package br.com.melnedor.Caixa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.melnedor.Caixa.beans.ConfirmItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmActivity extends Activity implements android.view.View.OnClickListener {

	private String qrCodeA;
	private ArrayList<ConfirmItem> beanListConfirm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm);

		final TextView titulo = (TextView) findViewById(R.id.title);

		final ImageButton btnCancelar = (ImageButton) findViewById(R.id.btn_cancelar);
		btnCancelar.setOnClickListener(this);

		final ImageButton btnConfirmar = (ImageButton) findViewById(R.id.btn_confirmar);
		btnConfirmar.setOnClickListener(this);

		String dadoJson = null;
		JSONObject jsonItems = null;
		
		Bundle extras = getIntent().getExtras();

		beanListConfirm = new ArrayList<ConfirmItem>();
		final ListView menuListView = (ListView) findViewById(R.id.lista);
		menuListView.setVisibility(View.VISIBLE);
		menuListView.setAdapter(new AdapterListViewConfirm(this, beanListConfirm));
		
		// A "titulo" extra sets the title first; a "tr" key in the JSON, processed later,
		// overrides it.
		if(extras != null && extras.getString("titulo") != null)
		{
			titulo.setText(extras.getString("titulo"));
		}
		else
		{
			titulo.setText("Inclus\u00e3o de dispositivo 1\u00ba passo.");
		}
		
		if (extras != null) // se existir extras, ou seja, se tiver mandado informacao
		{
			dadoJson = extras.getString("itemBase"); //só se tiver mandado a chave "itemBase"
			try {
				// A parse failure only prints the stack trace, leaving jsonItems null so no rows
				// are added.
				jsonItems = new JSONObject(dadoJson);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(jsonItems != null)
		{
			Iterator<String> iter = jsonItems.keys();
			
			while (iter.hasNext()) {
				ConfirmItem item = new ConfirmItem();
				String key = iter.next();
				try {
					String title = key.trim();
					// Each value is cast to String. For any key other than "tr" and "tk", the
					// value becomes the row title and the key its subtitle, so {"Nome":"valor"}
					// gives a row titled valor with subtitle Nome.
					String value = (String) jsonItems.get(key);
					
					if(title.equals("tr"))
					{
						titulo.setText(value);
						continue;
					}
					if(title.equals("tk"))
					{
						qrCodeA = value;
						continue;
					}
					
					item.setTitle(value);
					item.setSubTitle(title);
					beanListConfirm.add(item);
					
				} catch (JSONException e) {
					// A JSONException skips only this key, and the loop goes on with the next one.
					Log.i("ERROR", e.getMessage());
				}
			}
		}
		
		Log.i("QRCODE", "" + beanListConfirm);
		
	}

	@Override
	public void onClick(View v) {
		Intent returnIntent = new Intent();
		
		switch (v.getId()) {
			case R.id.btn_cancelar:
				returnIntent.putExtra("result", "CANCEL");
		        setResult(Activity.RESULT_CANCELED, returnIntent);        
		        finish();
		        break;
			case R.id.btn_confirmar:
				returnIntent.putExtra("result", "OK");
				// qrCodeA is null here when the JSON had no "tk" key or could not be parsed.
				returnIntent.putExtra("qrCodeA", qrCodeA);
				setResult(Activity.RESULT_OK,returnIntent);
				finish();
				break;

			default:
				break;
		}		
	}

}
