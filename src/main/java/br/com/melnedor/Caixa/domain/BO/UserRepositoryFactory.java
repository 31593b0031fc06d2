package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.util.GsonProvider;
import br.com.melnedor.Caixa.util.PreferencesBase;

public final class UserRepositoryFactory {

    private UserRepositoryFactory() {
    }

    /** Users kept as JSON in the "DomainUsers" preferences; the session user in memory. */
    public static UserRepository create(Context context) {
        SharedPreferences preferences = new PreferencesBase("DomainUsers", context).get();
        return new UserRepository() {

            private User session;
            private String loggedUsername = "";

            @Override
            public User getCurrentUser() {
                return loggedUsername.isEmpty() ? null : session;
            }

            @Override
            public User findUser(String name) {
                String json = preferences.getString("user_" + name, null);
                return json == null ? null : GsonProvider.INSTANCE.getGson().fromJson(json, User.class);
            }

            @Override
            public void saveUser(User user) {
                preferences.edit().putString("user_" + user.getName(), GsonProvider.INSTANCE.getGson().toJson(user)).apply();
            }

            @Override
            public void updateUserSession(User user) {
                session = user;
                loggedUsername = user.getName();
            }

            @Override
            public void setLoggedUsername(String name) {
                loggedUsername = name;
            }
        };
    }
}
