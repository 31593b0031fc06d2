package br.com.melnedor.Caixa.model.BO;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.model.bean.homenativa.Saldo;
import br.com.melnedor.Caixa.util.HeartBeatHelper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Classe que faz a consulta ao menu do internet banking para montar as telas
 * nativas a partir da resposta desse servidor.
 *
 * Essa façade também fornece métodos para as telas de selecionar conta e
 * trocar o segmento do usuário.
 *
 * O CPF usado pelo heartbeat é obtido do json de resposta de listarTodasXs.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MenuBO {
    /**
     * Tag usada para logar essa classe e erros nela contidos.
     */
    private static final String TAG = MenuBO.class.getSimpleName();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @RootContext
    Context context;

    /**
     * Path utilizado para obter o menu inicial
     */
    private static final String PATH_MENU_PRINCIPAL = "/nb/carrossel/carregar";

    /**
     * Path para configurar o segmento
     */
    private static final String PATH_TROCAR_SEGMENTO = "/nb/trocarSegmento";

    /**
     * Path para configurar a visibilidade do saldo das contas.
     */

    private static final String PATH_VISILIBIDADE_SALDO = "/nb/componentSaldo/atualizaIconeSaldo";

    /**
     * Path para obter a lista de contas
     */
    private static final String PATH_LISTAR_CONTAS = "/nb/contas/listarTodasXs";

    /**
     * Path para obter a apontar qual conta foi selecionada
     */

    private static final String PATH_SELECIONAR_CONTA = "/nb/selecionaContaXs";

    /**
     * Path para obter o saldo de uma conta
     */
    private static final String PATH_SALDO = "/nb/componentSaldo/atualizaSaldo";

    @StringRes
    String sistemaIndisponivel;
    @StringRes
    String mensagemErroMenu;

    @StringRes
    String mensagemErroConta;
    @StringRes
    String mensagemErroSaldo;

    @Bean
    CaixaBO caixaBO;

    /**
     * MenuBO is a singleton, so client, userAgent and baseServerUrl are shared by all callers.
     * Until inicializar runs, client is null: doRequest catches the resulting exception and every
     * request reports an error.
     */
    private OkHttpClient client;

    private String userAgent;
    private String baseServerUrl;
    private static final String PATH_BANNER_READ = "/nb/setBannerVisualizado";
    private static final String PATH_AVISOS = "/nb/ferramentas/avisos/buscarAvisos";
    private static final String PATH_REJEITAR_BANNER = "/nb/ferramentas/avisos/setLido";
    private static final String PATH_BANNER_LIDO = "/nb/ferramentas/avisos/setLido";
    private static final String PATH_BANNER_INTERCEPT = "/nb/bannerInterceptacao/obterLocalizacao";

    private static final String PATH_INCLUIR_CONTA = "/nb/home#!/sinbc-gerenciamento/nb/contas/cadastrarConta";

    /**
     * Each call adds a new timestamp query, e.g. "/nb/saldo" gives base +
     * "/nb/saldo?nocache=1700000000000". Callers that add parameters must therefore append them
     * with "&" or through Uri.buildUpon.
     */
    private String getUrl(String path) {
        // força o servidor a nao usar cache
        return baseServerUrl + path + "?nocache=" + new Date().getTime();
    }

    public String getUrlImagem(String path) {
        Uri uri = Uri.parse(baseServerUrl);
        String serverWithoutPath = new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getEncodedAuthority())
                .build()
                .toString();
        return  serverWithoutPath + path;
    }

    public String getUrlIncluirConta() {
        // PATH_INCLUIR_CONTA carries a "#!" fragment, so both nocache and isvoltainicio end up
        // inside the fragment read by the page.
        return getUrl(PATH_INCLUIR_CONTA) + "&isvoltainicio=false";
    }

    /**
     * Inicializa a classe obtendo o cookie da webview e o user agent. Com esse
     * metodo os demais poderao ser executados de forma assincrona.
     *
     * @param webView - webview para obter cookies e user agent
     */
    public void inicializar(WebView webView) throws Exception {
        // The server base is taken before the WebView check, so it is updated even when
        // initialization then fails.
        baseServerUrl = caixaBO.getServer();
        String cookie;

        Log.d(TAG, "carregar, cookie = " +baseServerUrl);

        if (webView == null) {
            throw new Exception("WebView nula ou não carregada");
        }

        // The cookie and user agent are read once here and fixed into every request this client
        // sends. Later cookie changes in the WebView only take effect after inicializar runs
        // again.
        cookie = getCookieFromAppCookieManager(webView.getUrl());
        userAgent = webView.getSettings().getUserAgentString();

        // Reads may wait up to 30 s, while connects and writes fail after 15 s.
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request newRequest = chain.request().newBuilder()
                                .addHeader("Cookie", cookie != null ? cookie : "")
                                .addHeader("User-Agent", userAgent)
                                .build();
                        return chain.proceed(newRequest);
                    }
                })
                .build();
    }

    /**
     * Metodo para obter os cookies guardados no {@link CookieManager} para o
     * host da url informada.
     *
     * @param url - url do recurso de web, usado para obter o host que pode ter
     *            cookies no device
     * @return - String contendo os cookies do host, ou null se nao houver
     * @throws MalformedURLException se a url estiver em formato invalido
     */
    private static String getCookieFromAppCookieManager(String url) throws MalformedURLException {
        String host, cookie = null;

        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return null;
        }
        // Cookies are looked up by host only, so every cookie the CookieManager returns for that
        // host is sent.
        host = new URL(url).getHost();
        Log.d(TAG, "getCookieFromAppCookieManager, host = " + host);
        cookie = cookieManager.getCookie(host);
        return cookie;
    }

    /**
     * Metodo seguro para executar uma requisicao HTTP para um endpoint no
     * servidor.
     *
     * @param url     - Url do webservice
     * @param encoded - Dados JSON desejados para POST. Passe null para GET
     * @return - Corpo da resposta no formato String, ou null se ocorrer um erro
     */
    private String doRequest(String url, String encoded) {
        try {
            RequestBody formBody = null;
            if (encoded != null) {
                // The JSON media type applies only to string bodies. Methods that build a FormBody
                // call the other overload and send form encoding.
                formBody = RequestBody.create(JSON, encoded);
            }
            return doRequest(formBody, url);
        } catch (Exception e) {
            Log.e(TAG, "doRequest ERROR", e);
        }
        return null;
    }

    /**
     * Faz uma requisicao para o servidor de acordo com a url passada pelo
     * argumento: POST se houver corpo, GET caso contrario.
     *
     * @param formBody - corpo da requisicao, ou null para GET
     * @param url      - URL do servidor ao qual deseja conectar
     * @return - String contendo o corpo da resposta do servidor, ou null se ocorrer um erro.
     */
    private String doRequest(RequestBody formBody, String url) {
        String value = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // Without a body the builder keeps its default method, GET.
            if (formBody != null) {
                builder.post(formBody);
            }
            Request request = builder.build();
            Log.d(TAG, "doRequest " + request.method() + "  url = " + url);
            Response response = client.newCall(request).execute();

            // The HTTP status is not inspected. A body from a non-2xx response is returned like
            // any other and left to the caller's validation.
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            value = body.string();
            body.close();
            Log.d(TAG, "url = " + url + " resposta\n\t" + value);
        } catch (Exception e) {
            Log.e(TAG, "doRequest ERROR", e);
        }
        return value;
    }

    /**
     * Metodo para validar o json de resposta para saber se veio o json esperado.
     *
     * @param response        - string JSON para tentar converter para JSON.
     * @param mensagemDefault - mensagem para usar como default.
     * @return - o JSONObject da resposta, se for valido.
     * @throws ErroServidor se a resposta for nula, invalida ou uma pagina de erro.
     */
    private JSONObject validarJson(String response, String mensagemDefault) throws ErroServidor {
        try {
            Log.d(TAG, "validarJson response : " + response);
            // A null response means doRequest failed (network, timeout or missing body).
            // Non-object JSON, such as an array, fails in JSONObject and is also mapped to
            // mensagemDefault.
            if (response == null) {
                throw new ErroServidor(mensagemDefault);
            }
            return validarJson(new JSONObject(response), mensagemDefault);
      } catch (JSONException e) {
            Log.e(TAG, "validarJson", e);
            throw new ErroServidor(mensagemDefault);
        }
  }

    private JSONObject validarJson(JSONObject jsonObject, String mensagemDefault) throws ErroServidor {
        try {
            // The server signals failure with an ordinary JSON object carrying mensagemPaginaErro,
            // not with an HTTP status, so this key is the only error check.
            if (jsonObject.has("mensagemPaginaErro")) {
                throw new ErroServidor(jsonObject);
            }
        } catch (JSONException e) {
            Log.e(TAG, "validarJson", e);
            throw new ErroServidor(mensagemDefault);

        } catch (ErroServidor e) {
            Log.e(TAG, "validarJson", e);
            throw e;

        }
        return jsonObject;
    }

    /**
     * Metodo para envio de resultado serializado para o cliente.
     *
     * @param listener  - listener
     * @param resultado - resultado da operacao
     */
    @UiThread
    protected <T> void callResultado(RequestMenuListener<T> listener, T resultado) {
        listener.onResultado(resultado);
    }

    /**
     * Metodo para enviar uma mensagem de erro para o cliente via listener.
     *
     * @param listener  - listener
     * @param message - descricao detalhada do erro
     */
    @UiThread
    protected void callErro(RequestMenuListener listener, String message) {
    Log.e(TAG, "callErro : " + message);
    listener.onErro(message);
  }

    @UiThread
    protected void callErro(RequestMenuListener listener, ErroServidor ex, String mensagemDefault) {
        // A message built from mensagemDefault inside validarJson is prefixed again. With the
        // menu, this gives mensagemErroMenu + "\n" + sistemaIndisponivel. A null message drops
        // mensagemDefault and shows only sistemaIndisponivel.
        String mensagem = ex.getMessage();
        if (mensagem != null) {
            mensagem = mensagemDefault + "\n" + ex.getMessage();
        } else {
            mensagem = sistemaIndisponivel;
        }
        callErro(listener, mensagem);
    }

    /**
     * Metodo assincrono para obter a lista de elementos em um json.
     *
     * @param listener - listener
     */
    @Background
    public void requestMenu(RequestMenuListener<List<ItemMenuCategoria>> listener) {
        String resposta = doRequest(getUrl(PATH_MENU_PRINCIPAL), null);
        try {
            JSONObject json = validarJson(resposta, sistemaIndisponivel);
            List<ItemMenuCategoria> itens = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("categoriasCarrossel");
            for (int i = 0; i < jsonArray.length(); i++) {
                itens.add(new ItemMenuCategoria(jsonArray.getJSONObject(i)));
            }
            callResultado(listener, itens);
        } catch (ErroServidor e) {
            callErro(listener, e, mensagemErroMenu);
        } catch (Exception e) {
            // Any parse failure in a single item discards the whole list. A partial menu is never
            // delivered.
            callErro(listener, sistemaIndisponivel);
        }
    }

    /**
     * Metodo assincrono para obter o saldo de contas. Para consultar o saldo da
     * conta corrente, o usuario ja deve ter efetuado uma selecao na tela de
     * contas.
     *
     * @param listener - listener
     */
    @Background
    public void requestSaldo(RequestMenuListener<Saldo> listener) {
        String resposta = doRequest(getUrl(PATH_SALDO), null);
        try {
            JSONObject json = validarJson(resposta, sistemaIndisponivel);
            Saldo saldo = new Saldo(json);
            callResultado(listener, saldo);
        } catch (ErroServidor e) {
            callErro(listener, e, mensagemErroSaldo);
        } catch (Exception e) {
            callErro(listener, sistemaIndisponivel);
        }
    }

    /**
     * Metodo assincrono para obter a lista de contas. Para consultar o saldo da
     * conta corrente, o usuario ja deve ter efetuado uma selecao na tela de
     * contas.
     *
     * @param listener - listener
     */
    @Background
    public void requestContas(RequestMenuListener<ContasResponse> listener) {
        // A null response is handled here so the listener gets plain sistemaIndisponivel instead
        // of mensagemErroConta prefixed to it.
        String resposta = doRequest(getUrl(PATH_LISTAR_CONTAS), null);
        if (resposta == null) {
            callErro(listener, sistemaIndisponivel);
            return;
        }
        try {
            JSONObject json = validarJson(resposta, sistemaIndisponivel);
            String cpf = json.getString("cpfLogado");
            // The CPF is stored for the heartbeat before the remaining fields are read. A later
            // parse failure still leaves it set while the listener receives an error.
            HeartBeatHelper.setCpf(cpf);
            ContasResponse contasResponse = new ContasResponse();
            contasResponse.setSegmento(json.getInt("segmento"));
            contasResponse.setTemContasGOV(json.getBoolean("temContasGOV"));
            contasResponse.setTemContasPJ(json.getBoolean("temContasPJ"));
            contasResponse.setTemContasPF(json.getBoolean("temContasPF"));
            List<Conta> contas = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("contas");
            for (int i = 0; i < jsonArray.length(); i++) {
                contas.add(new Conta(jsonArray.getJSONObject(i)));
            }
            contasResponse.setContas(contas);
            callResultado(listener, contasResponse);
        } catch (ErroServidor e) {
            callErro(listener, e, mensagemErroConta);
        } catch (Exception e) {
            callErro(listener, sistemaIndisponivel);
        }
    }

    /**
     * Metodo assincrono para troca de segmento, caso o usuario tenha acesso a
     * segmentos diferentes. O argumento segmento deve ser obtido no objeto
     * {@link ContasResponse} resultante do metodo
     * {@link #requestContas(RequestMenuListener)}
     *
     * @param segmento - int representando o segmento
     * @param listener - listener contendo apenas true em caso de sucesso ou uma
     *                 mensagem de erro
     */
    @Background
    public void requestTrocarSegmento(int segmento, RequestMenuListener<Boolean> listener) {
        String response;
        String url = getUrl(PATH_TROCAR_SEGMENTO);
        // The segment is sent as a form field, not as JSON. The value should come from
        // ContasResponse.getSegmento.
        RequestBody formBody = new FormBody.Builder().add("segmento", "" + segmento).build();
        try {
            response = doRequest(formBody, url);
            // Success only when the body is exactly the JSON string literal "sucesso", quotes
            // included. A null body counts as an error.
            if (!"\"sucesso\"".equals(response)) {
                callErro(listener, sistemaIndisponivel);
            } else {
                callResultado(listener, true);
            }
        } catch (Exception e) {
            callErro(listener, sistemaIndisponivel);
        }
    }

    /**
     * Atualiza no servidor a visibilidade do saldo.
     *
     * @param visibilidade - true se deve mostrar saldo, false caso contrario
     * @param listener     - listener
     */
    @Background
    public void requestVisibilidadeSaldo(boolean visibilidade, RequestMenuListener<Boolean> listener) {
        String response;
        String url;
        Uri uri = Uri.parse(getUrl(PATH_VISILIBIDADE_SALDO));
        uri = uri.buildUpon()
                .appendQueryParameter("context", "sinbc")
                .appendQueryParameter("saldoVisible",
                        Boolean.toString(visibilidade))
                .appendQueryParameter("rangeMaximo", "0")
                .appendQueryParameter("rangeMinimo", "0")
                .build();
        url = uri.toString();
        try {
            response = doRequest(url, null);
            // Success is an empty body. A null response from a failed request is not equal to ""
            // and is reported as an error.
            if (!"".equals(response)) {
                callErro(listener, "Ocorreu um erro ao atualizar visibilidade do saldo");
            } else {
                callResultado(listener, true);
            }
        } catch (Exception e) {
            callErro(listener, "Ocorreu um erro ao atualizar visibilidade do saldo");
        }
    }

    /**
     * Metodo para selecionar uma conta.
     *
     * @param conta    - conta a ser visualizada
     * @param listener - listener para informar o resultado da operacao
     */
    @Background
    public void requestSelecionar(Conta conta, RequestMenuListener<Boolean> listener) {
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("chaveConta", conta.getChaveRecurso())
                    .add("versaoPlugin", "")
                    .add("retornoF10", "")
                    .add("userAgent", this.userAgent)
                    .build();
            String resposta = doRequest(formBody, getUrl(PATH_SELECIONAR_CONTA));

            // Only the server error object is checked here. Any valid JSON object means the
            // selection succeeded.
            validarJson(resposta, "Ocorreu um erro ao atualizar visibilidade do saldo");
            callResultado(listener, true);
        } catch (ErroServidor ex) {
            callErro(listener, ex, "Ocorreu um erro ao atualizar visibilidade do saldo");

        } catch (Exception ex) {
            callErro(listener, "Ocorreu um erro ao atualizar visibilidade do saldo");
        }
    }

    @Background
    public void requestAvisos(RequestMenuListener<List<Aviso>> listener) {
        String resposta = doRequest(getUrl(PATH_AVISOS), null);
        try {
            // A success body is a JSON array. An object is treated as an error even when
            // validarJson accepts it. Any other value fails the cast and falls into the generic
            // message.
            Object json = new JSONTokener(resposta).nextValue();
            if (json instanceof JSONObject) {
                validarJson((JSONObject)json , "Ocorreu um erro ao carregar os avisos");
                callErro(listener, "Ocorreu um erro ao carregar os avisos");
            } else {
                JSONArray jsonArray = (JSONArray)json;
                List<Aviso> avisos = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i ++) {
                    avisos.add(new Aviso(jsonArray.getJSONObject(i)));
                }
                callResultado(listener, avisos);
            }
        } catch (ErroServidor ex) {
            callErro(listener, ex, "Ocorreu um erro ao carregar os avisos");
        } catch (Exception ex) {
            callErro(listener, "Ocorreu um erro ao carregar os avisos");
        }
    }

    @Background
    public void requestBanners(RequestMenuListener<BannerIntercept> listener) {
        String resposta = doRequest(getUrl(PATH_BANNER_INTERCEPT), null);
        try {
            // Success comes back as an array of arrays. An object only appears on failure, so even
            // an object without mensagemPaginaErro is reported as an error.
            Object json = new JSONTokener(resposta).nextValue();
            if (json instanceof JSONObject) {
                validarJson((JSONObject) json, "Ocorreu um erro ao carregar os avisos");
                callErro(listener, "Ocorreu um erro ao carregar os avisos");
            } else {
                JSONArray jsonArray = (JSONArray)json;
                BannerIntercept intercept = null;
                if (jsonArray.length() > 0) {
                    JSONArray item = (JSONArray) jsonArray.get(0);
                    boolean poderVisualizar;
                    if (item.length() == 5) {
                        // Each banner entry must have exactly five elements: element 1 is a path
                        // from the server root whose body is the banner JSON, and element 2 is the
                        // community code. Only the first entry is used; with no entries, or any
                        // other size, the listener receives a null BannerIntercept.
                        String jsonImagem = doRequest(getUrlImagem((String) item.get(1)), null);

                        intercept = new Gson().fromJson(jsonImagem, BannerIntercept.class);
                        // Any value other than "NAO" counts as show-once, e.g. "SIM" gives true
                        // and "NAO" gives false.
                        poderVisualizar = !intercept.getVisualizadoSomenteUmaVez().equals("NAO");
                        intercept.setVisualisarSomenteUmaVez(poderVisualizar);
                        intercept.setImagemUrl(getUrlImagem(intercept.getNameImageFileSystem()));
                        intercept.setCodComunidade((String)item.get(2));
                    }
                }
                callResultado(listener, intercept);
            }
        } catch (ErroServidor ex) {
            callErro(listener, ex, "Ocorreu um erro ao carregar os avisos");
        } catch (Exception ex) {
            callErro(listener, "Ocorreu um erro ao carregar os avisos");
        }
    }

    @Background
    public void requisitarRejeicao(Aviso aviso, RequestMenuListener<Boolean> listener) {
        String response;
        String url;
        try {
            // Rejection uses the same setLido endpoint as requisitarLido(Aviso). The two differ
            // only in their query parameters.
            Uri uri = Uri.parse(getUrl(PATH_REJEITAR_BANNER));
            uri = uri.buildUpon()
                    .appendQueryParameter("context", "sinbc")
                    .appendQueryParameter("rangeMinimo", "0")
                    .appendQueryParameter("rangeMaximo", "0")
                    .appendQueryParameter("saldoVisible", "true")
                    .appendQueryParameter("codigo", aviso.getCodigo())
                    .appendQueryParameter("flagAvisoLido", Boolean.toString(aviso.isFlagAvisoLido()))
                    .appendQueryParameter("flagVisualizacaoUnica", Boolean.toString(aviso.isFlagVisualizacaoUnica()))
                    .build();
            url = uri.toString();
            response = doRequest(url, null);
            if (!"".equals(response)) {
                callErro(listener, "Ocorreu um erro ao rejeitar o banner");
            } else {
                callResultado(listener, true);
            }
        } catch (Exception e) {
            callErro(listener, "Ocorreu um erro ao rejeitar o banner");
        }
    }

    @Background
    public void requisitarLido(Aviso aviso, RequestMenuListener<Boolean> listener) {
        String response;
        String url;
        try {
            Uri uri = Uri.parse(getUrl(PATH_BANNER_LIDO));
            uri = uri.buildUpon()
                    .appendQueryParameter("noloading", Boolean.toString(true))
                    .appendQueryParameter("codigo", aviso.getCodigo())
                    .appendQueryParameter("codComunidadeCliente", aviso.getCodComunidadeCliente())
                    .appendQueryParameter("flagAvisoLido", Boolean.toString(aviso.isFlagAvisoLido()))
                    .appendQueryParameter("flagVisualizacaoUnica", Boolean.toString(aviso.isFlagVisualizacaoUnica()))
                    .build();
            url = uri.toString();
            response = doRequest(url, null);
            if (!"".equals(response)) {
                callErro(listener, "Ocorreu um erro ao rejeitar o banner");
            } else {
                callResultado(listener, true);
            }
        } catch (Exception e) {
            callErro(listener, "Ocorreu um erro ao rejeitar o banner");
        }
    }

    @Background
    public void requisitarLido(BannerIntercept bannerIntercept, RequestMenuListener<Boolean> listener) {
        String response;
        String url;
        try {
            Uri uri = Uri.parse(getUrl(PATH_BANNER_READ));
            // parametros: codigo, visualizado e codComunidade
            uri = uri.buildUpon()
                    .appendQueryParameter("codigo", String.valueOf(bannerIntercept.getId()))
                    .appendQueryParameter("flagBannerVisualizado", Boolean.toString(true))
                    .appendQueryParameter("flagVisualizacaoUnica", Boolean.toString(bannerIntercept.isVisualisarSomenteUmaVez()))
                    .appendQueryParameter("codComunidade", bannerIntercept.getCodComunidade() != null ? bannerIntercept.getCodComunidade() : "null")
                    .build();
            url = uri.toString();
            response = doRequest(url, null);
            if (!"".equals(response)) {
                callErro(listener, "Ocorreu um erro ao rejeitar o bannerIntercept");
            } else {
                callResultado(listener, true);
            }
        } catch (Exception e) {
            callErro(listener, "Ocorreu um erro ao rejeitar o bannerIntercept");
        }
    }


    /**
     * Exactly one of the two methods is called per request, on the main thread.
     */
    public interface RequestMenuListener <T> {
        void onResultado(T resultado);
        void onErro(String mensagem);
    }

    class ErroServidor extends Exception {
        private String urlReturn;
        private String tituloPaginaErro;
        private String mensagemPaginaErro;
        private String view;

        ErroServidor(String message) {
            super(message);
        }

        /**
         * All four keys are required. If any of tituloPaginaErro, urlReturn or login is missing, a
         * JSONException is thrown, and validarJson reports mensagemDefault instead of the server
         * text.
         */
        ErroServidor(JSONObject json) throws JSONException {
            super(json.getString("mensagemPaginaErro"));
            tituloPaginaErro = json.getString("tituloPaginaErro");
            mensagemPaginaErro = getMessage();
            view = json.getString("urlReturn");
            login = json.getBoolean("login");
        }

        private boolean login;
    }

}
