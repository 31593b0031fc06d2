/*
 * Reads and writes the entries named in CaixaPreferences through the AndroidAnnotations
 * SharedPreferences helpers, over the private SharedPreferences file "CaixaPreferences". Each
 * getter returns a field object bound to the key of the same name, plus a default that is used
 * when the key is absent. edit() returns an editor over the same SharedPreferences, so values
 * written there are what the getters later read.
 */
package br.com.melnedor.Caixa.data.local.dao;

import android.content.Context;
import android.content.SharedPreferences;

public final class CaixaPreferences_
    extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
{


    /**
     * MODE_PRIVATE limits the file to this app. Android returns one SharedPreferences object per
     * file name within a process, so every instance built from any Context of the app shares the
     * same data.
     */
    public CaixaPreferences_(Context context) {
        super(context.getSharedPreferences("CaixaPreferences", Context.MODE_PRIVATE));
    }

    /**
     * Defaults to 3 when nothing is stored, so a missing value cannot be told apart from an
     * explicit 3.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField environment() {
        return intField("environment", 3);
    }

    /**
     * Every string key in this class defaults to an empty string, not null, so callers should test
     * for emptiness rather than null.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField usuarioLogado() {
        return stringField("usuarioLogado", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField usuarioComBiometria() {
        return stringField("usuarioComBiometria", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField server() {
        return stringField("server", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField servers() {
        return stringField("servers", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField users() {
        return stringField("users", "");
    }

    /**
     * Defaults to 1 rather than 0 when nothing is stored.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField serversVersion() {
        return intField("serversVersion", 1);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField hasLoaded() {
        return booleanField("hasLoaded", false);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField banners() {
        return stringField("banners", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField tokenPushPJ() {
        return stringField("tokenPushPJ", "");
    }

    /**
     * Stored as a long, with 0 as the default when the key is absent.
     */
    public org.androidannotations.api.sharedpreferences.LongPrefField vencimentoCadastroPushPJ() {
        return longField("vencimentoCadastroPushPJ", 0);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField cpfPushPJ() {
        return stringField("cpfPushPJ", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField contasPushPJ() {
        return stringField("contasPushPJ", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField cpfsNaoDesejamPushPJ() {
        return stringField("cpfsNaoDesejamPushPJ", "");
    }

    /**
     * Each call returns a new editor. Changes staged on it reach the file only when its apply() is
     * called.
     */
    public CaixaPreferencesEditor edit() {
        return new CaixaPreferencesEditor(getSharedPreferences());
    }

    /**
     * Only environment, server, servers, users and serversVersion can be written here. Each setter
     * writes the same key its getter reads.
     */
    public static final class CaixaPreferencesEditor
        extends org.androidannotations.api.sharedpreferences.EditorHelper<CaixaPreferencesEditor>
    {

        /**
         * Package-private, so editors can only be obtained through edit().
         */
        CaixaPreferencesEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Setters return the editor itself through the generic parameter, so several writes can be
         * chained before apply().
         */
        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<CaixaPreferencesEditor> environment() {
            return intField("environment");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CaixaPreferencesEditor> server() {
            return stringField("server");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CaixaPreferencesEditor> servers() {
            return stringField("servers");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CaixaPreferencesEditor> users() {
            return stringField("users");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<CaixaPreferencesEditor> serversVersion() {
            return intField("serversVersion");
        }

    }

}
