package br.com.melnedor.Caixa.model.BO;

import android.net.Uri;

import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;
import br.com.melnedor.Caixa.model.bean.Server;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The server list of the settings screen and the addresses built from the selected server. The
 * list is kept as JSON in the servers preference and the selected target in the server one.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CaixaBO {

    private static final String SERVIDOR_PADRAO = "https://internetbanking.bank.example/sinbc";
    private static final String PATH_ADESAO = "/nb/primeiroAcesso";
    private static final String PATH_LOGIN_DESKTOP = "/nb/login/inicio";

    @Pref
    CaixaPreferences_ caixaPreferences;

    /**
     * The selected target, or the first server's when none was chosen.
     */
    public String getServer() {
        String server = caixaPreferences.server().get();
        return server.isEmpty() ? getServers().get(0).getTarget() : server;
    }

    public void setServer(String target) {
        caixaPreferences.edit().server().put(target).apply();
    }

    /**
     * Never empty: with nothing stored the production server is the only entry.
     */
    public List<Server> getServers() {
        List<Server> servers = null;
        if (caixaPreferences.servers().exists()) {
            servers = new Gson().fromJson(caixaPreferences.servers().get(), new TypeToken<ArrayList<Server>>(){}.getType());
        }
        if (servers == null || servers.isEmpty()) {
            Server server = new Server();
            server.setTitle("Produção");
            server.setTarget(SERVIDOR_PADRAO);
            server.setIsSelected(true);
            servers = new ArrayList<>();
            servers.add(server);
        }
        return servers;
    }

    public void setServers(List<Server> servers) {
        caixaPreferences.edit().servers().put(new Gson().toJson(servers)).apply();
    }

    /**
     * The sign-up page of the selected server.
     */
    public String getAdesao() {
        return getServer() + PATH_ADESAO;
    }

    /**
     * Pages of the desktop login: reaching one ends the in-app page.
     */
    public String[] getLoginsDesktop() {
        return new String[]{getServer() + PATH_LOGIN_DESKTOP};
    }

    /**
     * The category icon is served from the root of the selected server.
     */
    public String getUrlImagem(ItemMenuCategoria categoria) {
        return getServerRoot() + categoria.getPathUrlImagem();
    }

    /**
     * The selected server's root (scheme and host), that the pages' and images' paths follow.
     */
    public String getServerRoot() {
        Uri server = Uri.parse(getServer());
        return server.getScheme() + "://" + server.getAuthority();
    }
}
