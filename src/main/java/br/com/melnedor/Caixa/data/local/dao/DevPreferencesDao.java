/*
 * Declares one string preference, headerOrigem, which DevPreferencesDao_ backs.
 */
package br.com.melnedor.Caixa.data.local.dao;

public interface DevPreferencesDao {

    String headerOrigem();
}
