/*
 * Central store for server settings, flags, user parameters and banners, reached through one
 * lazily created instance. Server choice has three modes: IS_HOMOLOGACAO and IS_PRODUCAO each
 * return a fixed dynamic-environment server, and otherwise the entry at the stored selected index
 * of the editable list is used. The editable list is kept as four parallel lists under separate
 * keys. setServers writes them, getServers rebuilds them, and they are seeded once on first
 * construction. Banners are fetched over HTTP when the device is online and read from the last
 * saved JSON otherwise, then parsed, filtered to published entries and sorted.
 */
package br.com.melnedor.Caixa.bo;

import android.content.Context;
import android.util.Log;

import br.com.melnedor.Caixa.beans.BannerItem;
import br.com.melnedor.Caixa.beans.SettingsItem;
import br.com.melnedor.Caixa.util.TinyDB;
import br.com.melnedor.Caixa.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class CaixaBO {
    public static final String ATUAL_SUFFIX = "/SIIBC/siwinCtrl";
    public static final String NOVISSIMO_SUFFIX = "/sinbc";
    /**
     * getServer checks this only after IS_HOMOLOGACAO, so homologation wins when both are true.
     * With both false, the editable stored list is used.
     */
    public static boolean IS_PRODUCAO = true;
    public static boolean IS_HOMOLOGACAO = false;
    private static final String INIT_SETTINGS = "initSettings";
    /**
     * The four server keys hold parallel lists aligned by index. SERVER_SELECTED holds an index
     * into those lists.
     */
    private static final String SERVER_TITLES = "tits_settings";
    private static final String SERVER_TARGETS = "target_settings";
    private static final String SERVER_SELECTED = "server_selected";
    private static final String SERVER_NOVISSIMO = "novissimo_settings";
    private static final String SERVER_AMBIENTE_DINAMICO = "ambiente_dinamico_settings";
    private static final String DEBUG_ENABLED = "DEBUG";
    /**
     * getServerSeed appends one of these two suffixes to a server target to form the seed URL,
     * chosen by the novissimo flag.
     */
    private static final String SERVER_NOVISSIMO_SEED_SUFFIX = "/nb/tpSeed";
    private static final String SERVER_ATUAL_SEED_SUFFIX = "?swAction=7&navegacao=999";

    private static final String ADESAO = "ADESAO";
    private static final String USER_PARAM_1 = "userParam1";
    private static final String USER_PARAM_2 = "userParam2";
    private static final String USER_PARAM_3 = "userParam3";
    private static final String USER_PARAM_4 = "userParam4";
    
	private static final String URL_PRODUCAO = "https://internetbanking.bank.example"+ATUAL_SUFFIX;
    
    private TinyDB mTinyDB;
    private Context mContext;
    private static CaixaBO instance = null;
	private static final String BANNER_LIST = "banner_list";
	private static final String BANNER_SERVICE_URL = "https://www.bank.example/_api/lists/GetByTitle('App_Caixa_Banner')/items";

	/**
	 * Seeds the server list only when the init flag is not yet stored. First launch therefore
	 * writes the defaults, and later launches keep any edited list.
	 */
	private CaixaBO(Context ctx) {
        synchronized (this) {
            mTinyDB = new TinyDB(ctx);
            mContext = ctx;
            if (!hasInit()) {
                Log.i("SETTINGS", "ALIMENTOU PREFERENCES PELA PRIMEIRA VEZ");
                firstDatabaseLoad();
                setHasInit(true);
            }
        }
    }

    /**
     * The first call creates the instance and later calls return the same object. The Context from
     * that first call is the one kept, and later Context arguments have no effect.
     */
    public static CaixaBO getInstance(Context ctx) {
        if (instance == null) {
            instance = new CaixaBO(ctx);
        }
        return instance;
    }

    public String getServerSeed() {
        SettingsItem settins = getServer();
        return getServerSeed(settins);
    }

    public String getServerSeed(SettingsItem servidor) {
        String seed = null;
        if (servidor != null) {
            if (servidor.getNovissimo()) {
                seed = servidor.getTarget() + SERVER_NOVISSIMO_SEED_SUFFIX;
            } else {
                seed = (servidor.getTarget()) + SERVER_ATUAL_SEED_SUFFIX;
            }
        }
        return seed;
    }

    public String getServerLogin() {
        String target = null;
        SettingsItem settins = getServer();
        if (settins != null) {
            target = settins.getTarget();
        }
        return target;
    }

    /**
     * Every call returns a newly built item, either here or through getServers. Callers can
     * therefore change it, as AutoAmbienteBO does with the target, without touching stored
     * settings.
     */
    public SettingsItem getServer() {
        SettingsItem settins = null;
        if (IS_HOMOLOGACAO) {
        	settins = new SettingsItem();
        	settins.setIsSelected(true);
        	settins.setNovissimo(false);
        	settins.setAmbienteDinamico(true);
        	settins.setTarget("https://homolog-internetbanking.bank.example/"); // nao inclui /sinbc ou SIIBC/siwinCtrl, pq sera preenchido depois
        	settins.setTitle("Homologacao");
          
            Log.i("Simob", "Homologacao");
        } else if (IS_PRODUCAO) {
        	settins = new SettingsItem();
        	settins.setIsSelected(true);
        	settins.setNovissimo(false);
        	settins.setAmbienteDinamico(true);
        	settins.setTarget("https://internetbanking.bank.example/"); // nao inclui /sinbc ou SIIBC/siwinCtrl, pq sera preenchido depois
        	settins.setTitle("Produção");
        	
            Log.i("Simob", "Produção");
        } else {
            Log.i("Simob", "URL editável!");
            // The stored index must fall within the list getServers rebuilds, or get throws.
            int index = mTinyDB.getInt(SERVER_SELECTED);
            ArrayList<SettingsItem> settings = getServers();
            settins = settings.get(index);
        }
        return settins;
    }

    /**
     * Finds the stored entry whose title matches ignoring case, through SettingsItem.equals, and
     * stores its position. An unknown title leaves the selection unchanged. With the seed list,
     * the title Producao matches index 5.
     */
    public void setServer(SettingsItem server) {
        ArrayList<SettingsItem> list = getServers();
        int index = list.indexOf(server);
        if (index >= 0) {
            mTinyDB.putInt(SERVER_SELECTED, index);
        }
    }

    /**
     * The four arrays are parallel and must keep the same length, since the loop is bounded by
     * titles.length. Only the last entry is dynamic, and its target is a bare base without a
     * suffix.
     */
    private void firstDatabaseLoad() {
        String[] titles 	= {"8018", "8019", "Novissimo", "Novissimo 2", "Piloto inter", "Producao", "Piloto Automático"};
        String[] targets = {"http://10.192.224.131:8018/SIIBC/siwinCtrl", "http://10.192.224.131:8019/SIIBC/siwinCtrl", 	    "http://10.192.225.231/sinbc",  "http://10.192.225.249/sinbc",  "https://homolog-internetbanking.bank.example/SIIBC/siwinCtrl",   "https://internetbanking.bank.example/SIIBC/siwinCtrl",   "https://homolog-internetbanking.bank.example/"};
        Boolean[] novissimo = {false, false, true, true, false, false, false};
        Boolean[] ambiente = {false, false, false, false, false, false, true};
        
        int length = titles.length;
        ArrayList<SettingsItem> list = new ArrayList<SettingsItem>();
        for (int i = 0; i < length; i++) {
            SettingsItem settings = new SettingsItem();
            settings.setTitle(titles[i]);
            settings.setTarget(targets[i]);
            settings.setNovissimo(novissimo[i]);
            settings.setAmbienteDinamico(ambiente[i]);
            list.add(settings);
        }
        // The list must be stored before setServer runs, because setServer searches the stored
        // list, not this local one.
        setServers(list);
        // An item holding only a title is enough here, since setServer matches by title.
        SettingsItem settins = new SettingsItem();
        settins.setTitle("Producao");
        setServer(settins);
        setHasAdesao(false);
    }

    /**
     * Rebuilds items by index, with the titles list setting the count. isSelected is true only at
     * the stored index. If another list is shorter, get throws, the exception is printed, and the
     * items built so far are returned.
     */
    public ArrayList<SettingsItem> getServers() {
        ArrayList<SettingsItem> listaServidores = new ArrayList<>();
        ArrayList<String> listTitles 			= mTinyDB.getList(SERVER_TITLES);
        ArrayList<String> listTargets 			= mTinyDB.getList(SERVER_TARGETS);
        ArrayList<Boolean> listaFlagNovissimo 	= mTinyDB.getListBoolean(SERVER_NOVISSIMO);
        ArrayList<Boolean> listaFlagsAmbiente 	= mTinyDB.getListBoolean(SERVER_AMBIENTE_DINAMICO);
        int index = mTinyDB.getInt(SERVER_SELECTED);

        try {
            for (int i = 0; i < listTitles.size(); i++) {
                String  title = listTitles.get(i);
                String  target = listTargets.get(i);
                Boolean novissimo = (listaFlagNovissimo.get(i));
                Boolean ambienteDinamico = (listaFlagsAmbiente.get(i));
                SettingsItem settings = new SettingsItem();
                settings.setTitle(title);
                settings.setTarget(target);
                settings.setNovissimo(novissimo);
                settings.setIsSelected(index == i);
                settings.setAmbienteDinamico(ambienteDinamico);
                listaServidores.add(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaServidores;
    }

    /**
     * Splits the items into four lists in the same order, so index i refers to the same server in
     * each list. The selected index is not updated, so reordering the list changes which server it
     * points to.
     */
    public void setServers(ArrayList<SettingsItem> servers) {
        ArrayList<String>  listTitle  = new ArrayList<String>();
        ArrayList<String>  listTarget = new ArrayList<String>();
        ArrayList<Boolean> listFlagNovissimo = new ArrayList<Boolean>();
        ArrayList<Boolean> listAmbiente = new ArrayList<Boolean>();
        
        for (SettingsItem itemSettings : servers) {
            listTitle .add(itemSettings.getTitle());
            listTarget.add(itemSettings.getTarget());
            listFlagNovissimo.add(itemSettings.getNovissimo());
            listAmbiente.add(itemSettings.isAmbienteDinamico());
        }
        mTinyDB.putList(SERVER_TITLES, listTitle);
        mTinyDB.putList(SERVER_TARGETS, listTarget);
        mTinyDB.putListBoolean(SERVER_NOVISSIMO, listFlagNovissimo);
        mTinyDB.putListBoolean(SERVER_AMBIENTE_DINAMICO, listAmbiente);
    }

    public boolean isDebugEnabled() {
        return mTinyDB.getBoolean(DEBUG_ENABLED);				
    }

    public void setDebugEnabled(boolean flag) {
        mTinyDB.putBoolean(DEBUG_ENABLED, flag);
    }

    private void setHasInit(boolean flag) {
        mTinyDB.putBoolean(INIT_SETTINGS, true);
    }
    
    private boolean hasInit() {
        return mTinyDB.getBoolean(INIT_SETTINGS);
    }

    public void setHasAdesao(boolean flag) {
        mTinyDB.putBoolean(ADESAO, flag);
    }

    public boolean hasAdesao() {
        return mTinyDB.getBoolean(ADESAO);
    }

    public void removeAdesao() {
        mTinyDB.remove(ADESAO);
    }

    /**
     * Clears all four user parameters together.
     */
    public void removeUserParams() {
        mTinyDB.remove(USER_PARAM_1);
        mTinyDB.remove(USER_PARAM_2);
        mTinyDB.remove(USER_PARAM_3);
        mTinyDB.remove(USER_PARAM_4);
    }

    public void setUserParam1(String userParam) {
        mTinyDB.putString(USER_PARAM_1, userParam);
    }

    public void setUserParam2(String userParam) {
        mTinyDB.putString(USER_PARAM_2, userParam);
    }

    public void setUserParam3(String userParam) {
        mTinyDB.putString(USER_PARAM_3, userParam);
    }

    public void setUserParam4(String userParam) {
        mTinyDB.putString(USER_PARAM_4, userParam);
    }

    public String getUserParam1() {
        return mTinyDB.getString(USER_PARAM_1);
    }

    public String getUserParam2() {
        return mTinyDB.getString(USER_PARAM_2);
    }

    public String getUserParam3() {
        return mTinyDB.getString(USER_PARAM_3);
    }

    public String getUserParam4() {
        return mTinyDB.getString(USER_PARAM_4);
    }
    
    
    
    
    // *********************************
    // ******** Banners ****************
    private String restoreBannersJSON() {
		return mTinyDB.getString(BANNER_LIST);
	}
    
    private void saveBanners(String json) {
		mTinyDB.putString(BANNER_LIST, json);
	}
    
    /**
     * Sends a GET asking for verbose OData JSON and joins the body lines. Returns null on any
     * status other than 200 and on protocol or IO errors. The connection manager is shut down in
     * finally, so it is released on every path.
     */
    private String getServerBanners() {
		String resultado = null;
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(BANNER_SERVICE_URL);
		httpGet.setHeader("Accept", "application/json;odata=verbose");
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// Line breaks are dropped. Valid JSON cannot hold a raw line break inside a
				// string, so parsing is unaffected.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				resultado = builder.toString();
			}
		} catch (ClientProtocolException e) {
			Log.i("BANNER", "0 error ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("BANNER", "1 error IO Exeption " + e);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return (resultado);
	}

	public List<BannerItem> getBanners() {
		List<BannerItem> listaBanner = new ArrayList<BannerItem>();
		try {
			String json = null;
			// When online, a failed fetch yields null and the saved copy is not read in its place.
			if (Util.isOnline(instance.mContext)) {
				// Se tem internet, busca os banners online
				json = getServerBanners();
			} else { // Sen sem internet busca os banners da ultima vez em que
						// se conectou
				json = restoreBannersJSON();
			}
			// A null JSON yields an empty list and leaves the saved copy as it was.
			if (json != null) {
				// Preenche a lista de banners
				JSONObject jsonResponse = new JSONObject(json);
				// Expects {d:{results:[...]}}, where each result has Imagem.Url, Link.Url,
				// ordemExibicao, Id and Publicado. A missing field throws, the catch prints it,
				// and the banners gathered so far are returned unsorted without saving the JSON.
				JSONObject objJsonD = jsonResponse.getJSONObject("d");
				JSONArray results = objJsonD.getJSONArray("results");
				for (int i = 0; i < results.length(); i++) {
					JSONObject objJson = results.getJSONObject(i);
					String img = objJson.getJSONObject("Imagem").getString(
							"Url");
					String url = objJson.getJSONObject("Link").getString("Url");
					int ordemExibicao = objJson.getInt("ordemExibicao");
					int id = objJson.getInt("Id");
					boolean publicado = objJson.getBoolean("Publicado");

					BannerItem banner = new BannerItem();
					banner.setImageUrl(img);
					banner.setUrl(url);
					banner.setId(id);
					banner.setOrdemExibicao(ordemExibicao);
					banner.setPublicado(publicado);
					// Unpublished banners are still parsed, which validates their fields, but they
					// are left out of the list.
					if (publicado) {
						// Adiciona na lista ao verificar se esta "Publicado"
						listaBanner.add(banner);
					}
				}
				// Uses BannerItem's natural ordering, which requires BannerItem to be Comparable.
				Collections.sort(listaBanner);

				// Saving comes after a complete parse and sort, so only JSON that parsed fully
				// replaces the offline copy.
				saveBanners(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (listaBanner);
	}
       
    
}
