package br.com.melnedor.Caixa.domain.BO;

/** The accounts service of the main screen; the home's view model does its requests. */
public class AccountBO {
}
