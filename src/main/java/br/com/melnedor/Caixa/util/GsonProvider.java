package br.com.melnedor.Caixa.util;

import com.google.gson.Gson;

public final class GsonProvider {

    public static final GsonProvider INSTANCE = new GsonProvider();

    private final Gson gson = new Gson();

    private GsonProvider() {
    }

    public Gson getGson() {
        return gson;
    }
}
