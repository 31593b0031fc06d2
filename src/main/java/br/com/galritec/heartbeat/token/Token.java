package br.com.galritec.heartbeat.token;

import android.content.Context;

public class Token {

    private TokenInitializer tokenInitializer;

    public interface CheckTokenCallback {
        void onSuccess();

        void onFailure(int statusCode);
    }

    public interface DismissCallback {
        void onSuccess();

        void onFailure(int statusCode);
    }

    public interface RequestAuthorizationCallback {
        void onSuccess();

        void onFailure(int statusCode);
    }

    public interface TokenCallback {
        void onSuccess(TokenResponse tokenResponse);

        void onFailure(int statusCode);
    }

    public interface AuthorizeCallback {
        void onSuccess();

        void onFailure(int statusCode);
    }

    public Token(android.content.Context context) {
        try {
            init(context.getApplicationContext());
        } catch (Exception | Error e) {
        }
    }

    private void init(android.content.Context context) {
        tokenInitializer = new TokenInitializer(context);
    }

    public void checkToken(CheckTokenCallback callback) {
        try {
            tokenInitializer.checkToken(callback);
        } catch (Exception | Error e) {
        }
    }

    public void dismiss(DismissCallback callback) {
        try {
            tokenInitializer.dismiss(callback);
        } catch (Exception | Error e) {
        }
    }

    public void requestAuthorization(RequestAuthorizationCallback callback) {
        try {
            tokenInitializer.requestAuthorization(callback);
        } catch (Exception | Error e) {
        }
    }

    public void getToken(TokenCallback callback) {
        try {
            tokenInitializer.getToken(callback);
        } catch (Exception | Error e) {
        }
    }

    public void authorize(String enteredPin, AuthorizeCallback callback) {
        try {
            tokenInitializer.authorize(enteredPin, callback);
        } catch (Exception | Error e) {
        }
    }

    public void requestAuthorization(String pin, RequestAuthorizationCallback callback) {
        try {
            tokenInitializer.requestAuthorization(pin, callback);
        } catch (Exception | Error e) {
        }
    }

    public void addParameter(String id, String value) {
        try {
            tokenInitializer.addParameter(id, value);
        } catch (Exception | Error e) {
        }
    }

}
