package shortcuts;

/** Ways into a page from outside the home, with the page each one opens (after the server's root). */
public enum ShortcutType {
    DEEPLINK(""),
    SC_LOTERIA("/sinbc/nb/home#!/sinbc-loterias/nb/inicio"),
    SC_PIX_GENERATION("/sinbc/nb/home#!/sinbc-pix/nb/cobranca/inicio"),
    SC_BARCODE_PAYMENT("/sinbc/nb/home#!/sinbc-pagamentos/nb/leitura"),
    SC_PIX_PAYMENT("/sinbc/nb/home#!/sinbc-pix/nb/leitura"),
    PAGAMENTO_BOLETO("/sinbc/nb/home#!/sinbc-pagamentos/nb/boleto?codigo="),
    PAGAMENTO_PIX("/sinbc/nb/home#!/sinbc-pix/nb/pagar?codigo="),
    PAGAMENTO_PIX_KEY("/sinbc/nb/home#!/sinbc-pix/nb/transferir?chave="),
    PAGAMENTO_CONCESSIONARIA("/sinbc/nb/home#!/sinbc-pagamentos/nb/concessionaria?codigo="),
    PAGAMENTO_ARRECADACAO("/sinbc/nb/home#!/sinbc-pagamentos/nb/arrecadacao?codigo=");

    private final String path;

    ShortcutType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
