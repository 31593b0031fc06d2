/*
 * Models a contact as a name, a photo string and a list of keys, each key being a value tagged
 * PHONE or EMAIL. ContactKey counts two keys as equal only when value and type both match, and
 * hashes the same two fields so keys behave consistently in hash sets and maps. Keys sort by type
 * first, in enum declaration order, then by value. Each keyType carries a description string that
 * ContactDTO compares against to pick a validator.
 */
package br.com.melnedor.Caixa.contacts.domain.model;

import java.util.List;
import java.util.Objects;

public class Contact {

    private String name;
    private String foto;
    /**
     * The constructor and setKeys store the caller's list reference, so later changes made through
     * that list show up here.
     */
    private List<ContactKey> keys;

    public Contact(String name, String foto, List<ContactKey> keys) {
        this.name = name;
        this.foto = foto;
        this.keys = keys;
    }

    public String getFoto() {
        return foto;
    }

    public List<ContactKey> getKeys() {
        return keys;
    }

    public String getName() {
        return name;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setKeys(List<ContactKey> keys) {
        this.keys = keys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ContactKey implements Comparable<ContactKey>{
        private final String value;
        private final keyType type;

        public ContactKey(String value, keyType type) {
            this.value = value;
            this.type = type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof ContactKey))
                return false;

            ContactKey contactKey = (ContactKey) obj;
            // getValue() is dereferenced directly, so equals expects this key's value to be
            // non-null.
            if (!getValue().equals(contactKey.getValue())) {
                return false;
            }
            return getType() == contactKey.getType();
        }

        public keyType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getValue(), getType());
        }

        @Override
        public int compareTo(ContactKey o) {
            // Types compare by enum ordinal, so PHONE sorts before EMAIL; only keys of the same
            // type fall through to String order, e.g. "a@x" before "b@x".
            int result = this.type.compareTo(o.type);
            if(result != 0){
                return(result);
            } else {
                return (this.value.compareTo(o.value));
            }
        }

    }

    public enum keyType {
        PHONE("telefone"),
        EMAIL("email");

        private final String typeDescription;

        keyType(String typeDescription) {
            this.typeDescription = typeDescription;
        }

        public String getTypeDescription() {
            return typeDescription;
        }
    }
}
