package br.com.melnedor.Caixa.domain.BO;

/** Settings of the in-app pages. */
public class AppConfig {

    private final String[] closeUrlFilters;

    public AppConfig(String[] closeUrlFilters) {
        this.closeUrlFilters = closeUrlFilters;
    }

    /** Addresses (or parts of them) that end an in-app page. */
    public String[] getCloseUrlFilters() {
        return closeUrlFilters;
    }
}
