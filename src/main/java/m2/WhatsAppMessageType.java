package m2;

/** The kind of a WhatsApp message; no kind is defined. */
public enum WhatsAppMessageType {
}
