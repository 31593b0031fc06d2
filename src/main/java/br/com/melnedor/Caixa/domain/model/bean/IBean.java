/*
 * Empty marker interface; it declares no methods and adds no behavior.
 */
package br.com.melnedor.Caixa.domain.model.bean;

public interface IBean {
}
