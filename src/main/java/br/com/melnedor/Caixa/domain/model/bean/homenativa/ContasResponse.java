/*
 * Holds the account list and the customer flags from an accounts response, and derives from them
 * the selected account, the accounts flagged for migration and a numeric persona code. segmento
 * defaults to 1. getPersona returns 3 for segment 2; otherwise it maps the selected account's type
 * through a small table and falls back to 1.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContasResponse {

    public static final int PERSONA_CONTA_CORRENTE_PF = 2;
    public static final int PERSONA_CONTA_CORRENTE_PJ = 3;
    public static final int PERSONA_CONTA_POUPANCA = 1;
    private static final String TAG = "ContasResponse";
    private List<Conta> contas;
    private String cpf;
    private int segmento = 1;
    private boolean temContasGOV = false;
    private boolean temContasPF = false;
    private boolean temContasPJ = false;

    private static Map<String, Integer> getTypeMapPF() {
        // The map is rebuilt on every call, and both of its keys map to 2.
        Map<String, Integer> personaMap = new HashMap<String, Integer>();
        personaMap.put("001", PERSONA_CONTA_CORRENTE_PF);
        personaMap.put("3701", PERSONA_CONTA_CORRENTE_PF);
        return personaMap;
    }

    public boolean exibirVisualizarContasPF() {
        // Only segment 2 offers the PF view and only segment 1 offers the PJ view, and each also
        // needs its matching has-accounts flag.
        return segmento == 2 && temContasPF;
    }

    public boolean exibirVisualizarCotnasPJ() {
        return segmento == 1 && temContasPJ;
    }

    public Conta getContaSelecionada() {
        // Returns the first account flagged as selected, or null when the list is null, is empty
        // or has no account flagged.
        if (null == getContas()) {
            return null;
        }
        for (Conta conta : getContas()) {
            if (conta.isSelecionada()) {
                return conta;
            }
        }
        return null;
    }

    public List<Conta> getContas() {
        return contas;
    }

    public String getCpf() {
        return cpf;
    }

    public ArrayList<Conta> getMigrateToNsgd() {
        ArrayList<Conta> contasToMigrate = new ArrayList<>();
        for (Conta account : getContas()) {
            if (account.isExibirMigracaoConta()) {
                contasToMigrate.add(account);
            }
        }
        return contasToMigrate;
    }

    /**
     * Example: segment 1 with a selected account of type '001' or '3701' gives 2, while any other
     * type, or no selected account, gives the starting value 1.
     */
    public int getPersona() {
        int res = 1;

        // Segment 2 decides the result before any account is examined.
        if (getSegmento() == 2) {
            return PERSONA_CONTA_CORRENTE_PJ;
        }

        for (Map.Entry<String, Integer> entry : getTypeMapPF().entrySet()) {
            if (getContaSelecionada() != null && entry.getKey().equals(getContaSelecionada().getTipo())) {
                res = entry.getValue();
                break;
            }
        }

        return res;
    }

    public int getSegmento() {
        return segmento;
    }

    public boolean isTemContasGOV() {
        return temContasGOV;
    }

    public boolean isTemContasPF() {
        return temContasPF;
    }

    public boolean isTemContasPJ() {
        return temContasPJ;
    }

    public void setContas(List<Conta> contas) {
        this.contas = contas;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setSegmento(int segmento) {
        this.segmento = segmento;
    }

    public void setTemContasGOV(boolean temContasGOV) {
        this.temContasGOV = temContasGOV;
    }

    public void setTemContasPF(boolean temContasPF) {
        this.temContasPF = temContasPF;
    }

    public void setTemContasPJ(boolean temContasPJ) {
        this.temContasPJ = temContasPJ;
    }
}
