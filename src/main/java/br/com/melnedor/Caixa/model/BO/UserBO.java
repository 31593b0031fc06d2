/*
 * Stores saved users as a single JSON array in shared preferences and rewrites the whole array on
 * every save or delete, matching entries through User's equals. Alongside the list it keeps an
 * in-memory selected user, the name of the one user with biometrics enabled, and each user's
 * failed fingerprint count. Methods that change the selected user go through saveUser, which
 * rereads the stored list, replaces or appends the user and writes it back. Attempt counting turns
 * a count into an ErroTentativa holding a message and a blocked flag.
 */
package br.com.melnedor.Caixa.model.BO;

import android.content.Context;
import android.support.annotation.Nullable;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;
import br.com.melnedor.Caixa.model.bean.User;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class UserBO {

    @RootContext
    Context context;

    @Pref
    CaixaPreferences_ caixaPreferences;

    private Gson gson;

    private User usuarioSelecionado = null;

    /**
     * Attempt limit: counts below 5 report how many attempts are left, and 5 or more mark the user
     * blocked.
     */
    private static final Integer MAX_TENTATIVAS = 5;

    /**
     * Created lazily and reused. serializeNulls writes null fields as JSON null, so cleared tokens
     * and keys are stored explicitly.
     */
    private Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.serializeNulls().create();
        }
        return gson;
    }

    /**
     * Returns whether the user was in the stored list, but the list is written back either way.
     * When the last user is removed the key is deleted, so getUsers then returns null rather than
     * an empty list.
     */
    public boolean deleteUser(User user) {
        boolean result = false;

        final List<User> userList = getUsers();
        if (userList == null) return result;
        result = userList.remove(user);

        if (!userList.isEmpty()) {
            String json = getGson().toJson(userList);
            caixaPreferences.edit().users().put(json).apply();
        } else {
            caixaPreferences.edit().users().remove().apply();
        }


        // If the deleted user had biometrics, the stored name is cleared to the empty value that
        // temBiometriaHabilitada reads as none.
        if (caixaPreferences.usuarioComBiometria().getOr("").equals(user.getName())) {
            caixaPreferences.usuarioComBiometria().put("");
        }

        return result;
    }

    /**
     * Replaces the stored entry equal to user, or appends it when absent, then writes the whole
     * list; always returns true.
     */
    public boolean saveUser(User user){
        boolean result = false;

        List<User> userList;
        userList = getUsers();
        if (userList != null) {
            int indexOf = userList.indexOf(user);
            if (indexOf >= 0) {
                userList.set(indexOf, user);
            } else {
                userList.add(user);
            }
        } else {
            userList = new ArrayList<User>();
            userList.add(user);
        }

        String json = getGson().toJson(userList);
        caixaPreferences.edit().users().put(json).apply();
        result = true;

        return result;
    }

    /**
     * Returns null when nothing is stored. Each call deserializes new User objects, so changes
     * made to them are not persisted without saveUser.
     */
    public List<User> getUsers() {
        List<User> userList = null;
        if (caixaPreferences.users().exists()) {
            String usersJson = caixaPreferences.users().get();
            Type userListType = new TypeToken<ArrayList<User>>(){}.getType();
            userList = getGson().fromJson(usersJson, userListType);
        }
        return userList;
    }

    public void setUsuarioSelecionado(User usuarioSelecionado) {
        this.usuarioSelecionado = usuarioSelecionado;
    }

    @Nullable
    public User getUsuarioSelecionado() {
        return usuarioSelecionado;
    }

    /* --------------------------------------------------------------------------
    *  Biometria
    *  -------------------------------------------------------------------------- */

    public void habilitarBiometria(User user) {
        // Only one name is kept, so enabling biometrics for a user replaces any previous one.
        caixaPreferences.usuarioComBiometria().put(user.getName());
    }

    public boolean temBiometriaHabilitada() {
        return !"".equals(caixaPreferences.usuarioComBiometria().getOr(""));
    }

    /* --------------------------------------------------------------------------
    *  Tentativas
    *  -------------------------------------------------------------------------- */

    public ErroTentativa marcarTentativaDigital(User user) {
        Integer tentativas;
        // Both branches give the stored count plus one. For example, 3 becomes 4, and
        // marcarTentativa then reports 1 attempt left.
        if (user.getDigitalTentativas() == 0) {
            tentativas = 1;
        } else {
            tentativas = user.getDigitalTentativas()+1;
        }
        return marcarTentativa(user, tentativas);
    }

    @Nullable
    public ErroTentativa marcarTentativa(User user, Integer tentativas) {
        // A null count resets the stored value to 0 and returns null, with no message.
        user.setDigitalTentativas(tentativas != null ? tentativas : 0);
        saveUser(user);
        if (tentativas == null) {
            return null;
        }
        return getErroTentativa(tentativas);
    }

    @Nullable
    public ErroTentativa getErroTentativa(Integer tentativas) {
        if (tentativas == 0) {
            return null;
        }
        String mensagem;
        boolean bloquado = false;
        // With 3 attempts, mn008 receives 5-3=2 as its argument; at 5 or more attempts the mn010
        // message is used and the result is marked blocked.
        if (tentativas < MAX_TENTATIVAS) {
            mensagem = context.getString(R.string.mn008, MAX_TENTATIVAS-tentativas);
        } else {
            mensagem = context.getString(R.string.mn010);
            bloquado = true;
        }
        return new ErroTentativa(tentativas, mensagem, bloquado);
    }

    /* --------------------------------------------------------------------------
    *  Segurança
    *  -------------------------------------------------------------------------- */

    public boolean usuarioSelecionadoTemRefreshToken() {
        return usuarioSelecionadoTemRefreshToken(false);
    }

    /**
     * When recarregarDasPreferencias is true, the selected user is swapped for the stored copy
     * that equals it, so a token saved by another path is seen. If there is no stored match, the
     * in-memory copy is used. A null or empty token counts as absent.
     */
    public boolean usuarioSelecionadoTemRefreshToken(boolean recarregarDasPreferencias) {
        boolean result = false;
        User user = getUsuarioSelecionado();
        if (user != null) {
            // Substitui a cópia em memória pela versão salva nas preferências
            if (recarregarDasPreferencias) {
                List<User> todosUsuarios = getUsers();
                if (todosUsuarios != null && todosUsuarios.contains(user)) {
                    user = todosUsuarios.get(todosUsuarios.indexOf(user));
                    setUsuarioSelecionado(user);
                }
            }
            String refreshToken = user.getTokenRefresh();
            if (refreshToken != null && !"".equals(refreshToken)) {
                result = true;
            }
        }
        return result;
    }

    public void limparRefreshTokenUsuarioSelecionado() {
        User user = getUsuarioSelecionado();
        if (user != null) {
            user.setTokenRefresh(null);
            saveUser(user);
            setUsuarioSelecionado(user);
        }
    }

    /**
     * True only when both key and cipher are non-null and non-empty on the in-memory selected
     * user; preferences are not read.
     */
    public boolean usuarioSelecionaTemDigitalKeyECipher() {
        boolean result = false;
        User user = getUsuarioSelecionado();
        if (user != null) {
            String digitalKey = user.getDigitalKey();
            String digitalCipher = user.getDigitalCipher();
            if (digitalKey != null && !"".equals(digitalKey) && digitalCipher != null && !"".equals(digitalCipher)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Works on freshly deserialized users, and each saveUser rereads and rewrites the list, one
     * cycle per user. The in-memory selected user keeps its key and cipher until it is reloaded.
     */
    public void limparTodasDigitalKeysECiphers() {
        List<User> users = getUsers();
        if (users != null) {
            for (User user : users) {
                user.setDigitalKey(null);
                user.setDigitalCipher(null);
                saveUser(user);
            }
        }
    }

    /**
     * Does nothing when no user is selected; otherwise stores the pair on that user and persists
     * it.
     */
    public void salvarDigital(String digitalKey, String digitalCipher) {
        User user = getUsuarioSelecionado();
        if (user != null) {
            user.setDigitalKey(digitalKey);
            user.setDigitalCipher(digitalCipher);
            saveUser(user);
        }
    }

    /**
     * Result of an attempt check: the count, the user-facing message and whether the limit was
     * reached.
     */
    public class ErroTentativa {
        private int tentativa;
        private String mensagem;
        private boolean bloquado;
        public ErroTentativa(int tentativa, String mensagem, boolean bloquado) {
            this.tentativa = tentativa;
            this.mensagem = mensagem;
            this.bloquado = bloquado;
        }
        public int getTentativa() {
            return tentativa;
        }
        public String getMensagem() {
            return mensagem;
        }
        public boolean isBloqueado() {
            return bloquado;
        }
    }

}
