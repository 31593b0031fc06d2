/*
 * Manages the list of server entries kept by CaixaBO: it shows them, lets the user pick the active
 * one, add one through a dialog, and delete one from a row's delete button. Every change follows
 * the same steps: read the list from CaixaBO, modify it, write it back with setServers, then hand
 * it to the adapter with setServersList so the ListView redraws. The options menu also removes the
 * stored QR Code adhesion and user params and toggles a debug flag kept by CaixaBO. It can also
 * launch an ITF barcode scan, whose result comes back to onActivityResult.
 */
package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import br.com.melnedor.Caixa.beans.SettingsItem;
import br.com.melnedor.Caixa.bo.CaixaBO;
import br.com.melnedor.Caixa.util.Util;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

public class NewUrlActivity extends Activity implements View.OnClickListener {

	private static final int MENU_REMOVER_ADESAO = 0;
	private static final int MENU_CAMERA = 1;
	private static final int MENU_DEBUG = 2;
	private static final int MENU_VERSION = 3;
	private CaixaBO mCaixaBO;
	private ImageButton mAddBtn;
	private AdapterListViewSettings mMenuAdapter;
	/**
	 * These flags hold dialog state: the toggle listeners in openPrompt write them and the OK
	 * button reads them. Both are reset to false each time the dialog opens.
	 */
	private boolean flagAmbienteDinamico;
	private Boolean flagIsNovissimo;
	/**
	 * Scheme put in front of the typed address in add. openPrompt does not reset it, so it keeps
	 * the value from the last change of the https toggle.
	 */
	private String prefixoUrl = "http://";
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_url);
		
		// The action bar is recolored only on HONEYCOMB_MR2 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			//Pinta a actionbar com a cor do app
			ActionBar bar = getActionBar();
			int color = getResources().getColor(R.color.barColor);
			bar.setBackgroundDrawable(new ColorDrawable(color));
		}

		this.mAddBtn = (ImageButton) findViewById(R.id.btn_add_url_settings);
		this.mAddBtn.setOnClickListener(this);
		
		this.mCaixaBO = CaixaBO.getInstance(this);
		final ListView menuListView = (ListView) findViewById(R.id.lista_url_settings);
		menuListView.setVisibility(View.VISIBLE);

		//Pega a referencia da lista salva e seta no menuAdapter que controla a lista no listview
		mMenuAdapter = new AdapterListViewSettings(this,this.mCaixaBO.getServers());
		menuListView.setAdapter(mMenuAdapter);

		//Listener do click dos itens da lista
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				SettingsItem bean = (SettingsItem) menuListView.getItemAtPosition(position);

				// Clears the highlight on every visible row before marking the tapped one, so only
				// one row looks active. Rows drawn later take their color from the adapter's
				// isSelected check.
				for (int j = 0; j < parent.getChildCount(); j++) 
					parent.getChildAt(j).setBackgroundColor(Color.WHITE);

				v.setBackgroundColor(getResources().getColor(R.color.listItemSelectedColor));

				// Stores the tapped entry through CaixaBO as the active server.
				mCaixaBO.setServer(bean);

				Toast.makeText(getApplicationContext(),"O item "+bean.getTitle()+" foi selecionado e salvo.", Toast.LENGTH_LONG).show();
			} 
		});


	}
	
	
	private void add(final SettingsItem newSettings) 
	{
		// An empty title or address stops the add with a toast before anything is stored.
		if(newSettings.getTitle().equals("") || newSettings.getTarget().equals(""))
		{
			Toast.makeText(getApplicationContext(),"Preencha os campos corretamente antes de salvar.", Toast.LENGTH_LONG).show();
			return;
		}
		
		Log.i("SETTINGS","ADD NO PREFERENCE");

		ArrayList<SettingsItem> listSettings = this.mCaixaBO.getServers();

		//Logica para validar que não existe no servidor
		for(final SettingsItem settings : listSettings)
		{
			if(newSettings.getTitle().equalsIgnoreCase(settings.getTitle()))
			{
				Toast.makeText(getApplicationContext(),"Esse t\u00edtulo j\u00e1 existe.", Toast.LENGTH_LONG).show();
				return;
			}
			else if (newSettings.getTarget().equalsIgnoreCase(settings.getTarget())) 
			{
				Toast.makeText(getApplicationContext(),"Esse endere\u00e7o j\u00e1 existe.", Toast.LENGTH_LONG).show();
				return;
			}
		}

		final String url = this.prefixoUrl + newSettings.getTarget();
		if(newSettings.isAmbienteDinamico()){
			//Quando ambiente dinamico, a rota ja vem completa; so acrescenta a barra final
			newSettings.setTarget(url+"/");
		}else{
			//Quando nao ambiente dinamico, faz essa logica
			if(newSettings.getNovissimo())
				newSettings.setTarget(url+"/sinbc");
			else
				newSettings.setTarget(url+"/SIIBC/siwinCtrl");
		}

		//cria a lista de servidores temporaria
		final ArrayList<SettingsItem> list = this.mCaixaBO.getServers();

		//Adiciona os servidores na lista temporaria
		list.add(newSettings);

		//Atualiza a lista na memoria e no xml
		this.mCaixaBO.setServers(list);
		
		//atualiza a lista da classe menuAdapter que adiciona os elementos no listview
		mMenuAdapter.setServersList(list);
	}

	/**
	 * Called from the adapter's row delete button with the title shown on that row.
	 */
	public void remove(final String title) 
	{
		Log.i("SETTINGS","REMOVE NO PREFERENCE");
		final ArrayList<SettingsItem> list = this.mCaixaBO.getServers();
		
		// At least one server must remain. This guard also ensures a second element exists for the
		// reselection below.
		if(list.size() <= 1){
			Toast.makeText(getApplicationContext(),"A lista n\u00e3o pode ficar vazia.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		int index;
		// The probe carries only the title, so indexOf finds the entry only if SettingsItem
		// equality matches on that field.
		final SettingsItem probe = new SettingsItem();
		probe.setTitle(title);

		index = list.indexOf(probe);
		if(index >= 0)
		{
			final SettingsItem compareSettings = list.get(index);
			
			SettingsItem settings = this.mCaixaBO.getServer();
			
			// If the removed entry is the active server, another one is chosen before removal:
			// index 0 hands over to index 1, and any other index hands over to index 0. With three
			// servers and the first one active, the second becomes active.
			if(settings.equals(compareSettings))
			{
				//seleciona outro item que continue na lista
				settings = list.get(index == 0 ? 1 : 0);
				settings.setIsSelected(true);
			}
			
			list.remove(compareSettings);
			Toast.makeText(getApplicationContext(),"O item "+title+ " foi removido.", Toast.LENGTH_SHORT).show();

			this.mCaixaBO.setServers(list);
			// When the removed entry was not the active one, the current server is written back
			// unchanged.
			this.mCaixaBO.setServer(settings);

			mMenuAdapter.setServersList(list);
		}
	}

	private void openPrompt()
	{
		Log.i("ERRO", "openPrompt");
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		View promptsView = LayoutInflater.from(this).inflate(R.layout.url_activity_prompt, null);
		
		alertDialogBuilder.setView(promptsView);
		
		final EditText txtNome = (EditText) promptsView.findViewById(R.id.url_txt_nome);
		final EditText txtUrl = (EditText) promptsView.findViewById(R.id.url_txt_url);
		
		final ToggleButton toggleNovissimo = (ToggleButton) promptsView.findViewById(R.id.url_toggle_novissimo);
		
		final ToggleButton toggleAmbienteDinamico = (ToggleButton) promptsView.findViewById(R.id.toggleAmbienteDinamico);
		
		// Reset on each open so choices from an earlier dialog do not carry over. Turning on
		// dynamic environment disables the Novissimo toggle, but flagIsNovissimo keeps whatever
		// value it had.
		flagAmbienteDinamico = false;
		toggleAmbienteDinamico.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				flagAmbienteDinamico = isChecked;
				
				toggleNovissimo.setEnabled(!isChecked);
			}
		});
		
		flagIsNovissimo = false;
		toggleNovissimo.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked)
				{
					flagIsNovissimo = true;
				}
				else
				{
					flagIsNovissimo = false;	
				}
				Log.i("ERRO", "flag = "+flagIsNovissimo);
			}
		});
		
		final ToggleButton toggleHttp = (ToggleButton) promptsView.findViewById(R.id.url_toggle_http);
		toggleHttp.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked) 
				{
					prefixoUrl = "https://";
				}
				else
				{
					prefixoUrl = "http://";		
				}
				Log.i("ERRO", "prefixoUrl = "+prefixoUrl);
			}
		});
		
		
		alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				Log.i("ERRO", "flag2 = "+flagIsNovissimo);
				Log.i("teste", "flagAmbienteDinamico = " + flagAmbienteDinamico);
				
				// The flags are read when OK is pressed, so the last toggle states are used; add
				// then validates the entry and builds the full target.
				SettingsItem settings = new SettingsItem();
				settings.setTitle(txtNome.getText().toString());
				settings.setTarget(txtUrl.getText().toString());
				settings.setAmbienteDinamico(flagAmbienteDinamico);
				settings.setNovissimo(flagIsNovissimo);
								
				add(settings);
			}
		})
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.btn_add_url_settings:
			Log.i("ERRO", "CLICOU");
			this.openPrompt();
			break;

		default:
			break;
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem =menu.add(Menu.NONE, MENU_REMOVER_ADESAO, MENU_REMOVER_ADESAO, "Remover ades\u00e3o QR Code");
		menuItem.setIcon(android.R.drawable.button_onoff_indicator_off);

		menuItem =menu.add(Menu.NONE, MENU_CAMERA, MENU_CAMERA, "Camera");
		menuItem.setIcon(android.R.drawable.ic_menu_preferences);
		
		// The debug label reflects the stored flag each time the menu is built.
		Boolean isDebug = this.mCaixaBO.isDebugEnabled();
		String on = (isDebug) ? "Desabilitar" : "Habilitar";
		menuItem =menu.add(Menu.NONE, MENU_DEBUG, MENU_DEBUG, on+" debug");
		
		PackageInfo pInfo;
		try {
			// If the package info cannot be read, the version entry is left out of the menu.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;

			menuItem =menu.add(Menu.NONE, MENU_VERSION, MENU_VERSION, "Vers\u00e3o: "+version);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case MENU_REMOVER_ADESAO:
				this.removeAdesaoQRCode();
				break;
	
			case MENU_CAMERA:
				if(!Util.hasCamera(this))
					Toast.makeText(getApplicationContext(),"Esse aparelho n\u00e3o possui autofoco.", Toast.LENGTH_LONG).show();
				else
				{
					this.getBarCode();
				}
				break;
			case MENU_DEBUG:
				boolean isDebug = this.mCaixaBO.isDebugEnabled();
				if(isDebug)
					Toast.makeText(this,"Debug desabilitado!",Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this,"Debug habilitado!",Toast.LENGTH_SHORT).show();
				// The flag is flipped after the toast. invalidateOptionsMenu then makes Android
				// rebuild the menu, so the debug label switches between Habilitar and Desabilitar.
				this.mCaixaBO.setDebugEnabled(!isDebug);

				invalidateOptionsMenu();
				
				break;
			}

		return false;
	}


	private void removeAdesaoQRCode() 
	{
		// The user params are read before removeUserParams clears them, so the dialog can still
		// show them joined by "|".
		String user1, user2, user3, user4;
		
		user1 = this.mCaixaBO.getUserParam1();
		user2 = this.mCaixaBO.getUserParam2();
		user3 = this.mCaixaBO.getUserParam3();
		user4 = this.mCaixaBO.getUserParam4();

		String tmpDataUser = user1 + "|" + user2 + "|" + user3 + "|" + user4;

		this.mCaixaBO.removeAdesao();
		this.mCaixaBO.removeUserParams();
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle("Aviso");

		alertDialog.setMessage("Ades\u00e3o QR Code Removido." + tmpDataUser);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.show();
	}

	private void getBarCode()
	{
		// setPackage binds the scan intent to this app's own package, so the SCAN activity must be
		// one this app provides. Formats are limited to ITF, and request code 0 is what
		// onActivityResult checks.
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_FORMATS", BarcodeFormat.ITF.name()); //Limita os formatos para leitura
		intent.putExtra("SCAN_WIDTH", 1300);
		intent.putExtra("SCAN_HEIGHT", 200);
		intent.setPackage(this.getPackageName());

		intent.putExtra("PROMPT_MESSAGE", "Alinhar c\u00f3digo de barras para ser lido.");
		startActivityForResult(intent, 0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		// Only request code 0, used by getBarCode, is handled. The scanned contents and format are
		// only logged; the dialog shows a fixed message.
		if (requestCode == 0) 
		{
			if (resultCode == RESULT_OK) 
			{
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

				AlertDialog alertDialog = new AlertDialog.Builder(this).create();

				alertDialog.setTitle("C\u00f3digo de Barras");

				alertDialog.setMessage("Leitura feita com sucesso!");

				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				alertDialog.setIcon(R.drawable.ic_launcher);

				alertDialog.show();

				Log.i("xZing", "contents: " + contents + " ForMat: " + format);

			} 
			else if (resultCode == RESULT_CANCELED) 
			{
				Log.i("xZing", "Cancelled");
			}
		}
	}
}
