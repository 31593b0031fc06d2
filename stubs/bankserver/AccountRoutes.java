/*
 * Stand-in for the bank's internet-banking pages and calls of the logged-in area (README,
 * "Stand-ins"): the login page chain that model.BO.LoginBO walks in the WebView (loginLightNovo,
 * authUserNameLight, authPasswordLight, adesaoBiometria, loginBiometria, logout, the home page)
 * and the /nb/ calls of model.BO.MenuBO (accounts, menu, balance, segment, notices, banners), and
 * the images of all the stand-in's banners and notices (/sinbc/img/, the files in img/).
 * Users, accounts, menu and the server's messages come from bank-data.json ("usuarios",
 * "carrossel", "mensagens"); sessions live in memory, keyed by the JSESSIONID cookie.
 */
package bankserver;

import bankserver.BankServer.Request;
import bankserver.BankServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {

    private static final String NB = "/sinbc/nb";
    private static final String SESSAO_ENCERRADA = "/sinbc/#!nb/sessaoEncerradaNovo";

    /** One browser session: who passed which step, the segment and the selected account. */
    private static final class Sessao {
        final String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject usuario;
        int segmento;
        String chaveConta;
        boolean logado;
    }

    private final JsonObject data;
    private final Map<String, Sessao> sessoes = new ConcurrentHashMap<>();

    private AccountRoutes(BankServer server) {
        this.data = server.data;
    }

    static void register(BankServer server) {
        AccountRoutes r = new AccountRoutes(server);
        server.route("GET", NB + "/loginLightNovo", r::loginLight)
                .route("POST", NB + "/login/authUserNameLight", r::usuario)
                .route("POST", NB + "/login/authPasswordLight", r::senha)
                .route("POST", NB + "/adesaoBiometria", r::adesaoBiometria)
                .route("POST", NB + "/loginBiometria", r::loginBiometria)
                .route("GET", NB + "/logout", r::logout)
                .route("GET", "/sinbc/", q -> pagina(r.mensagem("sessaoEncerrada")))
                .route("GET", NB + "/home", r::home)
                .route("GET", NB + "/carrossel/carregar", q -> r.logado(q, s -> Response.json(objeto("categoriasCarrossel", r.data.get("carrossel")))))
                .route("GET", NB + "/contas/listarTodasXs", q -> r.logado(q, r::contas))
                .route("GET", NB + "/componentSaldo/atualizaSaldo", q -> r.logado(q, r::saldo))
                .route("GET", NB + "/componentSaldo/atualizaIconeSaldo", q -> r.logado(q, s -> {
                    s.usuario.addProperty("saldoVisivel", Boolean.parseBoolean(q.param("saldoVisible")));
                    return Response.html("");
                }))
                .route("POST", NB + "/trocarSegmento", q -> r.logado(q, s -> r.trocarSegmento(s, Integer.parseInt(q.param("segmento")))))
                .route("POST", NB + "/selecionaContaXs", q -> r.logado(q, s -> r.selecionarConta(s, q.param("chaveConta"))))
                .route("GET", NB + "/ferramentas/avisos/buscarAvisos", q -> r.logado(q, s -> r.avisos(s, q)))
                .route("GET", NB + "/ferramentas/avisos/setLido", q -> r.logado(q, s -> r.marcarAviso(s, q)))
                .route("GET", NB + "/bannerInterceptacao/obterLocalizacao", q -> r.logado(q, r::localizacaoBanner))
                .route("GET", "/sinbc/bannerInterceptacao/*", q -> r.logado(q, s -> r.bannerIntercept(s, q)))
                .route("GET", NB + "/setBannerVisualizado", q -> r.logado(q, s -> {
                    if (String.valueOf(s.usuario.getAsJsonObject("bannerInterceptacao").get("id")).equals(q.param("codigo"))) {
                        s.usuario.getAsJsonObject("bannerInterceptacao").addProperty("visualizado", true);
                    }
                    return Response.html("");
                }))
                .route("GET", "/sinbc/img/*", AccountRoutes::imagem);
    }

    private interface Acao {
        Response handle(Sessao sessao) throws IOException;
    }

    // ---- the login page chain (WebView pages)

    /** The first page: opens a session and names it in the form's action, as the bank's page does. */
    private Response loginLight(Request q) {
        if (q.headers.get("digestiddispositivo") == null) return pagina(mensagem("indisponivel"));
        Sessao s = new Sessao();
        sessoes.put(s.id, s);
        return comCookie(s, pagina("<form method=\"post\" action=\"/sinbc/nb/login/authUserNameLight;jsessionid=" + s.id
                + "?nocache=" + System.currentTimeMillis() + "\"><input name=\"nomeUsuario\"></form>"));
    }

    private Response usuario(Request q) {
        Sessao s = sessao(q);
        if (s == null) return erroJson(mensagem("sessaoEncerrada"));
        JsonObject usuario = usuario(q.param("nomeUsuario"));
        if (usuario == null) return erroJson(mensagem("usuarioDesconhecido"));
        s.usuario = usuario;
        s.segmento = Integer.parseInt(q.param("segmento"));
        return pagina("<form method=\"post\" action=\"/sinbc/nb/login/authPasswordLight\"><input name=\"password\" type=\"password\"></form>");
    }

    /** An empty page is a right password; otherwise the page shows the server's message. */
    private Response senha(Request q) {
        Sessao s = sessao(q);
        if (s == null || s.usuario == null) return pagina(mensagem("sessaoEncerrada"));
        String erro = erroCredenciais(s.usuario, q.param("password"), s.segmento);
        if (erro != null) return pagina(mensagem(erro));
        entrar(s);
        return Response.html("");
    }

    /** Biometric enrolment: the credentials give a refresh token for offline access. */
    private Response adesaoBiometria(Request q) {
        JsonObject usuario = usuario(q.param("usuario"));
        int segmento = Integer.parseInt(q.param("segmento"));
        if (usuario == null || erroCredenciais(usuario, q.param("senha"), segmento) != null) return erroSso("Invalid user credentials");
        return tokenSso(q, usuario, segmento);
    }

    /** Biometric login: a token the server gave gives a new one in its place. */
    private Response loginBiometria(Request q) {
        String token = q.param("refresh_token");
        for (JsonElement e : data.getAsJsonArray("usuarios")) {
            JsonArray tokens = e.getAsJsonObject().getAsJsonArray("refreshTokens");
            if (tokens != null && tokens.remove(new JsonPrimitive(token))) {
                return tokenSso(q, e.getAsJsonObject(), Integer.parseInt(q.param("segmento")));
            }
        }
        return erroSso("Invalid refresh token");
    }

    private Response tokenSso(Request q, JsonObject usuario, int segmento) {
        String token = UUID.randomUUID().toString();
        if (!usuario.has("refreshTokens")) usuario.add("refreshTokens", new JsonArray());
        usuario.getAsJsonArray("refreshTokens").add(token);
        Sessao s = sessao(q);
        if (s == null) {
            s = new Sessao();
            sessoes.put(s.id, s);
        }
        s.usuario = usuario;
        s.segmento = segmento;
        entrar(s);
        return BankServer.loginSuccess(token, null, "JSESSIONID", s.id);
    }

    private static Response erroSso(String descricao) {
        return BankServer.loginError(descricao, null, null);
    }

    private Response logout(Request q) {
        Sessao s = sessao(q);
        if (s != null) {
            sessoes.remove(s.id);
            if (s.usuario != null && s.id.equals(atual(s.usuario))) s.usuario.remove("sessao");
        }
        return pagina(mensagem("sessaoEncerrada"));
    }

    /** The home page (carousel and the pages of the menu items, which its script routes by the fragment). */
    private Response home(Request q) {
        Sessao s = sessao(q);
        if (!ativa(s)) return new Response(302, "text/html", "").header("Location", SESSAO_ENCERRADA);
        return pagina("<div id=\"app\" data-segmento=\"" + s.segmento + "\"></div>");
    }

    /** null when the user may enter, else the key of the server's message. */
    private String erroCredenciais(JsonObject usuario, String senha, int segmento) {
        if (usuario.has("bloqueado") && usuario.get("bloqueado").getAsBoolean()) return "usuarioBloqueado";
        if (!usuario.get("senha").getAsString().equals(senha)) return "senhaErrada";
        return contasDoSegmento(usuario, segmento).size() == 0 ? "semContas" : null;
    }

    /** A login ends the user's other sessions; the first account of the segment is selected. */
    private void entrar(Sessao s) {
        s.logado = true;
        s.usuario.addProperty("sessao", s.id);
        s.chaveConta = chave(contasDoSegmento(s.usuario, s.segmento).get(0).getAsJsonObject());
    }

    // ---- the /nb/ calls of the native home (OkHttp with the WebView's cookie)

    private Response logado(Request q, Acao acao) throws IOException {
        Sessao s = sessao(q);
        if (!ativa(s)) return erroJson(mensagem("sessaoEncerrada"));
        return acao.handle(s);
    }

    /** Logged in, and not ended by the user's later login, a logout or the bank. */
    private static boolean ativa(Sessao s) {
        return s != null && s.logado && s.id.equals(atual(s.usuario));
    }

    private Response contas(Sessao s) {
        JsonObject resposta = objeto("cpfLogado", s.usuario.get("cpf"));
        resposta.addProperty("segmento", s.segmento);
        resposta.addProperty("temContasPF", contasDoSegmento(s.usuario, 1).size() > 0);
        resposta.addProperty("temContasPJ", contasDoSegmento(s.usuario, 2).size() > 0);
        resposta.addProperty("temContasGOV", contasDoSegmento(s.usuario, 3).size() > 0);
        JsonArray contas = new JsonArray();
        for (JsonElement e : contasDoSegmento(s.usuario, s.segmento)) {
            JsonObject conta = e.getAsJsonObject().deepCopy();
            conta.addProperty("cpf", s.usuario.get("cpf").getAsString());
            conta.addProperty("chaveRecurso", chave(conta));
            conta.addProperty("selecionada", chave(conta).equals(s.chaveConta));
            if (conta.has("contaAnteriorMigracao")) conta.addProperty("exibirMigracaoConta", true);
            conta.remove("saldo");
            conta.remove("sinalSaldo");
            contas.add(conta);
        }
        resposta.add("contas", contas);
        return Response.json(resposta);
    }

    private Response saldo(Sessao s) {
        for (JsonElement e : contasDoSegmento(s.usuario, s.segmento)) {
            JsonObject conta = e.getAsJsonObject();
            if (chave(conta).equals(s.chaveConta)) {
                JsonObject resposta = objeto("saldo", conta.get("saldo"));
                resposta.add("sinalSaldo", conta.get("sinalSaldo"));
                resposta.addProperty("visivel", !s.usuario.has("saldoVisivel") || s.usuario.get("saldoVisivel").getAsBoolean());
                return Response.json(resposta);
            }
        }
        return erroJson(mensagem("indisponivel"));
    }

    private Response trocarSegmento(Sessao s, int segmento) {
        if (contasDoSegmento(s.usuario, segmento).size() == 0) return Response.json(new JsonPrimitive("erro"));
        s.segmento = segmento;
        s.chaveConta = chave(contasDoSegmento(s.usuario, segmento).get(0).getAsJsonObject());
        return Response.json(new JsonPrimitive("sucesso"));
    }

    private Response selecionarConta(Sessao s, String chaveConta) {
        for (JsonElement e : contasDoSegmento(s.usuario, s.segmento)) {
            if (chave(e.getAsJsonObject()).equals(chaveConta)) {
                s.chaveConta = chaveConta;
                return Response.json(objeto("chaveConta", new JsonPrimitive(chaveConta)));
            }
        }
        return erroJson(mensagem("contaInvalida"));
    }

    /** Notices; a banner ("MKT_BANCO_COMUNIDADES") carries its link and, after two '#', its image. */
    private Response avisos(Sessao s, Request q) {
        JsonArray avisos = new JsonArray();
        for (JsonElement e : s.usuario.getAsJsonArray("avisos")) {
            JsonObject aviso = e.getAsJsonObject().deepCopy();
            if (aviso.has("descricao")) {
                aviso.addProperty("descricao", q.absolute(aviso.get("descricao").getAsString()));
            }
            if (aviso.has("imagem")) {
                aviso.addProperty("descricaoAdicional", aviso.get("descricaoAdicional").getAsString() + "#" + q.root() + aviso.remove("imagem").getAsString());
            }
            avisos.add(aviso);
        }
        return Response.json(avisos);
    }

    /** Marks a notice as read; the close form (it carries the balance context) also marks it rejected. */
    private Response marcarAviso(Sessao s, Request q) {
        for (JsonElement e : s.usuario.getAsJsonArray("avisos")) {
            if (e.getAsJsonObject().get("codigo").getAsString().equals(q.param("codigo"))) {
                e.getAsJsonObject().addProperty("flagAvisoLido", true);
                if (q.param("saldoVisible") != null) e.getAsJsonObject().addProperty("rejeitado", true);
            }
        }
        return Response.html("");
    }

    /** [[codigo, path of the banner's JSON, community, position, order]], or [] when there is none to show. */
    private Response localizacaoBanner(Sessao s) {
        JsonArray resposta = new JsonArray();
        JsonObject banner = s.usuario.getAsJsonObject("bannerInterceptacao");
        if (banner != null && !(banner.has("visualizado") && "SIM".equals(banner.get("visualizadoSomenteUmaVez").getAsString()))) {
            JsonArray item = new JsonArray();
            item.add(banner.get("id"));
            item.add("/sinbc/bannerInterceptacao/" + banner.get("id") + ".json");
            item.add(banner.get("comunidade"));
            item.add("HOME");
            item.add(1);
            resposta.add(item);
        }
        return Response.json(resposta);
    }

    private Response bannerIntercept(Sessao s, Request q) {
        JsonObject banner = s.usuario.getAsJsonObject("bannerInterceptacao");
        if (banner == null || !q.path.equals("/sinbc/bannerInterceptacao/" + banner.get("id") + ".json")) return new Response(404, "text/plain", "not found");
        JsonObject resposta = banner.deepCopy();
        resposta.remove("comunidade");
        resposta.remove("visualizado");
        resposta.addProperty("link", q.absolute(resposta.get("link").getAsString()));
        return Response.json(resposta);
    }

    private static Response imagem(Request q) throws IOException {
        Path file = Paths.get("stubs/bankserver/img", q.path.substring("/sinbc/img/".length())).normalize();
        if (!file.startsWith("stubs/bankserver/img") || !Files.isRegularFile(file)) return new Response(404, "text/plain", "not found");
        return Response.file("image/png", Files.readAllBytes(file));
    }

    // ---- helpers

    private Sessao sessao(Request q) {
        String id = q.cookie("JSESSIONID");
        return id == null ? null : sessoes.get(id);
    }

    private static String atual(JsonObject usuario) {
        return usuario.has("sessao") ? usuario.get("sessao").getAsString() : "";
    }

    private JsonObject usuario(String nome) {
        for (JsonElement e : data.getAsJsonArray("usuarios")) {
            if (e.getAsJsonObject().get("usuario").getAsString().equalsIgnoreCase(nome)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray contasDoSegmento(JsonObject usuario, int segmento) {
        JsonArray contas = new JsonArray();
        for (JsonElement e : usuario.getAsJsonArray("contas")) {
            if (e.getAsJsonObject().get("segmento").getAsInt() == segmento) contas.add(e);
        }
        return contas;
    }

    private static String chave(JsonObject conta) {
        return conta.get("agencia").getAsString() + "." + conta.get("tipo").getAsString() + "." + conta.get("conta").getAsString();
    }

    private String mensagem(String chave) {
        return data.getAsJsonObject("mensagens").get(chave).getAsString();
    }

    private static JsonObject objeto(String chave, JsonElement valor) {
        JsonObject o = new JsonObject();
        o.add(chave, valor);
        return o;
    }

    private static Response pagina(String corpo) {
        return Response.html("<html><head><title>Internet Banking</title></head><body>" + corpo + "</body></html>");
    }

    /** The error object the bank's JSON calls answer with (whatever the HTTP status). */
    private static Response erroJson(String mensagem) {
        JsonObject erro = objeto("mensagemPaginaErro", new JsonPrimitive(mensagem));
        erro.addProperty("tituloPaginaErro", "Aviso");
        erro.addProperty("urlReturn", SESSAO_ENCERRADA);
        erro.addProperty("login", false);
        return Response.json(erro);
    }

    private static Response comCookie(Sessao s, Response r) {
        return r.header("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
    }
}
