/*
 * Represents one bank account row, built either from a JSON object or from a Parcel and written
 * back out with writeToParcel. Both Parcel directions use the same nine-field order, with each
 * boolean stored as one byte. The JSON path fills the two migration strings only when
 * "exibirMigracaoConta" is present.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.melnedor.Caixa.model.bean.IBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Conta implements Parcelable, IBean {

    private String cpf;
    private String agencia;
    private String tipo;
    private String numero;
    private boolean selecionada;
    private String chaveRecurso;
    private String contaAnteriorMigracao;
    private boolean exibirMigracaoConta;
    private String contaFormatada;

    /**
     * getString and getBoolean throw JSONException when a key is missing, so cpf, agencia, tipo,
     * conta, selecionada and chaveRecurso are all required. The account number comes from the
     * "conta" key.
     */
    public Conta(final JSONObject json) throws JSONException {
        this.cpf = json.getString("cpf");
        this.agencia = json.getString("agencia");
        this.tipo = json.getString("tipo");
        this.numero = json.getString("conta");
        this.selecionada = json.getBoolean("selecionada");
        this.chaveRecurso = json.getString("chaveRecurso");
        // The presence of "exibirMigracaoConta" makes contaAnteriorMigracao and contaFormatada
        // required too. Without it, both stay null and the flag is false.
        if (json.has("exibirMigracaoConta")) {
            this.contaAnteriorMigracao = json.getString("contaAnteriorMigracao");
            this.exibirMigracaoConta   = json.getBoolean("exibirMigracaoConta");
            this.contaFormatada        = json.getString("contaFormatada");
        }
        else {
            this.exibirMigracaoConta = false;
        }
    }

    /**
     * Reads in the same order that writeToParcel writes; any byte other than 0 counts as true.
     */
    public Conta(final Parcel in) {
        this.cpf                    = in.readString();
        this.agencia                = in.readString();
        this.tipo                   = in.readString();
        this.numero                 = in.readString();
        this.selecionada            = in.readByte() != 0;
        this.chaveRecurso           = in.readString();
        this.contaAnteriorMigracao  = in.readString();
        this.exibirMigracaoConta    = in.readByte() != 0;
        this.contaFormatada         = in.readString();
    }

    public String getCpf() {
        return cpf;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getTipo() {
        return tipo;
    }

    public String getNumero() {
        return numero;
    }

    public boolean isSelecionada() {
        return selecionada;
    }

    public String getChaveRecurso() {
        return chaveRecurso;
    }

    public String getContaAnteriorMigracao() {
        return contaAnteriorMigracao;
    }

    public boolean isExibirMigracaoConta() {
        return exibirMigracaoConta;
    }

    public String getContaFormatada() {
        return contaFormatada;
    }

    @Override
    public String toString() {
        // Joins agencia, tipo and numero with single spaces; for example, agencia "0001", tipo
        // "13" and numero "456" give "0001 13 456". A null part prints as "null".
        return
            new StringBuilder().append(this.agencia).append(" ")
                               .append(this.tipo).append(" ")
                                 .append(this.numero).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cpf);
        dest.writeString(this.agencia);
        dest.writeString(this.tipo);
        dest.writeString(this.numero);
        dest.writeByte((byte) (this.selecionada ? 1 : 0));
        dest.writeString(this.chaveRecurso);
        // This and contaFormatada may be null when the JSON lacked the migration block.
        // Parcel.writeString accepts null, and readString gives it back as null.
        dest.writeString(this.contaAnteriorMigracao);
        dest.writeByte((byte) (this.exibirMigracaoConta ? 1 : 0));
        dest.writeString(this.contaFormatada);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a Conta from a Parcel through the Parcel constructor.
     */
    public static final Creator<Conta> CREATOR = new Creator<Conta>() {
        @Override
        public Conta createFromParcel(Parcel in) {
            return new Conta(in);
        }

        @Override
        public Conta[] newArray(int size) {
            return new Conta[size];
        }
    };


    /**
     * Returns the fixed label "Conta" whatever tipo holds.
     */
    public String getTextoTipoConta() {
        return "Conta";
    }
}
