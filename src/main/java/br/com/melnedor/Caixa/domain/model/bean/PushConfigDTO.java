/*
 * Snapshot of push-notification registration data, checked against the current session. getStatus
 * derives one PushConfigStatus from the opt-out flag, the registered versus current token and CPF,
 * and the expiry time tested by isCadastroVencido. contas is the only field that can change after
 * construction.
 */
package br.com.melnedor.Caixa.domain.model.bean;

import java.util.Calendar;
import java.util.List;

public class PushConfigDTO {

    private final String cpfCadastrado, cpfAtual, tokenCadastrado, tokenAtual;
    private final Boolean naoDesejaPush;
    private final int segmento;
    private final long vencimentoCadastroPush;
    private List<String> contas;

    public PushConfigDTO(int segmento, String cpfCadastrado, String cpfAtual,
                         String tokenCadastrado, String tokenAtual,
                         Boolean naoDesejaPush, long vencimentoCadastroPush) {
        // Delegates with contas set to null; setContas can fill it in later.
        this(segmento, cpfCadastrado, cpfAtual, tokenCadastrado, tokenAtual, naoDesejaPush, vencimentoCadastroPush, null);
    }

    public PushConfigDTO(int segmento, String cpfCadastrado, String cpfAtual,
                         String tokenCadastrado, String tokenAtual,
                         Boolean naoDesejaPush, long vencimentoCadastroPush, List<String> contas) {
        this.cpfCadastrado = cpfCadastrado;
        this.cpfAtual = cpfAtual;
        this.tokenCadastrado = tokenCadastrado;
        this.tokenAtual = tokenAtual;
        this.naoDesejaPush = naoDesejaPush;
        this.segmento = segmento;
        this.vencimentoCadastroPush = vencimentoCadastroPush;
        this.contas = contas;
    }

    /**
     * Expired only when vencimentoCadastroPush is positive and the current epoch-millisecond time
     * has reached it; zero or a negative value means no expiry.
     */
    private boolean isCadastroVencido() {

        long atual = Calendar.getInstance().getTimeInMillis();

        return vencimentoCadastroPush > 0 && atual >= vencimentoCadastroPush;
    }

    public List<String> getContas() {
        return contas;
    }

    public String getCpfAtual() {
        return cpfAtual;
    }

    public String getCpfCadastrado() {
        return cpfCadastrado;
    }

    public int getSegmento() {
        return segmento;
    }

    /**
     * Checks run in priority order: opt-out, then an empty registered token or CPF, then token
     * mismatch or expiry, then CPF mismatch. Example: a registered token that differs from the
     * current one, with matching CPFs, gives TOKEN_ALTERADO; the same token, not expired, with a
     * different CPF gives CPF_DIFERENTE.
     */
    public PushConfigStatus getStatus() {
        if (naoDesejaPush) return PushConfigStatus.NAO_DESEJA_PUSH;
        if (tokenCadastrado.equals("") || cpfCadastrado.equals("")) return PushConfigStatus.NAO_CADASTRADO;

        // Expiry is handled like a token change, so an expired registration reports TOKEN_ALTERADO
        // or TOKEN_ALTERADO_CPF even when the tokens match.
        if (!tokenCadastrado.equals(tokenAtual) || isCadastroVencido()) {
            if (cpfCadastrado.equals(cpfAtual)) return PushConfigStatus.TOKEN_ALTERADO;
            else {
                return PushConfigStatus.TOKEN_ALTERADO_CPF;
            }
        } else if (cpfCadastrado.equals(cpfAtual))
            return PushConfigStatus.OK;
        else
            return PushConfigStatus.CPF_DIFERENTE;
    }

    public String getTokenAtual() {
        return tokenAtual;
    }

    public String getTokenCadastrado() {
        return tokenCadastrado;
    }

    public void setContas(List<String> contas) {
        this.contas = contas;
    }

    public enum PushConfigStatus {NAO_CADASTRADO, TOKEN_ALTERADO, TOKEN_ALTERADO_CPF, CPF_DIFERENTE, NAO_DESEJA_PUSH, OK}
}
