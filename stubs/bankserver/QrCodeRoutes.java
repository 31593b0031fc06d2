/*
 * The stand-in bank server's pages for the QR-code token screen (QRCodeActivity), on a server of the
 * novíssimo kind (target .../sinbc). The key exchange takes the device's communication info
 * (deviceKey) and answers a 16-character password followed by the ciphered keys. That info is
 * ciphered under the transaction manager's hidden names, which this stand-in does not know,
 * so it reads no deviceKey and answers the exchange with its error.
 */
package bankserver;

import com.google.gson.JsonObject;

final class QrCodeRoutes {

    static void register(BankServer server) {
        server.route("GET", "/sinbc/nb/qrcodeTrocaChaves", request -> {
            String deviceKey = request.param("deviceKey");
            JsonObject error = new JsonObject();
            error.addProperty("retorno", "erro");
            error.addProperty("mensagem", deviceKey == null || deviceKey.isEmpty() ? "deviceKey ausente" : "deviceKey ilegivel");
            return BankServer.Response.html(error.toString());
        });
    }
}
