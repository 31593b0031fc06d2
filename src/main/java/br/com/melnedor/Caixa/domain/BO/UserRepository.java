package br.com.melnedor.Caixa.domain.BO;

import br.com.melnedor.Caixa.domain.model.bean.User;

/** The users that logged in on this device, and the one of the current session. */
public interface UserRepository {

    User getCurrentUser();

    User findUser(String name);

    void saveUser(User user);

    void updateUserSession(User user);

    void setLoggedUsername(String name);
}
