/*
 * Stand-in for the bank's calls of the login screens (README, "Stand-ins"): the banners of the
 * login and password screens (model.BO.BannerBO, `<server>/nb/banners`; AccountRoutes serves their
 * images, /sinbc/img/), and the sign-up page (model.BO.CaixaBO.getAdesao()), whose script hands
 * the typed CPF back to the app's "ANDROID" object. Data: the "banners" and "cadastro" keys of
 * bank-data.json.
 */
package bankserver;

import bankserver.BankServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(BankServer server) {
        // Paths in the data ("/...") are answered as addresses on this server.
        server.route("GET", "/sinbc/nb/banners", request -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject().deepCopy();
                for (String key : new String[]{"imagem", "link"}) {
                    banner.addProperty(key, request.absolute(banner.get(key).getAsString()));
                }
                banners.add(banner);
            }
            return Response.json(banners);
        });
        server.route("GET", "/sinbc/nb/primeiroAcesso", request -> Response.html("<html><body><h1>Cadastro</h1>"
                + "<input id=\"cpf\" placeholder=\"CPF\">"
                + "<button onclick=\"ANDROID.abrirLoginCPF(document.getElementById('cpf').value)\">Cadastrar</button>"
                + "<button onclick=\"ANDROID.abrirLogin()\">Já tenho usuário</button>"
                + "<a href=\"tel:" + server.data.getAsJsonObject("cadastro").get("telefone").getAsString() + "\">Central de atendimento</a>"
                + "<a href=\"/sinbc/nb/login/inicio\">Acessar pelo computador</a></body></html>"));
    }
}
