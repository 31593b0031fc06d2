package br.com.melnedor.Caixa.domain.model.bean;

/** A labelled value to show. */
public class Info {

    private final String label;
    private final String value;

    public Info(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
