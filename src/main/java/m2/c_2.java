package m2;

/** The kind of a WhatsApp message; the tree names no kind. */
public enum c_2 {
}
