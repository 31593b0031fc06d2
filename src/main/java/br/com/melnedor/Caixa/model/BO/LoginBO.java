/*
 * Runs a step-by-step login inside a host web page through LoginListener callbacks. login() builds
 * device keys and asks the listener to load the first page. The host reports each finished page to
 * processURL, which maps the URL to a step in status and injects a script that sends the page body
 * back to processHTML. processHTML then posts the next form (user name, then password), or, after
 * the password or biometric step, checks the reply and either opens the carousel or reports a
 * DomainError. The shared status field links these callbacks, so setLoginListener should come
 * before login, and login before the page callbacks.
 */
package br.com.melnedor.Caixa.model.BO;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.User;
import br.com.melnedor.Caixa.util.HeartBeatHelper;

import java.security.Security;
import java.text.Normalizer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Injected as a bean; caixaBO, context, userBO and digitalBO must be assigned by the injecting
 * subclass before initUrls or generateKeys run.
 */
@EBean
public class LoginBO {

    private static final String TAG = "LoginBO";
    /**
     * Both paths are checked by preProcessURL. The first must appear anywhere in the URL; the
     * second must end the URL, with or without a trailing slash.
     */
    private static final String PATH_CARROUSSEL = "/nb/home#!/sinbc/nb/carrossel";
    private static final String PATH_CARROSSEL_HOME = "/sinbc/nb/home";
    private static final String HTML_OUT_JAVASCRIPT_OBJ = "HTMLOUT";

    /**
     * Suffixes checked by processURL; a loaded URL ending in any of them is reported as a logout
     * error.
     */
    private static final String[] PATHS_SESSAO_EXPIRADA = {"/#!nb/sessaoEncerradaNovo"};

	/**
	 * Fragments searched for with contains() in the SSO error_description; the order of the checks
	 * in handleResponseSSO decides which one wins.
	 */
	private static final String ERROR_DESCRIPTION_REFRESH_TOKEN_EXPIRED = " Refresh Token expired";
	private static final String ERROR_DESCRIPTION_INVALID_CLIENT_SECRET = "Invalid client secret";
	private static final String ERROR_DESCRIPTION_UNKNOW_CLIENT = "UNKNOWN_CLIENT";
	private static final String ERROR_DESCRIPTION_INVALID_USER_CREDENTIALS = "Invalid user credentials";
    private static final String ERROR_DESCRIPTION_INVALID_REFRESH_TOKEN = "Invalid refresh token";
	private static final String ERROR_DESCRIPTION_SESSION_NOT_ACTIVE = "Session not active";
	
    /**
     * Step prefixes that getDomainError places before the "-" in siglasServer.
     */
    private static final String ETAPA_SECURE_CONNECTION_CODE = "ECS";
    private static final String ETAPA_PASSWORD_ERROR_CODE = "VS";
    private static final String ETAPA_USER_ERROR_CODE = "VU";
    private static final String ETAPA_CAROUSEL_ERROR_CODE = "AC";

    /**
     * Server messages searched for by getDomainError after accents are stripped and both sides are
     * upper-cased, so case and accents in the page text do not matter.
     */
    private static final String MSG_SERVER_UNAVAILABLE_ERROR = "Sistema temporariamente indispon\u00edvel";
    private static final String MSG_MAQUINA_NAO_CADASTRADA = "X5 - MAQUINA NAO CADASTRADA, ACESSO NEGADO";
    private static final String MSG_PASSWORD_WRONG_ERROR = "X5 - SENHA DE ACESSO NAO CONFERE";
    private static final String MSG_PASSWORD_CRYPTO_ERROR = "Erro ao criptografar a senha do usuario";
    private static final String MSG_USER_LOCKED_MSG_ERROR = "X5 - Senha de acesso bloqueada. Cadastre um novo usuario.";
    private static final String MSG_USER_UNKNOW_ERROR = "X5 - USUÁRIO NÃO CADASTRADO";
    private static final String MSG_NAO_EXISTEM_CONTAS = "X5 - Neste segmento, não existem contas cadastradas neste usuário";

    private static final String MSG_SESSAO_ENCERRADA_202D = "202D - Sessão encerrada [IT:g08obpo5]";
    private static final String SIGLA_SESSAO_ENCERRADA_202D = "202D";

    private static final String MSG_DISPOSITIVO_BLOQUEADO = "Dispositivo bloqueado";
    private static final String SIGLA_DISPOSITIVO_BLOQUEADO = "BLQ";

    private static final String MSG_PROIBIDO_MENOR_16_ANOS = "X5 - PER331 - ACESSO PROIBIDO A MENOR DE 16 ANOS";
    private static final String SIGLA_PROIBIDO_MENOR_16_ANOS = "PER";

    private static final String MSG_USUARIO_BLOQUEADO = "PER089 - NÃO FOI POSSIVEL EFETUAR O LOGIN";

    private static final String SIGLA_SERVER_UNAVAILABLE_CODE = "STI";
    private static final String SIGLA_MAQUINA_NAO_CADASTRADA = "MNC";
    private static final String SIGLA_PASSWORD_WRONG_CODE = "SNC";
    private static final String SIGLA_PASSWORD_CRYPTO_CODE = "ECS";
    private static final String SIGLA_USER_LOCKED_CODE = "SAB";
    private static final String SIGLA_USER_UNKNOW_CODE = "UI";
    private static final String SIGLA_NAO_EXISTEM_CONTAS = "NUS";
    private static final String SIGLA_GENERIC_CODE = "OUT";

    /**
     * Values of DomainError.codigo. A DomainError that is never assigned a code keeps 0, which
     * happens for digest failures in login and for unmatched SSO descriptions.
     */
    public static final int CODIGO_SERVER_ERROR = 1;
    public static final int CODIGO_USER_ERROR = 2;
    public static final int CODIGO_PASSWORD_ERROR = 3;
    public static final int CODIGO_LOGOUT_ERROR = 4;
    public static final int CODIGO_USER_LOCKED_ERROR = 5;
    public static final int SSO_ERROR = 6;

    /**
     * Values held in status. The two biometric steps use 20 and 21, apart from the 1 to 5
     * sequence, and getDomainError gives them the ECS prefix.
     */
    public static final int INIT_REQUEST = 1;
    public static final int KEYS_REQUEST = 2;
    public static final int USER_REQUEST = 3;
    public static final int PASSWORD_REQUEST = 4;
    public static final int CAROUSEL_REQUEST = 5;
    public static final int BIOMETRIA_ADESAO = 20;
    public static final int BIOMETRIA_LOGIN = 21;

    /**
     * Error handed to LoginListener.onError. LoginBO sets its package-private fields directly, and
     * siglasServer holds the text or code shown to the user.
     */
    public static class DomainError extends Exception {

        int codigo;
        String siglasServer;

        /**
         * Stays null unless getDomainError matched a message that has a string resource mapped at
         * the same index.
         */
        Integer mensagemUsuarioResId = null;

        public String getSiglasServer() {
            return siglasServer;
        }

        public int getCodigo() {
            return codigo;
        }

        public Integer getMensagemUsuarioResId() {
            return mensagemUsuarioResId;
        }
    }

    /**
     * Device and app identity values, sent as HTTP headers for the password login and as form
     * fields for the biometric requests.
     */
    private class Keys {

        String digest;
        String so;
        String versaoSO;
        String versaoApp;
    }

    public interface LoginListener {
        void onStatus(int status);
        void onAddJascriptInterface(String key);
        void onLoadUrl(String url, String postData);
        void onLoadUrl(String url);
        void onError(DomainError error);
		void onLoadUrlWithHeaders(String url, Map<String, String> headers);
    }

    /**
     * Filled by initUrls from the caixaBO server address. They stay null until login runs, so
     * getCarrosselUrl returns null before then and processURL matches none of them.
     */
    private String URL_LOGIN_TP;
    private String URL_SEED;
    private String URL_USER;
    private String URL_CAROUSEL;
    private String URL_LOGOUT;
    private String URL_BIOMETRIA_ADESAO;
    private String URL_BIOMETRIA_LOGIN;
    private String URL_PASSWORD;

    private LoginListener loginListener;
    private String userName;
    private String password;
    private int segment;
	private String tokenRefresh;
	private boolean isBiometria = false;
	private boolean lembrarUsuario = false;
    private String userAgent;
    /**
     * Current login step. It picks the handler in processHTML and the prefix of every DomainError
     * code.
     */
    private int status;

    static {
        // Registers the Bouncy Castle provider at position 1 once per class load, so JCA lookups
        // prefer it over the platform providers.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    @Bean
    CaixaBO caixaBO;

    @RootContext
    Context context;

    @Bean
    UserBO userBO;

    @Bean
    DigitalBO digitalBO;

    private void initUrls() {
        String server = caixaBO.getServer();
        URL_LOGIN_TP = server + "/nb/loginLightNovo";
        URL_SEED = server + "/nb/tpSeed";
        URL_USER = server + "/nb/login/authUserNameLight";
        URL_CAROUSEL = server + "/nb/home#!/sinbc/nb/carrossel";
        URL_LOGOUT = server + "/nb/logout";
		URL_BIOMETRIA_ADESAO = server + "/nb/adesaoBiometria";
		URL_BIOMETRIA_LOGIN = server + "/nb/loginBiometria";
        URL_PASSWORD = server + "/nb/login/authPasswordLight";
    }

    public String getUserLogged() {
        return userName;
    }

    public String getCarrosselUrl() {
        return URL_CAROUSEL;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Does nothing unless the flow has already reached the carousel step through processURL or
     * preProcessURL.
     */
    public void loadCarousel(){
        if (status == CAROUSEL_REQUEST && loginListener != null) {
            loginListener.onLoadUrl(URL_CAROUSEL);
        }
    }
	
    /**
     * Setting status to KEYS_REQUEST first means the first page body that comes back through
     * processHTML is handled by requestUser.
     */
    public void login(Activity activity, User user, String password, String userAgent, boolean isBiometria, boolean lembrarUsuario) {
        this.initUrls();
        status = KEYS_REQUEST;
        if (loginListener != null) {
            loginListener.onStatus(status);
        }
        userName = user.getName();
        this.password = password;
        this.segment = user.getSegment();
        this.userAgent = userAgent;
		this.lembrarUsuario = lembrarUsuario;
		this.tokenRefresh = user.getTokenRefresh();
        this.isBiometria = isBiometria;
        initUrls();
        if (loginListener != null) {
            // The interface name must be registered before any page loads so the injected script
            // can call window.HTMLOUT.processHTML.
            loginListener.onAddJascriptInterface(HTML_OUT_JAVASCRIPT_OBJ);
            try {
                // If the digest cannot be obtained, the error carries only a message with the "ADS
                // - HB" suffix and codigo stays 0.
                String digest = HeartBeatHelper.getDigest(context);
                requestLogin(digest);
                loginListener.onStatus(status);
            } catch (Exception e) {
                e.printStackTrace();
                DomainError error = new DomainError();
                error.siglasServer = context.getString(R.string.erro_digest_heartbeat) + "\n\nADS - HB";
                loginListener.onError(error);
            }
        }
    }

    /**
     * When the logout page finishes loading, processURL turns it into a CODIGO_LOGOUT_ERROR for
     * the listener.
     */
    public void logout() {
        if (loginListener != null) {
            loginListener.onLoadUrl(URL_LOGOUT);
        }
    }

    /**
     * Called by the script that processURL injects, with the body innerHTML; Android runs
     * JavascriptInterface methods on a background bridge thread. Statuses with no case here, such
     * as CAROUSEL_REQUEST, are ignored.
     */
    @JavascriptInterface
    public void processHTML(String html) {
        Log.d(TAG, "Processando Reposta: " + html);
        switch (status) {
            case INIT_REQUEST:
                requestLogin(html);
                break;
            case KEYS_REQUEST:
                requestUser(html);
                break;
            case USER_REQUEST:
                requestPassword(html);
                break;
            case PASSWORD_REQUEST:
			case BIOMETRIA_ADESAO:
			case BIOMETRIA_LOGIN: {
				requestCarousel(html);
                break;
			}
        }
    }

    /**
     * A password login loads the login page with key headers. A biometric login with no stored
     * refresh token enrols with the user name and password, and one with a token logs in with that
     * token. Key errors go to onError.
     */
    private void requestLogin(String digest) {
        try {
            Keys keys = generateKeys(digest);
            if (!isBiometria) {
                requestLoginWithHeaders(keys);
            } else {
            	if (TextUtils.isEmpty(tokenRefresh)) {
					requestBiometriaAdesao(keys);
            	} else {
					requestBiometriaLogin(keys);
            	}
            }
        } catch (DomainError ex) {
            ex.printStackTrace();
            if (loginListener != null) {
                loginListener.onError(ex);
            }
        }
    }
	
    /**
     * Example: "h/nb/tpSeed?nocache=5" becomes "h/nb/tpSeed". A "?" at index 0 is kept because the
     * check needs index > 0.
     */
    private String removeURLQuery(String url) {
        String result = url;
        int index = url.indexOf("?");
        if (index > 0) {
            result = url.substring(0, index);
        }
	
        return result;
    }

    /**
     * Returns true when the host should not load the URL. It also switches status to
     * CAROUSEL_REQUEST so loadCarousel will act later.
     */
    public boolean preProcessURL(String currentUrl) {
        Log.d(TAG, "preProcessURL pagina: " + currentUrl);
        if (currentUrl != null && (currentUrl.contains(PATH_CARROUSSEL)
                || currentUrl.endsWith(PATH_CARROSSEL_HOME)
                || currentUrl.endsWith(PATH_CARROSSEL_HOME + "/"))) {
            //Bloqueando o carrousel e exibindo a home
            Log.d(TAG, "preProcessURL URL_CAROUSEL, nao carregar padgina e exibir home nativa");
            status = CAROUSEL_REQUEST;
            if (loginListener != null) {
                loginListener.onStatus(status);
            }
            return true;
        }
        return false;
    }

    /**
     * The query is removed first because every request adds nocache, so only the bare URL can
     * match the URL fields.
     */
    public void processURL(String currentUrl) {
        Log.d(TAG, "P\u00e1gina Carregada: " + currentUrl);
        currentUrl = removeURLQuery(currentUrl);
		if (currentUrl.equals(URL_BIOMETRIA_LOGIN)) {
			status = BIOMETRIA_LOGIN;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
		} else if (currentUrl.equals(URL_BIOMETRIA_ADESAO)) {
			status = BIOMETRIA_ADESAO;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
		} else if (currentUrl.equals(URL_LOGIN_TP)) {
			status = KEYS_REQUEST;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
		} else if (currentUrl.equals(URL_USER)) {
			status = USER_REQUEST;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
		} else if (currentUrl.equals(URL_PASSWORD)) {
			status = PASSWORD_REQUEST;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
		} else if (currentUrl.equals(URL_CAROUSEL)) {
			status = CAROUSEL_REQUEST;
			if (loginListener != null) {
				loginListener.onStatus(status);
			}
			// The carousel is the last step, so it returns before any script is injected and
			// processHTML is not called again.
			return;
		} else {
			// URLs outside the known steps are either logout or session end, the seed page, or
			// ignored.
			boolean sessaoExpirada = false;
			for(String path : PATHS_SESSAO_EXPIRADA){
				if(currentUrl.endsWith(path)){
					sessaoExpirada = true;
					break;
				}
			}

			if(currentUrl.equals(URL_LOGOUT) || sessaoExpirada){
				if (loginListener != null) {
					// With a null message getDomainError yields "<step prefix>-OUT", and the code
					// is then overridden to 4.
					DomainError error = getDomainError(status, null);
					error.codigo = CODIGO_LOGOUT_ERROR;
					loginListener.onError(error);
				}
				return;
			} else if (!currentUrl.equals(URL_SEED)) {
				return;
			}
		}

		// Sends the first body element's innerHTML to processHTML through the HTMLOUT interface
		// registered in login.
		if (loginListener != null) loginListener.onLoadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");

	}
	
    /**
     * For a password login, an empty reply after trimming means success and any text means error.
     * A biometric login instead expects a JSON reply.
     */
    private void requestCarousel(String html) {
        html = html.trim();
		if(isBiometria) {
			try {
				handleResponseSSO(html);
			} catch (DomainError error) {
				// The return is inside the null check, so a missing listener drops the error
				// silently.
				if(loginListener != null) {loginListener.onError(error);return;}
			} catch (Exception e) {
				e.printStackTrace();
				if(loginListener != null){
					DomainError error = getDomainError(status, html);
					loginListener.onError(error);
				}
			}
		} else if (TextUtils.isEmpty(html)) {
            if (loginListener != null) {
				// Only the name and segment are saved here; no refresh token exists on this path.
				if (lembrarUsuario) {
					User usuario = new User();
					usuario.setName(userName);
					usuario.setSegment(segment);
					userBO.setUsuarioSelecionado(usuario);
					userBO.saveUser(usuario);
				}
				loginListener.onLoadUrl(URL_CAROUSEL);
            }
        } else {
            if (loginListener != null) {
				DomainError error = getDomainError(status, html);
                loginListener.onError(error);
            }
        }
    }

	/**
	 * Keeps the text from the first "{" to the last "}" inclusive. For example,
	 * "<pre>{\"status\":\"sucesso\"}</pre>" becomes the bare JSON object before parsing.
	 */
	private void handleResponseSSO(String response) throws Exception {
    	
    	if(response != null && !response.isEmpty()) {
			int indexInicioJson = response.indexOf("{");
			int indexFimJson = response.lastIndexOf("}");
			if(indexInicioJson >= 0 && indexFimJson >= 0) {
				indexFimJson ++;
				response = response.substring(indexInicioJson, indexFimJson);
			}
		}

		Log.d(TAG, "requestCarousel response to JSONObject" + response);
		
		try {
			JSONObject jObj = new JSONObject(response);
			// Success requires status to equal "sucesso" exactly. A missing key throws
			// JSONException, which the catch turns into a DomainError.
			boolean sucesso = "sucesso".equals(jObj.getString("status"));
			String siglaSso = null;
			// Starts as the generic SSO code and is set to null for unmatched descriptions, so
			// those errors keep codigo 0.
			Integer codigoErro = SSO_ERROR; //Erro generico de SSO
			if(!sucesso){
				String motivo = jObj.getString("motivo");
				// motivo is itself a JSON string, so it is parsed a second time.
				JSONObject motivoJson = new JSONObject(motivo);
				String error_description = motivoJson.getString("error_description");
				if(error_description.contains(ERROR_DESCRIPTION_INVALID_USER_CREDENTIALS)){
					siglaSso = "SSO-SI";
				} else if(error_description.contains(ERROR_DESCRIPTION_UNKNOW_CLIENT)){
					siglaSso = "SSO-CID";
				} else if(error_description.contains(ERROR_DESCRIPTION_INVALID_CLIENT_SECRET)){
					siglaSso = "SSO-CSI";
				} else if(error_description.contains(ERROR_DESCRIPTION_INVALID_REFRESH_TOKEN)){
					// Refresh-token and session cases keep SSO_ERROR, but their empty code adds no
					// suffix to the message.
					siglaSso = "";
				} else if(error_description.contains(ERROR_DESCRIPTION_REFRESH_TOKEN_EXPIRED)){
					siglaSso = "";
				} else if(error_description.contains(ERROR_DESCRIPTION_SESSION_NOT_ACTIVE)){
					siglaSso = "";
				} else {
					codigoErro = null;
				}
				
				DomainError erro = new DomainError();
				erro.siglasServer = context.getString(R.string.erro_autenticacao);
				if (codigoErro != null) {
					erro.codigo = codigoErro;
				}
				if(!TextUtils.isEmpty(siglaSso)) 
					erro.siglasServer += "\n\n" + siglaSso;
				throw erro;
			}
			
			// A successful reply must contain refresh_token, or JSONException turns it into an
			// error.
			String refresh_token = jObj.getString("refresh_token");
	        // Reuses the selected user when there is one, otherwise builds one from the login name
	        // and segment. The token is stored only when lembrarUsuario is set.
	        User usuarioSelecionado = userBO.getUsuarioSelecionado();
	        if (usuarioSelecionado == null) {
	        	usuarioSelecionado = new User();
	        	usuarioSelecionado.setName(userName);
	        	usuarioSelecionado.setSegment(segment);
	        }
	        usuarioSelecionado.setTokenRefresh(refresh_token);
		    if(this.lembrarUsuario){
				userBO.marcarTentativa(usuarioSelecionado, null);
				userBO.setUsuarioSelecionado(usuarioSelecionado);
		        userBO.saveUser(usuarioSelecionado);
			}
			if(loginListener != null) loginListener.onLoadUrl(URL_CAROUSEL);
		} catch (JSONException e) {
			Log.e(TAG, "erro parser", e);
			// status is a biometric step here, so the code gets the ECS prefix, for example
			// "ECS-OUT" when no known message matches.
			throw getDomainError(status, response);
		}
	}

    /**
     * An error page is recognised by the quoted text "mensagemPaginaErro" in the body; anything
     * else continues to the password post.
     */
    private void requestPassword(String html) {

        if (!html.contains("\"mensagemPaginaErro\"")) {
            // The password is URL-encoded and userAgent is appended as given; retornoF10 is sent
            // empty.
            String postData = "retornoF10=&password=" + Uri.encode(password) + "&userAgent=" + userAgent;
            if(loginListener != null) loginListener.onLoadUrl(addNoCacheQueryParam(URL_PASSWORD), postData);
        } else {
            if (loginListener != null) {
				DomainError error = getDomainError(status, html);
                loginListener.onError(error);
            }
        }
    }

    /**
     * Stores the session id found in the key page before posting the user name.
     */
    private void requestUser(String html) {
		getIdSession(html);
        String postData = "nomeUsuario=" + Uri.encode(userName) + "&segmento=" + segment + "&userAgent=" + userAgent;
        if (loginListener != null) {
            loginListener.onLoadUrl(addNoCacheQueryParam(URL_USER), postData);
        }
    }

	/**
	 * Takes the text between "jsessionid=" (11 characters) and the last "?nocache". For example,
	 * "a;jsessionid=ABC?nocache=1" gives "ABC". If "?nocache" comes before the id, substring
	 * throws and the error is only logged.
	 */
	private void getIdSession(String html) {
		try {
			if (html != null && !html.isEmpty()) {
				int indexSession = html.indexOf("jsessionid=");
				int indexFrase = html.lastIndexOf("?nocache");

				if (indexSession >= 0 && indexFrase >= 0) {
					String idSession = html.substring(indexSession+11, indexFrase);
					if (idSession != null) {
						HeartBeatHelper.setSessionID(idSession);
					}
				}
			}
		}catch (Exception e) {
			Log.i("LoginBO - jsessionid -", e.getMessage());
		}
	}

	/**
	 * Appends the current time in milliseconds so each request URL is unique, for example
	 * "?nocache=<millis>".
	 */
	private String addNoCacheQueryParam(String url) {
        return url + "?nocache" + "=" + new Date().getTime();
    }

    /**
     * A null or empty digest throws, and the catch rethrows it as a new error. A default digest is
     * only logged and is still used. A failed package-info lookup also becomes a DomainError.
     */
    private Keys generateKeys(String digest) throws DomainError {

        try {
            if (digest == null || TextUtils.isEmpty(digest)) {
                throw getDomainError(status, null);
            }
            if(digest.equals(HeartBeatHelper.getDigestDefault())){
                Log.e(TAG, "Heartbeat gerou digest default.");
            }
            Keys keys = new Keys();
            keys.digest = digest;
            keys.versaoApp = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            keys.versaoSO = Build.VERSION.RELEASE;
            keys.so = "11";
            return keys;
        } catch (Exception e) {
            Log.e(TAG, "Erro na troca de chaves: ", e);
            throw getDomainError(status, null);
        }
    }

	/**
	 * Each pair starts with "&", so the result is meant to follow existing form fields. Values are
	 * appended without encoding.
	 */
	private String addQueryKeys(Keys keys) {
		StringBuilder builder = new StringBuilder();
        builder.append("&").append("SO").append("=").append(keys.so);
        builder.append("&").append("SOVersao").append("=").append(keys.versaoSO);
        builder.append("&").append("AppVersao").append("=").append(keys.versaoApp);
        builder.append("&").append("digestIdDispositivo").append("=").append(keys.digest);
		return builder.toString();
	}

	/**
	 * Same four values as addQueryKeys, plus userAgent.
	 */
	private Map<String, String> addHeaders(Keys keys) {
		Map<String, String> headers = new HashMap<>();
		headers.put("SO", keys.so);
		headers.put("SOVersao", keys.versaoSO);
		headers.put("AppVersao", keys.versaoApp);
		headers.put("digestIdDispositivo", keys.digest);
		headers.put("userAgent", userAgent);
		Log.d("headers", headers.toString());
		return headers;
	}

	private void requestLoginWithHeaders(Keys keys) {
		if (loginListener != null) {
			Map<String, String> headers = addHeaders(keys);
			// "&fresh=1" follows the nocache parameter because addNoCacheQueryParam already opened
			// the query with "?".
			loginListener.onLoadUrlWithHeaders(addNoCacheQueryParam(URL_LOGIN_TP) + "&fresh" + "=" + 1, headers);
		}
	}

	/**
	 * Enrolment posts the URL-encoded user name and password with scope offline_access, followed
	 * by the device keys.
	 */
	private void requestBiometriaAdesao(Keys keys) {
        if (loginListener != null) {
        	StringBuilder builder = new StringBuilder();
					builder.append("usuario=").append(Uri.encode(userName));
					builder.append("&senha=").append(Uri.encode(password));
					builder.append("&segmento=").append(segment);
					builder.append("&scope=").append("offline_access");
					builder.append(addQueryKeys(keys));
            loginListener.onLoadUrl(addNoCacheQueryParam(URL_BIOMETRIA_ADESAO), builder.toString());
        }
	}

	/**
	 * Posts the stored refresh token in place of the user name and password.
	 */
	private void requestBiometriaLogin(Keys keys) {
		if (loginListener != null) {
			StringBuilder builder = new StringBuilder();
					builder.append("refresh_token=").append(tokenRefresh);
					builder.append("&segmento=").append(segment);
					builder.append("&scope=").append("offline_access");
					builder.append(addQueryKeys(keys));
            loginListener.onLoadUrl(addNoCacheQueryParam(URL_BIOMETRIA_LOGIN), builder.toString());
        }
	}
	
    /**
     * Reads four arrays in parallel by index. The first system message found in the normalised
     * page text wins, so the order and the equal lengths (11) must be kept. Example: a
     * password-step page containing "X5 - Senha de acesso não confere" matches index 1 and gives
     * "VS-SNC" with codigo 3.
     */
    private DomainError getDomainError(int etapa, String msgErro) {
		
		DomainError error = new DomainError();

        // Optional string resource ids for the user message, aligned by index with
        // mensagensSistema.
        Integer mensagens[] = {
                null,//MSG_USER_UNKNOW_ERROR
                null,//MSG_PASSWORD_WRONG_ERROR
				null,//MSG_PASSWORD_CRYPTO_ERROR
                null,//MSG_USER_LOCKED_MSG_ERROR
                null,
				R.string.server_error,//MSG_MAQUINA_NAO_CADASTRADA
				R.string.erro_segmento_invalido, //MSG_NAO_EXISTEM_CONTAS
				R.string.server_error, //MSG_SESSAO_ENCERRADA_202D
				R.string.erro_dispositivo_bloqueado,//MSG_DISPOSITIVO_BLOQUEADO
                R.string.menor_16_anos, //MSG_PROIBIDO_MENOR_16_ANOS
				null
        };
		
		String mensagensSistema[] = {
			MSG_USER_UNKNOW_ERROR,
			MSG_PASSWORD_WRONG_ERROR,
			MSG_PASSWORD_CRYPTO_ERROR,
			MSG_USER_LOCKED_MSG_ERROR,
			MSG_SERVER_UNAVAILABLE_ERROR,
			MSG_MAQUINA_NAO_CADASTRADA,
			MSG_NAO_EXISTEM_CONTAS,
			MSG_SESSAO_ENCERRADA_202D,
			MSG_DISPOSITIVO_BLOQUEADO,
			MSG_PROIBIDO_MENOR_16_ANOS,
			MSG_USUARIO_BLOQUEADO
		};

		String siglas[] = {
				SIGLA_USER_UNKNOW_CODE,
				SIGLA_PASSWORD_WRONG_CODE,
				SIGLA_PASSWORD_CRYPTO_CODE,
				SIGLA_USER_LOCKED_CODE,
				SIGLA_SERVER_UNAVAILABLE_CODE,
				SIGLA_MAQUINA_NAO_CADASTRADA,
				SIGLA_NAO_EXISTEM_CONTAS,
				SIGLA_SESSAO_ENCERRADA_202D,
				SIGLA_DISPOSITIVO_BLOQUEADO,
				SIGLA_PROIBIDO_MENOR_16_ANOS,
				SIGLA_USER_LOCKED_CODE
		};

		int codigos[] = {
				CODIGO_USER_ERROR,
				CODIGO_PASSWORD_ERROR,
				CODIGO_PASSWORD_ERROR,
				CODIGO_USER_LOCKED_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_SERVER_ERROR,
				CODIGO_USER_LOCKED_ERROR
		};

		String suffixoSigla;
		
		// PASSWORD maps to VS, CAROUSEL to AC and USER to VU; every other step, including the key
		// and biometric steps, maps to ECS.
		switch (etapa) {
			case LoginBO.PASSWORD_REQUEST:
				suffixoSigla = ETAPA_PASSWORD_ERROR_CODE;
				break;
			case LoginBO.CAROUSEL_REQUEST:
				suffixoSigla = ETAPA_CAROUSEL_ERROR_CODE;
				break;
			case LoginBO.USER_REQUEST:
				suffixoSigla = ETAPA_USER_ERROR_CODE;
				break;
			default:
				suffixoSigla = ETAPA_SECURE_CONNECTION_CODE;
				break;
		}
		if(msgErro != null){
			String msgNormalizada = normalizeString(msgErro).toUpperCase();

			for(int i=0; i<mensagensSistema.length; i++){
				String mensagemSistemAux = mensagensSistema[i];
				mensagemSistemAux = normalizeString(mensagemSistemAux).toUpperCase();
				if(msgNormalizada.contains(mensagemSistemAux)){
					error.siglasServer = suffixoSigla + "-" + siglas[i];
					error.codigo = codigos[i];
					error.mensagemUsuarioResId = mensagens[i];
					return error;
				}
			}
		}
		
		// Used when msgErro is null or matches nothing; mensagemUsuarioResId stays null.
		error.siglasServer = suffixoSigla + "-" + SIGLA_GENERIC_CODE;
		error.codigo = CODIGO_SERVER_ERROR;
		
		return error;
	}
	
	/**
	 * NFD splits accented letters into a base letter plus combining marks, and the regex removes
	 * the marks, so "NÃO" becomes "NAO".
	 */
	private String normalizeString(String stringToClean){
        String strippedDiacritics = Normalizer.normalize(stringToClean, Normalizer.Form.NFD);
        strippedDiacritics = strippedDiacritics.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return strippedDiacritics;
    }

	/**
	 * Gives "VS-SAB", the same code getDomainError produces for a locked user at the password
	 * step.
	 */
	public static String getBlockedUserError() {
		return ETAPA_PASSWORD_ERROR_CODE + "-" + SIGLA_USER_LOCKED_CODE;
	}
}
