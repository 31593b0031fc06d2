/*
 * Immutable value holding a destination number, message text and message type, all set once in the
 * constructor and exposed through getters.
 */
package br.com.melnedor.Caixa.domain.model.bean;

import m2.WhatsAppMessageType;

public class WhatsAppMessage {

    private final String number;
    private final String message;
    private final WhatsAppMessageType type;

    public WhatsAppMessage(String number, String message, WhatsAppMessageType type) {
        this.number = number;
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }

    public WhatsAppMessageType getType() {
        return type;
    }

}
