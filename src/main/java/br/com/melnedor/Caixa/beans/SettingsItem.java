/*
 * Holds one server entry: a display title, a target URL, a novissimo flag, a selection flag, and
 * an ambienteDinamico flag that starts as false. Equality depends only on the title.
 */
package br.com.melnedor.Caixa.beans;

public class SettingsItem {
    private String target;
    private String title;
    private Boolean flagNovissimo;
    private Boolean isSelected;
    private Boolean ambienteDinamico=false;

    public SettingsItem() {
        super();
    }

    public SettingsItem(String title,String target,Boolean flagNovissimo) {
        super();
        setTitle(title);
        setTarget(target);
        setNovissimo(flagNovissimo);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }


    public Boolean getNovissimo() {
        return flagNovissimo;
    }

    public void setNovissimo(Boolean novissimo) {
        flagNovissimo = novissimo;
    }

    /**
     * Two items are equal when their titles match ignoring case, for example "producao" and
     * "Producao". No other field counts, so an item holding only a title can find a stored entry
     * through indexOf.
     */
    @Override
    public boolean equals(Object o) {
        return ((SettingsItem)o).getTitle().equalsIgnoreCase(getTitle());
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean isAmbienteDinamico() {
        return ambienteDinamico;
    }

    public void setAmbienteDinamico(Boolean isAmbienteDinamico) {
        this.ambienteDinamico = isAmbienteDinamico;
    }
}
