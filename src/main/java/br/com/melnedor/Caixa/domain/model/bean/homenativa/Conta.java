/*
 * Represents one bank account, built either from a JSON object or from a Parcel. It exposes the
 * account in several text forms: a normalized fixed-width key, a display identifier and a plain
 * toString. The core fields are final and are set by both constructors, while the migration fields
 * are optional in the JSON and otherwise stay null and false. writeToParcel and the Parcel
 * constructor must list the fields in the same order, including the two booleans that are stored
 * as single bytes.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.melnedor.Caixa.domain.model.bean.IBean;
import br.com.melnedor.Caixa.util.StringPadder;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class Conta implements Parcelable, IBean {

    private final String agencia;
    private final String chaveRecurso;
    private final String cpf;
    private final boolean exibirMigracaoConta;
    private final String nome;
    private final String numero;
    private final boolean selecionada;
    private final String tipo;

    private String contaAnteriorMigracao;

    private String contaFormatada;

    //Utilizado para converter um json de conta em um objeto
    @SneakyThrows
    public Conta(JSONObject jsonConta) {
        // Because of @SneakyThrows, a missing or mistyped required key surfaces as an unchecked
        // JSONException, so callers get no compile-time warning.
        cpf = jsonConta.getString("cpf");
        agencia = jsonConta.getString("agencia");
        tipo = jsonConta.getString("tipo");
        // The account number is read from the JSON key 'conta'.
        numero = jsonConta.getString("conta");
        // nome is the only field that is trimmed.
        nome = jsonConta.getString("nome").trim();
        selecionada = jsonConta.getBoolean("selecionada");
        chaveRecurso = jsonConta.getString("chaveRecurso");

        //Campos de migração lidos somente quando o json traz "exibirMigracaoConta"
        if (jsonConta.has("exibirMigracaoConta")) {
            // Once the flag key is present, contaAnteriorMigracao and contaFormatada are required
            // as well; without the flag, both stay null.
            contaAnteriorMigracao = jsonConta.getString("contaAnteriorMigracao");
            exibirMigracaoConta = jsonConta.getBoolean("exibirMigracaoConta");
            contaFormatada = jsonConta.getString("contaFormatada");
        } else {
            exibirMigracaoConta = false;
        }
    }

    //Utilizado para construir um objeto Conta apartir de um Parcel
    public Conta(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; changing one without the
        // other shifts every later field.
        cpf = in.readString();
        agencia = in.readString();
        tipo = in.readString();
        numero = in.readString();
        nome = in.readString();
        selecionada = in.readByte() != 0;
        chaveRecurso = in.readString();
        contaAnteriorMigracao = in.readString();
        exibirMigracaoConta = in.readByte() != 0;
        contaFormatada = in.readString();
    }

    /**
     * Passes the agency, type and number to StringPadder.pad with widths 5, 4 and 13 and joins the
     * results with no separator.
     */
    public static String normalizeConta(final String cnaGab, final String cnoGab, final String ctaGab) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringPadder.pad(cnaGab, 5));
        sb.append(StringPadder.pad(cnoGab, 4));
        sb.append(StringPadder.pad(ctaGab, 13));
        return sb.toString();
    }

    public String getAgencia() {
        return agencia;
    }

    public String getChaveRecurso() {
        return chaveRecurso;
    }

    public String getContaAnteriorMigracao() {
        return contaAnteriorMigracao;
    }

    public String getContaFormatada() {
        return contaFormatada;
    }

    public String getContaNormalizada() {
        // The argument order is agency, type, number, which matches the widths 5, 4 and 13.
        return normalizeConta(agencia, tipo, numero);
    }

    public String getCpf() {
        return cpf;
    }

    public String getIdentificadorConta() {
        // Example: agency '0001', type '001' and number '123' give '0001 001 123'; a name of
        // 'NOME' then adds a newline and 'NOME', while a null or empty name leaves only the first
        // line.
        String contaIdentificador = String.format("%1$s %2$s %3$s", agencia, tipo, numero);

        if (nome != null && !nome.isEmpty()) {
            contaIdentificador += "\n" + nome;
        }

        return contaIdentificador;
    }

    public String getNome() {
        return nome;
    }

    public String getNumero() {
        return numero;
    }

    public String getTextoTipoConta() {
        return "Conta";
    }

    public String getTipo() {
        return tipo;
    }

    public boolean isExibirMigracaoConta() {
        return exibirMigracaoConta;
    }

    public boolean isSelecionada() {
        return selecionada;
    }

    @Override
    public String toString() {
        // Gives the same three space-separated parts as the identifier's first line, without the
        // name.
        return agencia + " " + tipo + " " + numero;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpf);
        dest.writeString(agencia);
        dest.writeString(tipo);
        dest.writeString(numero);
        dest.writeString(nome);
        // Each boolean is written as a single byte, 1 or 0, and the Parcel constructor reads it
        // back as readByte() != 0.
        dest.writeByte((byte) (selecionada ? 1 : 0));
        dest.writeString(chaveRecurso);
        dest.writeString(contaAnteriorMigracao);
        dest.writeByte((byte) (exibirMigracaoConta ? 1 : 0));
        dest.writeString(contaFormatada);
    }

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
}
