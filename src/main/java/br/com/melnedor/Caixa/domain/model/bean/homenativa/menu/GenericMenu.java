/*
 * Shared contract through which menu entries expose a numeric id and a display title.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa.menu;

public interface  GenericMenu  {

    public long getId();
    public String getTitulo();
}
