package br.com.melnedor.Caixa.util;

/**
 * Icons bundled with the app for menu categories. None is bundled, so every category icon comes
 * from the server.
 */
public class VerificarIcones {

    /**
     * 0 when the category has no bundled icon.
     */
    public static int getImageResourceId(long categoriaId) {
        return 0;
    }
}
