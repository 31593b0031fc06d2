package br.com.galritec.heartbeat.token;

import android.content.Context;

import br.com.galritec.heartbeat.storage.ParamStore;

public class TokenInitializer {

    private android.content.Context context;

    private TokenClient tokenClient;

    private ParamStore parameterStore;

    public TokenInitializer(android.content.Context context) {
        this.context = context;
        this.tokenClient = new TokenClient();
        this.parameterStore = new ParamStore();
    }

    public void checkToken(Token.CheckTokenCallback callback) {
        tokenClient.checkToken(context, parameterStore, callback);
    }

    public void dismiss(Token.DismissCallback callback) {
        tokenClient.dismiss(context, parameterStore, callback);
    }

    public void requestAuthorization(Token.RequestAuthorizationCallback callback) {
        tokenClient.requestAuthorization(context, parameterStore, "", callback);
    }

    public void getToken(Token.TokenCallback callback) {
        tokenClient.getToken(context, parameterStore, callback);
    }

    public void authorize(String enteredPin, Token.AuthorizeCallback callback) {
        tokenClient.authorize(context, parameterStore, enteredPin, callback);
    }

    public void requestAuthorization(String pin, Token.RequestAuthorizationCallback callback) {
        tokenClient.requestAuthorization(context, parameterStore, pin, callback);
    }

    public void addParameter(String id, String value) {
        parameterStore.add(id, value);
    }

}
