/*
 * Stand-in for the bank's calls of the login screens (README, "Stand-ins"): the banners of the
 * login and password screens (model.BO.BannerBO, `<server>/nb/banners`) with their images, and
 * the sign-up page (model.BO.CaixaBO.getAdesao()), whose script hands the typed CPF back to the
 * app's "ANDROID" object. Data: the "banners" and "cadastro" keys of bank-data.json.
 */
package bankserver;

import bankserver.BankServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(BankServer server) {
        // Paths in the data ("/...") are answered as addresses on this server.
        server.route("GET", "/sinbc/nb/banners", request -> {
            String root = "http://" + request.headers.get("host");
            JsonArray banners = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject().deepCopy();
                for (String key : new String[]{"imagem", "link"}) {
                    String value = banner.get(key).getAsString();
                    banner.addProperty(key, value.startsWith("/") ? root + value : value);
                }
                banners.add(banner);
            }
            return Response.json(banners);
        });
        server.route("GET", "/sinbc/img/*", request -> {
            Path file = Paths.get(BankServer.DEFAULT_DATA).resolveSibling("img").resolve(Paths.get(request.path).getFileName());
            return Files.isRegularFile(file) ? Response.file("image/png", Files.readAllBytes(file))
                    : new Response(404, "text/plain", "not found");
        });
        server.route("GET", "/sinbc/nb/primeiroAcesso", request -> Response.html("<html><body><h1>Cadastro</h1>"
                + "<input id=\"cpf\" placeholder=\"CPF\">"
                + "<button onclick=\"ANDROID.abrirLoginCPF(document.getElementById('cpf').value)\">Cadastrar</button>"
                + "<button onclick=\"ANDROID.abrirLogin()\">Já tenho usuário</button>"
                + "<a href=\"tel:" + server.data.getAsJsonObject("cadastro").get("telefone").getAsString() + "\">Central de atendimento</a>"
                + "<a href=\"/sinbc/nb/login/inicio\">Acessar pelo computador</a></body></html>"));
    }
}
