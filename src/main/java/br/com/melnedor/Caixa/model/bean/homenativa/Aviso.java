package br.com.melnedor.Caixa.model.bean.homenativa;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * POJO que representa um aviso.
 */
@Parcel
public class Aviso {

    /** Nome do aviso que indica um banner. */
    private static final String NOME_BANNER = "MKT_BANCO_COMUNIDADES";

    /**
     * Fields are protected so that Aviso$$Parcelable in the same package can read and write them
     * directly.
     */
    protected String codigo;

    protected String nome;

    protected String descricaoResumida;

    protected boolean flagAvisoLido;

    protected boolean flagVisualizacaoUnica;

    protected String codComunidadeCliente;

    /**
     * Set only for banners. Stays null for every other aviso.
     */
    protected String urlImagem;

    protected String urlLink;

    public Aviso() {
    }

    /**
     * Construtor.
     *
     * @param json Dados do aviso.
     */
    public Aviso(final JSONObject json) throws JSONException {
        // getString and getBoolean throw JSONException when a key is missing, so every listed key
        // is required.
        this.codigo = json.getString("codigo");
        this.nome = json.getString("nome");
        // For banners this keeps the raw text, including the part before the image url.
        this.descricaoResumida = json.getString("descricaoAdicional");
        this.flagAvisoLido = json.getBoolean("flagAvisoLido");
        this.flagVisualizacaoUnica = json.getBoolean("flagVisualizacaoUnica");
        this.codComunidadeCliente = json.getString("codComunidadeCliente");

        if (isBanner()) {
            // Only banners expect "descricao" to be present.
            this.urlImagem = extrairUrlImagem(json.getString("descricaoAdicional"));
            this.urlLink = json.getString("descricao");
        }
    }

    /**
     * Remove tudo até o segundo '#' do campo descricao adicional (que também é usado para enviar a
     * url da imagem). Se não tiver dois '#', nada é removido.
     *
     * @param descricaoAdicional Campo descricao adicional.
     * @return Campo descricao adicional após a limpeza.
     */
    private String extrairUrlImagem(final String descricaoAdicional) {
        // Matches the first two '#' and everything before them. For example,
        // "titulo#texto#img.png" becomes "img.png", and "a#b#c#d" becomes "c#d".
        return descricaoAdicional.replaceFirst("[^#]*#[^#]*#", "");
    }

    /**
     * Se o aviso for um banner.
     *
     * @return <code>true</code> caso seja um banner, <code>false</code> caso contrário.
     */
    public boolean isBanner() {
        return NOME_BANNER.equals(nome);
    }

    public String getDescricaoResumida() {
        return this.descricaoResumida;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCodComunidadeCliente() {
        return codComunidadeCliente;
    }

    public boolean isFlagAvisoLido() {
        return flagAvisoLido;
    }

    public boolean isFlagVisualizacaoUnica() {
        return flagVisualizacaoUnica;
    }

    public String getUrlImagem() {
        return this.urlImagem;
    }

    public String getUrlLink() {
        return this.urlLink;
    }

    public void setDescricaoResumida(String descricaoResumida) {
        this.descricaoResumida = descricaoResumida;
    }
}
