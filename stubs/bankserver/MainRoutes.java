/*
 * Stand-in for the bank's endpoints of the newer main screen (presentation.MainActivity): the
 * login by password or biometrics (domain.BO.LoginBO), the home's accounts, menu and alerts
 * (viewmodel.HomeViewModel) and the pages the main screen opens. Data: key "main" of
 * bank-data.json. The login opens a session kept in cookie SESSAO_NB.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class MainRoutes {

    private static final String COOKIE = "SESSAO_NB";

    /** Open sessions: token to user name, and the account each one selected. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> selected = new HashMap<>();
    private final JsonObject data;
    /** The server's messages, which the logged-in area (AccountRoutes) gives too. */
    private final JsonObject messages;

    private MainRoutes(JsonObject data, JsonObject messages) {
        this.data = data;
        this.messages = messages;
    }

    static void register(BankServer server) {
        MainRoutes routes = new MainRoutes(server.data.getAsJsonObject("main"), server.data.getAsJsonObject("mensagens"));
        server.route("POST", "/sinbc/nb/loginMobile", r -> routes.login(r, false));
        server.route("POST", "/sinbc/nb/adesaoBiometria", r -> routes.login(r, true));
        server.route("POST", "/sinbc/nb/loginBiometria", routes::biometricLogin);
        server.route("GET", "/sinbc/nb/home/contas", routes::accounts);
        server.route("POST", "/sinbc/nb/home/contas/selecionar", routes::select);
        server.route("GET", "/sinbc/nb/home/menu", r -> routes.withUser(r, (user, answer) -> answer.add("grupos", routes.data.get("menu"))));
        server.route("GET", "/sinbc/nb/home/alertas", routes::alerts);
        server.route("GET", "/sinbc/nb/home", routes::page);
        server.route("GET", "/SIIBC/internamobile", routes::page);
    }

    private JsonObject user(String name) {
        JsonObject users = data.getAsJsonObject("users");
        return name != null && users.has(name) ? users.getAsJsonObject(name) : null;
    }

    /** Password login (and, for biometrics, its enrolment, which gives a refresh token). */
    private BankServer.Response login(BankServer.Request request, boolean enrol) {
        String name = request.param("usuario");
        JsonObject user = user(name);
        if (user == null && enrol) {
            return null; // the logged-in area's users enrol with AccountRoutes
        }
        if (user != null && user.has("indisponivel")) {
            return new BankServer.Response(503, "text/html", "<html>Service Unavailable</html>");
        }
        if (olderThan(request.param("versaoApp"), data.get("versaoMinima").getAsString())) {
            return BankServer.loginError("Versão do aplicativo desatualizada", "", "br.com.melnedor.Caixa");
        }
        if (user == null || !user.get("senha").getAsString().equals(request.param("senha"))) {
            return BankServer.loginError("Invalid user credentials", messages.get("senhaErrada").getAsString(), null);
        }
        if (user.has("bloqueado")) {
            return BankServer.loginError("Business error", messages.get("usuarioBloqueado").getAsString(), null);
        }
        if (enrol) {
            user.addProperty("refreshToken", UUID.randomUUID().toString());
        }
        return success(name, user);
    }

    private BankServer.Response biometricLogin(BankServer.Request request) {
        String token = request.param("refresh_token");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("users").entrySet()) {
            JsonObject user = entry.getValue().getAsJsonObject();
            if (token != null && user.has("refreshToken") && user.get("refreshToken").getAsString().equals(token)) {
                user.addProperty("refreshToken", UUID.randomUUID().toString());
                return success(entry.getKey(), user);
            }
        }
        return null; // a token of the logged-in area's (AccountRoutes)
    }

    private BankServer.Response success(String name, JsonObject user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, name);
        return BankServer.loginSuccess(user.has("refreshToken") ? user.get("refreshToken").getAsString() : null,
                user.has("avisoHome") ? user.get("avisoHome").toString() : null, COOKIE, session);
    }

    private static boolean olderThan(String version, String minimum) {
        if (version == null) return true;
        String[] a = version.split("\\."), b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    interface Answer {
        void fill(JsonObject user, JsonObject answer);
    }

    /** An answer for the session's user; without a session, an error. */
    private BankServer.Response withUser(BankServer.Request request, Answer fill) {
        JsonObject user = user(sessions.get(request.cookie(COOKIE)));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("status", "erro");
            answer.addProperty("mensagem", "Sessão expirada. Entre novamente.");
        } else {
            answer.addProperty("status", "sucesso");
            fill.fill(user, answer);
        }
        return BankServer.Response.json(answer);
    }

    /** The alerts of the session's user; the banner's image address is made absolute on this server. */
    private BankServer.Response alerts(BankServer.Request request) {
        return withUser(request, (user, answer) -> {
            for (Map.Entry<String, JsonElement> alert : user.getAsJsonObject("alertas").deepCopy().entrySet()) {
                answer.add(alert.getKey(), alert.getValue());
            }
            if (answer.has("banner")) {
                JsonObject banner = answer.getAsJsonObject("banner");
                banner.addProperty("imagemUrl", request.root() + banner.get("imagemUrl").getAsString());
            }
        });
    }

    /** The accounts of the asked segment; the selected one is the session's choice, else the first. */
    private BankServer.Response accounts(BankServer.Request request) {
        String session = request.cookie(COOKIE);
        BankServer.Response response = withUser(request, (user, answer) -> {
            String segment = request.param("segmento") == null ? "1" : request.param("segmento");
            JsonArray accounts = new JsonArray();
            boolean pf = false, pj = false;
            for (JsonElement element : user.getAsJsonArray("contas")) {
                JsonObject account = element.getAsJsonObject().deepCopy();
                pf |= account.get("segmento").getAsInt() == 1;
                pj |= account.get("segmento").getAsInt() == 2;
                if (account.get("segmento").getAsString().equals(segment)) accounts.add(account);
            }
            String choice = selected.get(session);
            boolean found = false;
            for (JsonElement element : accounts) found |= element.getAsJsonObject().get("chaveRecurso").getAsString().equals(choice);
            for (int i = 0; i < accounts.size(); i++) {
                JsonObject account = accounts.get(i).getAsJsonObject();
                account.addProperty("selecionada", found ? account.get("chaveRecurso").getAsString().equals(choice) : i == 0);
            }
            answer.addProperty("cpf", user.get("cpf").getAsString());
            answer.addProperty("segmento", Integer.parseInt(segment));
            answer.addProperty("temContasPF", pf);
            answer.addProperty("temContasPJ", pj);
            answer.add("contas", accounts);
            if (accounts.size() == 0) {
                answer.addProperty("status", "erro");
                answer.addProperty("mensagem", "Não há contas neste segmento.");
            }
        });
        return response;
    }

    private BankServer.Response select(BankServer.Request request) {
        String session = request.cookie(COOKIE);
        String key = request.param("chaveRecurso");
        JsonObject user = user(sessions.get(session));
        boolean owned = false;
        if (user != null) {
            for (JsonElement account : user.getAsJsonArray("contas")) owned |= account.getAsJsonObject().get("chaveRecurso").getAsString().equals(key);
        }
        if (!owned) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "erro");
            answer.addProperty("mensagem", "Conta não encontrada.");
            return BankServer.Response.json(answer);
        }
        selected.put(session, key);
        return withUser(request, (u, answer) -> { });
    }

    /** A page of the internet banking: the session's user and the page asked for. */
    private BankServer.Response page(BankServer.Request request) {
        JsonObject user = user(sessions.get(request.cookie(COOKIE)));
        if (user == null && request.cookie("JSESSIONID") != null) {
            return null; // the logged-in area's home (AccountRoutes)
        }
        String who = user == null ? "Sessão encerrada" : user.get("nome").getAsString();
        return BankServer.Response.html("<html><body><h1>" + who + "</h1><p>" + request.path + "</p></body></html>");
    }
}
