/*
 * Backs DevPreferencesDao with the private SharedPreferences file "DevPreferencesDao", which holds
 * a single string key, headerOrigem. Values are read through headerOrigem() and written through
 * the editor that edit() returns, and both use that same key.
 */
package br.com.melnedor.Caixa.data.local.dao;

import android.content.Context;
import android.content.SharedPreferences;

public final class DevPreferencesDao_
    extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
{


    public DevPreferencesDao_(Context context) {
        super(context.getSharedPreferences("DevPreferencesDao", Context.MODE_PRIVATE));
    }

    /**
     * Yields an empty string when the key has never been written.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField headerOrigem() {
        return stringField("headerOrigem", "");
    }

    /**
     * Returns a new editor on each call, bound to the same SharedPreferences; nothing is written
     * until that editor is applied.
     */
    public DevPreferencesEditor edit() {
        return new DevPreferencesEditor(getSharedPreferences());
    }

    public static final class DevPreferencesEditor
        extends org.androidannotations.api.sharedpreferences.EditorHelper<DevPreferencesEditor>
    {

        DevPreferencesEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DevPreferencesEditor> headerOrigem() {
            return stringField("headerOrigem");
        }

    }

}
