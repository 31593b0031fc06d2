package br.com.melnedor.Caixa.domain.BO;

/** Where the login's endpoints are. */
public interface Endpoints {

    String getBaseUrl();
}
