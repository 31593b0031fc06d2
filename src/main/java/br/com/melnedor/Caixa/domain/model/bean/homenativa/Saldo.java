/*
 * Balance snapshot holding the amount as text, a sign flag and the time it was taken in
 * milliseconds. isValid reports true for 30 seconds after that time.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import java.util.Calendar;

public class Saldo {

    /**
     * 1000 * 30 = 30000 milliseconds.
     */
    private final long VALIDADE = 1000 * 30; // 30 segundos

    private final long atTime;
    private String saldo;

    /**
     * "D" indica saldo negativo
     */
    private String sinalSaldo;

    public Saldo(String saldo, String sinalSaldo, long atTime) {
        this.saldo = saldo;
        this.sinalSaldo = sinalSaldo;
        this.atTime = atTime;
    }


    private long getNow() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public String getSaldo() {
        return saldo;
    }

    public String getSinalSaldo() {
        return sinalSaldo;
    }

    public boolean isNegativo() {
        return "D".equals(this.sinalSaldo);
    }

    public boolean isValid() {
        // With atTime 1000, the snapshot is valid while the current time is below 31000 ms.
        return atTime + VALIDADE > getNow();
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public void setSinalSaldo(String sinalSaldo) {
        this.sinalSaldo = sinalSaldo;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("R$ ");

        // This check ignores case, so "d" also adds the minus sign, while isNegativo matches only
        // "D". Saldo "10,00" with sign "D" prints "R$ -10,00".
        if ("d".equalsIgnoreCase(sinalSaldo)) {
            builder.append("-");
        }

        builder.append(this.saldo);

        return builder.toString();
    }

}
