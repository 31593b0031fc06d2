/*
 * Home-screen notice built from a JSON object and passed between Android components as a
 * Parcelable. The JSON constructor fills the fields, converts the date text and, only for banner
 * notices, derives urlImagem and urlLink; compareTo orders notices newest first. writeToParcel,
 * readFromParcel and the Parcel constructor share one field order. The no-arg constructor and
 * protected fields let the Parceler wrapper build and fill instances directly.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel()
public class Aviso implements android.os.Parcelable, java.lang.Comparable<Aviso> {
    @SuppressWarnings({"unused"})
    private static final String TAG = "Aviso";
    /**
     * Rebuilds through the protected Parcel constructor, which reads the layout writeToParcel
     * writes.
     */
    public static final Parcelable.Creator<Aviso> CREATOR = new Parcelable.Creator<Aviso>() {
        @Override
        public Aviso createFromParcel(android.os.Parcel source) {
            return new Aviso(source);
        }

        @Override
        public Aviso[] newArray(int size) {
            return new Aviso[size];
        }
    };
    protected String codigo;
    protected Date data;
    protected String descricaoAdicional;
    protected String nome;
    protected boolean flagVisualizacaoUnica;
    protected String codComunidadeCliente;
    protected String urlImagem;
    protected String descricaoResumida;
    protected boolean flagAvisoLido;
    protected String urlLink;

    public Aviso() {
        // Required by Parceler
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it; the return type only
     * lets callers write throw.
     */
    private static RuntimeException sneakyThrow(Throwable t) {
        return (Aviso.sneakyThrow0(t));
    }

    /**
     * T is erased, so the cast never fails and t is thrown as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow0(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss; any exception while parsing gives null
     * instead.
     */
    private Date convertToDate(String dataHora) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dataHora);
        } catch (Exception e) {
            return null;
        }

        return date;
    }

    /**
     * Drops everything up to and including the second #, e.g. "A#B#img.png" becomes "img.png";
     * text with fewer than two # is returned unchanged.
     */
    private String extrairUrlImagem(String descricao) {
        descricao = descricao.replaceFirst("[^#]*#[^#]*#", "");
        return descricao;
    }

    public String getCodComunidadeCliente() {
        return codComunidadeCliente;
    }

    public String getCodigo() {
        return codigo;
    }

    public Date getData() {
        return data;
    }

    public String getDescricaoAdicional() {
        return descricaoAdicional;
    }

    public String getDescricaoResumida() {
        return descricaoResumida;
    }

    /**
     * Formats data as dd/MM/yyyy; any exception while formatting gives an empty string.
     */
    public String getFormattedDate() {
        String dataMovimento;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            dataMovimento = dateFormat.format(data);
        } catch (Exception e) {
            dataMovimento = "";
        }
        return dataMovimento;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public String getUrlLink() {
        return urlLink;
    }

    /**
     * Exact, case-sensitive match on nome; a null nome is not a banner.
     */
    public boolean isBanner() {
        return "MKT_BANCO_COMUNIDADES".equals(nome);
    }

    public boolean isFlagAvisoLido() {
        return flagAvisoLido;
    }

    public boolean isFlagVisualizacaoUnica() {
        return flagVisualizacaoUnica;
    }

    /**
     * Reads in the same order writeToParcel writes; -1 in the date slot restores a null data.
     */
    public void readFromParcel(android.os.Parcel source) {
        this.codigo = source.readString();
        this.nome = source.readString();
        this.descricaoResumida = source.readString();
        this.descricaoAdicional = source.readString();
        long tmpData = source.readLong();
        this.data = tmpData == -1 ? null : new Date(tmpData);
        this.codComunidadeCliente = source.readString();
        this.flagAvisoLido = source.readByte() != 0;
        this.flagVisualizacaoUnica = source.readByte() != 0;
        this.urlImagem = source.readString();
        this.urlLink = source.readString();
    }

    public void setDescricaoResumida(String descricaoResumida) {
        this.descricaoResumida = descricaoResumida;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.codigo);
        dest.writeString(this.nome);
        dest.writeString(this.descricaoResumida);
        dest.writeString(this.descricaoAdicional);
        // A null data is stored as -1, since a long cannot be null.
        dest.writeLong(this.data != null ? this.data.getTime() : -1);
        dest.writeString(this.codComunidadeCliente);
        // Booleans go out as single bytes; readers treat any non-zero byte as true.
        dest.writeByte((byte) (flagAvisoLido ? 1 : 0));
        dest.writeByte((byte) (flagVisualizacaoUnica ? 1 : 0));

        dest.writeString(this.urlImagem);
        dest.writeString(this.urlLink);
    }

    /**
     * getString and getBoolean throw on a missing key, and sneakyThrow lets any such failure
     * escape the constructor, so no half-filled Aviso is returned.
     */
    public Aviso(JSONObject json) {
        try {
            codigo = json.getString("codigo");
            nome = json.getString("nome");
            descricaoResumida = json.getString("descricaoResumida");
            descricaoAdicional = json.getString("descricaoAdicional");
            // A date that fails to parse leaves data null rather than failing the whole notice.
            data = convertToDate(json.getString("data"));
            flagAvisoLido = json.getBoolean("flagAvisoLido");
            flagVisualizacaoUnica = json.getBoolean("flagVisualizacaoUnica");

            codComunidadeCliente = json.getString("codComunidadeCliente");

            // For non-banner notices urlImagem and urlLink stay null. Banners take the image from
            // descricaoAdicional after the second # and the link from the descricao key.
            if (isBanner()) {
                urlImagem = extrairUrlImagem(json.getString("descricaoAdicional"));

                // Extrair urlLink
                urlLink = json.getString("descricao");

            }

        } catch (Throwable $fail) {
            throw Aviso.sneakyThrow($fail);
        }
    }

    /**
     * Descending by date: the argument is compared to this, so a later date sorts first. If either
     * date is null the two compare as equal.
     */
    @Override
    public int compareTo(Aviso another) {
        if (this.getData() == null || another.getData() == null) {
            return 0;
        }
        return another.getData().compareTo(this.getData());
    }

    /**
     * Field order mirrors writeToParcel exactly, so a change to one must also be made to the other
     * and to readFromParcel.
     */
    protected Aviso(android.os.Parcel in) {
        this.codigo = in.readString();
        this.nome = in.readString();
        this.descricaoResumida = in.readString();
        this.descricaoAdicional = in.readString();
        long tmpData = in.readLong();
        this.data = tmpData == -1 ? null : new Date(tmpData);
        this.codComunidadeCliente = in.readString();
        this.flagAvisoLido = in.readByte() != 0;
        this.flagVisualizacaoUnica = in.readByte() != 0;
        this.urlImagem = in.readString();
        this.urlLink = in.readString();
    }
}
