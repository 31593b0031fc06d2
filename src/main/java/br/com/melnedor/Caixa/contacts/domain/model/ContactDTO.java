/*
 * Holds one contact key for transfer and checks it on construction: the key must pass the
 * validator chosen by its type description, otherwise the constructor throws InvalidKeyException.
 * It can be written out as a JSONObject with name, key and keyType, or sent through a Parcel,
 * whose fields are written and read back in the same order.
 */
package br.com.melnedor.Caixa.contacts.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.SneakyThrows;

import validator.EmailKeyValidator;
import validator.PhoneKeyValidator;
import validator.KeyValidator;

import org.json.JSONObject;

public class ContactDTO implements Parcelable {
    private final String name;
    private final String key;
    private final String keyType;

    @SneakyThrows
    public ContactDTO(String name, String key, String keyType) {
        if(validateKey(key, keyType)){
            this.name = name;
            this.key = key;
            this.keyType = keyType;
        } else {
            throw new InvalidKeyException("Formato inválido");
        }
    }

    private boolean validateKey(String key, String keyType) {
        KeyValidator keyValidator;

        // Matching is exact and case-sensitive: "email" selects EmailKeyValidator, "telefone"
        // selects PhoneKeyValidator, and anything else, such as "Email", returns false and makes
        // the constructor throw. keyType must be non-null here.
        if (keyType.equals(Contact.keyType.EMAIL.getTypeDescription())) {
            keyValidator = new EmailKeyValidator();
        } else if (keyType.equals(Contact.keyType.PHONE.getTypeDescription())) {
            keyValidator = new PhoneKeyValidator();
        } else {
            return false;
        }

        return keyValidator.isValid(key);
    }


    public String getKey() {
        return key;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getName() {
        return name;
    }

    @SneakyThrows
    public JSONObject toJson() {
        JSONObject contatct = new JSONObject();
        contatct.put("name", name);
        contatct.put("key", key);
        contatct.put("keyType", keyType);
        return contatct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.key);
        parcel.writeString(this.keyType);
    }

    public static final Parcelable.Creator<ContactDTO> CREATOR = new Parcelable.Creator<ContactDTO>() {
        @Override
        public ContactDTO createFromParcel(Parcel parcel) {
            return new ContactDTO(parcel);
        }

        @Override
        public ContactDTO[] newArray(int i) {
            return new ContactDTO[i];
        }
    };

    /**
     * Reads in the order writeToParcel writes and skips validateKey, so values are rebuilt exactly
     * as they were parcelled.
     */
    protected ContactDTO(Parcel parcel) {
        this.name = parcel.readString();
        this.key = parcel.readString();
        this.keyType = parcel.readString();
    }

}
