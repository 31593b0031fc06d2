/*
 * Checked exception that ContactDTO throws when a key fails format validation.
 */
package br.com.melnedor.Caixa.contacts.domain.model;

public class InvalidKeyException extends Exception{
    public InvalidKeyException(String message) {
        super(message);
    }

}
