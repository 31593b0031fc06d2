package br.com.melnedor.Caixa.model.bean;

/**
 * Marker interface for the rows of the NSGD account list: Info, Conta, MoreInfo and ButtonAction.
 */
public interface IBean {

}
