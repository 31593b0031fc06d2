/*
 * Lists the entries of one preference store by name and value type; CaixaPreferences_ backs each
 * method with a key of the same name.
 */
package br.com.melnedor.Caixa.data.local.dao;

public interface CaixaPreferences {

    int environment();

    String usuarioLogado();

    String usuarioComBiometria();

    String server();

    String servers();

    String users();

    int serversVersion();

    boolean hasLoaded();

    String banners();

    String tokenPushPJ();

    long vencimentoCadastroPushPJ();

    String cpfPushPJ();

    String contasPushPJ();

    String cpfsNaoDesejamPushPJ();
}
