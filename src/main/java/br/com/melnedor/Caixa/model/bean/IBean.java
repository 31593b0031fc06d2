package br.com.melnedor.Caixa.model.bean;

/**
 * Marker interface with no members. Conta implements it.
 */
public interface IBean {

}
