/*
 * Runs the home login screen. It shows either the selected saved user or an empty login form,
 * accepts a password or a fingerprint read, and launches the account screen with the chosen
 * credentials. The shared state is the selected user held by userBO: exibirUsuario stores it, then
 * redraws the name, password area, segment radios, fingerprint switch and first-access button from
 * it, and most handlers read it back. Switch listeners send fingerprint and remember toggles into
 * confirmation dialogs, and results from the account and enrolment screens may clear the stored
 * refresh token and redraw the user. Banners load on a background task and are posted to the UI
 * thread, while keyboard callbacks hide decorative views.
 */
package br.com.melnedor.Caixa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melnedor.Caixa.adapters.BannerPageAdapter;
import br.com.melnedor.Caixa.adapters.HomeAdapter;
import br.com.melnedor.Caixa.adapters.UserAdapter;
import br.com.melnedor.Caixa.model.BO.BannerBO;
import br.com.melnedor.Caixa.model.BO.CaixaBO;
import br.com.melnedor.Caixa.model.BO.DigitalBO;
import br.com.melnedor.Caixa.model.BO.FixFingerPrint;
import br.com.melnedor.Caixa.model.BO.UserBO;
import br.com.melnedor.Caixa.model.bean.BannerItem;
import br.com.melnedor.Caixa.model.bean.HomeItem;
import br.com.melnedor.Caixa.model.bean.User;
import br.com.melnedor.Caixa.util.AutoHeightViewPager;
import br.com.melnedor.Caixa.util.HeartBeatHelper;
import br.com.melnedor.Caixa.util.PreferencesUtil;
import br.com.melnedor.Caixa.util.RecyclerItemClickListener;
import br.com.melnedor.Caixa.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseFontActivity implements Utils.KeyboardListener {

    /**
     * Preference key and value that record that the notification explanation dialog was already
     * shown. onActivityResult only checks that the key is non-null, so the stored value acts as a
     * marker.
     */
    public static final String PREF_SHOW_NOTIFICATION_KEY = "PrefShow_NotifMsgKey", PREF_SHOW_NOTIFICATION_ENABLED = "PrefShow_NotifMsg_Enabled";
    /**
     * Request code for the system notification listener settings screen, matched in
     * onActivityResult.
     */
    public static final int REQUEST_PERMISSOES_SEGURANCA_NOTIFICACOES = 1236;
    /**
     * Minimum password length that enables the access button whenever a password is required.
     */
    private static final int PASSWORD_MIN = 6;
    /**
     * Id of the background banner task, so onResume and onDestroy can cancel a pending load by
     * that id.
     */
    private static final String BANNER_BACKGROUND = "loadBanners";
    /**
     * Used when permissions are missing at startup; on its result only the read phone permission
     * is checked.
     */
    private static final int REQUEST_PERMISSOES_SEGURANCA_START = 1235;
    /**
     * Used from the access button; granting it makes onRequestPermissionsResult retry the access
     * click.
     */
    private static final int REQUEST_PERMISSOES_SEGURANCA = 1234;
    private static final int ACCOUNT_ACTIVITY = 1001;
    private final int REQUEST_ADESAO = 1357;
    /**
     * How the last login was started. accountBtnClick sets it for password logins and the
     * fingerprint success callback sets it to BIOMETRIA; onAccountResult uses it to pick the error
     * text and decide whether biometrics must be reset.
     */
    public enum TipoLogin {SENHA, BIOMETRIA, SENHA_COM_BIOMETRIA_ATIVA}
    @ViewById(R.id.drawer_layout)
    DrawerLayout drawer;
    @ViewById
    NavigationView navView;
    @ViewById
    AutoHeightViewPager banner;
    @ViewById
    CircleIndicator indicator;
    @ViewById
    AppCompatRadioButton pessoaFisicaChk, pessoaJuridicaChk;
    @ViewById
    AppCompatButton accessBtn, firstAccessBtn;
    @ViewById
    ImageView digitalImg;
    @ViewById
    TextView textUsuario, textSegmento, textLembrar;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SwitchCompat switchAtivarTouch, switchLembrarLogado, switchLembrar;
    @ViewById
    TextInputLayout passwordInputLayout;
    @ViewById
    TextInputEditText userTxt, passwordTxt;
    @ViewById
    RadioGroup radioGroupSegmento;
    @ViewById
    Toolbar toolbar;
    @ViewById
    View bannerContainer, areaDigital, areaDeslogado, areaLogado, areaSenha, logoImg, passwordBtn;
    @Bean
    CaixaBO caixaBO;
    @Bean
    BannerBO bannerBO;
    @Bean
    DigitalBO digitalBO;
    @Bean
    UserBO userBO;
    /**
     * Extra key read from the enrolment page result to prefill the user field.
     */
    private String EXTRA_CPF = "CPF";
    /**
     * Set by the keyboard callbacks so postBanners keeps the banner hidden while the keyboard is
     * open.
     */
    private boolean isKeyboardOpened = false;
    /**
     * Kept so onDestroy can remove the same listener it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The dialog currently on screen, if any; closeDialog dismisses it before a new one replaces
     * it.
     */
    private AlertDialog dialog;
    /**
     * Set just before the automatic read in onResume and cleared by any fingerprint callback;
     * notifyFingerPrintResult picks shorter messages while it is true.
     */
    private boolean isAutomaticAttempt;
    private TipoLogin tipoLogin;
    /**
     * Re-entrance guard for passwordTextChanged while that method rewrites the field itself.
     */
    private boolean alterandoSenha = false;

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("teste","onResume");

        // A null adapter means no banner list has been posted yet, since postBanners skips empty
        // lists. So a pending load is cancelled and restarted, while banners already shown stay on
        // return from another screen.
        if (banner.getAdapter() == null) {
            BackgroundExecutor.cancelAll(BANNER_BACKGROUND, true);
            loadBanners();
        }

        //Vamos tentar ler a digital (se estiver tudo ok) caso ja esteja ativado!
        isAutomaticAttempt = true;
        // The automatic read starts only when the device supports fingerprints and the selected
        // user has a stored refresh token.
        if (digitalBO.temSuporte() && userBO.usuarioSelecionadoTemRefreshToken(true)) {
            lerDigital();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Se estiver esperando a leitura da digital, vamos cancelar!
        digitalBO.cancel();
    }

    @AfterViews
    void onAfterViews() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Side menu a esquerda
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after adding the toggle makes the toolbar icon match the drawer's current open
        // state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //Configuracoes da area de login
        initSwitchLembrarChangeListeners();
        initSwitchTouchChangeListener();
        exibirPrimeiroUsuarioDaLista();
        // Starts with the closed-keyboard margin, since no keyboard event has arrived yet.
        areaDigitalMargin(false);

        //Vamos carregar as partes pra funcionar
        loadProducts();
        loadBanners();
        layoutListener = Utils.setKeyboardListener(this, this); //teclado

        // The heartbeat starts only once security permissions are present, either here or later in
        // onRequestPermissionsResult.
        if (!Utils.hasSecurityPermissions(this)) {
            callDialogPermissions(REQUEST_PERMISSOES_SEGURANCA_START);
        } else {
            HeartBeatHelper.startHB(getApplicationContext());
        }

    }


    /**
     * Default request code for the access-button path.
     */
    private void callDialogPermissions() {
        callDialogPermissions(REQUEST_PERMISSOES_SEGURANCA);
    }

    /**
     * A non-cancelable dialog whose OK button requests the permissions with the given code, so
     * onRequestPermissionsResult knows which path asked. It is not stored in the dialog field, so
     * closeDialog never dismisses it.
     */
    private void callDialogPermissions(final int requestCode) {

        final Activity context = this;
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Utils.requestPermissoesSeguranca(context, requestCode);
                    }
                })
                .setMessage(R.string.permissoes_seguranca)
                .setCancelable(false)
                .create().show();
    }

    /**
     * Both remember switches share one handler; only unchecking does anything there.
     */
    private void initSwitchLembrarChangeListeners() {

        switchLembrar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lembrarUsuarioAction(buttonView, isChecked);
            }
        });

        switchLembrarLogado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lembrarUsuarioAction(buttonView, isChecked);
            }
        });
    }

    /**
     * Every change that is not made through mudarSwitchAtivarTouchDesativativandoListener counts
     * as a user action, including the one made by digitalAreaClick, so it may show the warning
     * dialogs.
     */
    private void initSwitchTouchChangeListener() {
        switchAtivarTouch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                digitalAreaAction(true);
            }
        });
    }

    private void exibirPrimeiroUsuarioDaLista() {

        List<User> users = userBO.getUsers();
        // With no saved users the form is drawn for no user, which shows the logged-out area and
        // the segment radios.
        exibirUsuario(users != null && users.size() > 0 ? users.get(0) : null);

    }

    /**
     * The selection is stored first because every later step reads it back from userBO instead of
     * from the argument. A null user gives the empty login form.
     */
    private void exibirUsuario(User user) {

        //Vamos selecionar o usuario nas preferencias tambem!
        userBO.setUsuarioSelecionado(user);

        //0 - Tudo desaparecendo para refresh!
        cleanUserFields();

        //1 - Aviso sobre usar a conta!
        exibirAreaLogado();
        lembrarUsuario();

        //2 - Layout seguimento
        setSegmentoLayout();

        //3 - Layout biometria
        exibirAreaDigital();

        //4 - Primeiro acesso
        updateFirstAccessBtn();

    }

    /**
     * Resets the visible fields before the sections are redrawn; setSegmentoLayout runs again at
     * step 2 of exibirUsuario.
     */
    private void cleanUserFields() {
        setNomeUsuario();
        exibirAreaSenha();
        setSegmentoLayout();
    }

    /**
     * Clears the typed user field and focuses it; the label shows the saved name or stays empty
     * when no user is selected.
     */
    private void setNomeUsuario() {
        userTxt.setText("");
        userTxt.requestFocus();
        User usuarioSelecionado = userBO.getUsuarioSelecionado();

        String nome = usuarioSelecionado != null ? usuarioSelecionado.getName() : "";
        textUsuario.setText(nome);
    }

    private void exibirAreaLogado() {

        boolean temUsuario = userBO.getUsuarioSelecionado() != null;
        // The two areas are exclusive: a selected user shows the saved-user area, otherwise the
        // login form area.
        areaLogado.setVisibility(temUsuario ? View.VISIBLE : View.GONE);
        areaDeslogado.setVisibility(temUsuario ? View.GONE : View.VISIBLE);
    }

    private void exibirAreaSenha() {

        //Vamos limpar!
        passwordTxt.setText("");

        //so no caso do usuario salvo sem acesso a biometria
        if (userBO.usuarioSelecionadoTemRefreshToken()) {
            // A stored refresh token means the user logs in by fingerprint, so no password field
            // is shown.
            areaSenha.setVisibility(View.GONE);
        } else {
            areaSenha.setVisibility(View.VISIBLE);
        }

        // The access button label and enabled state depend on the password area, so they are
        // recomputed after it changes.
        setLayoutBotaoDeAcesso();

    }

    @Click(R.id.passwordBtn)
    void passwordBtnClick() {
        // Opens PasswordActivity without waiting for a result.
        PasswordActivity_.intent(this).start();
    }

    /**
     * 1 - pessoa fisica
     * 2 - pessoa juridica
     */
    private int getSegmento() {
        // Anything other than a checked pessoa fisica button returns 2, including the case where
        // neither button is checked.
        return pessoaFisicaChk.isChecked() ? 1 : 2;
    }

    /**
     * With no selected user, the screen defaults to pessoa fisica and shows the radio group so the
     * segment can be chosen. With a user, the segment comes from getSegment and is only shown as
     * text: segment 1 checks fisica, and any other value, such as 2, checks juridica.
     */
    private void setSegmentoLayout() {
        User usuarioSelecionado = userBO.getUsuarioSelecionado();
        boolean isPessoaFisica = usuarioSelecionado == null || usuarioSelecionado.getSegment() == 1;
        pessoaFisicaChk.setChecked(isPessoaFisica);
        pessoaJuridicaChk.setChecked(!isPessoaFisica);
        textSegmento.setText(getString(isPessoaFisica ? R.string.pessoa_fisica : R.string.pessoa_juridica));
        radioGroupSegmento.setVisibility(usuarioSelecionado == null ? View.VISIBLE : View.GONE);
    }

    @Click(R.id.areaDigital)
    public void digitalAreaClick() {
        // Only flips the switch (a tap on the switch itself flips it on its own). The warnings and
        // the image update run from the change listener installed in initSwitchTouchChangeListener.
        switchAtivarTouch.setChecked(!switchAtivarTouch.isChecked());
    }

    /**
     * When userAction is true, turning the switch on always shows a warning. Turning it off shows
     * one only when the selected user has a stored token to lose. For example, turning it off with
     * no token shows no dialog and only updates the image and cancels any read. Calls with false
     * only apply the image and the cancel.
     */
    private void digitalAreaAction(boolean userAction) {


        boolean value = switchAtivarTouch.isChecked();
        if (userAction) {

            //O usuario clicou on off touch
            if (value) {
                exibirAvisoTouch(value);
            } else {

                //Usuário desativou, mas tem cifras!
                if (userBO.usuarioSelecionadoTemRefreshToken()) {
                    exibirAvisoTouch(value);
                }

            }
        }

        updateDigitalImage(value);

        //vamos cancelar caso seja desativado
        if (!value) {
            digitalBO.cancel();
        }
    }

    private void updateDigitalImage(boolean value) {
        int res = value ? R.drawable.login_digital_ativo : R.drawable.login_digital;
        digitalImg.setImageResource(res);
    }

    /**
     * Three dialogs. Turning on without "remember user" asks to enable it: OK checks that switch,
     * and Cancel silently turns the fingerprint switch back off. Turning on with remember enabled
     * only informs. Turning off asks for confirmation: OK clears the selected user's token, and
     * Cancel silently turns the switch back on.
     */
    private void exibirAvisoTouch(final boolean value) {

        closeDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        int message = value ? R.string.aviso_touch_ativado : R.string.aviso_touch_desativado;

        if (value) {

            if (!switchLembrar.isChecked()) {

                dialog = builder
                        .setTitle(getString(R.string.title_warning))
                        .setMessage(getString(R.string.aviso_touch_sem_lembrar_usuario))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switchLembrar.setChecked(true);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The silent variant is needed here; a plain setChecked would fire
                                // the listener and open another warning over this dialog.
                                mudarSwitchAtivarTouchDesativativandoListener(false);
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .show();

            } else {

                dialog = builder
                        .setTitle(getString(R.string.title_warning))
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .show();
            }

        } else {

            //Desativar
            dialog = builder
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //Desativar
                            if (userBO.getUsuarioSelecionado() != null) {
                                limparRefreshTokenUsuarioSelecionado();
                            }

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mudarSwitchAtivarTouchDesativativandoListener(true);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * After the token is gone the password area must reappear and the access button must fall back
     * to password rules, so the area is redrawn right away.
     */
    private void limparRefreshTokenUsuarioSelecionado() {
        userBO.limparRefreshTokenUsuarioSelecionado();
        exibirAreaSenha();
    }

    /**
     * Detaching the listener before setChecked stops the change from being treated as a user
     * action, so no warning dialog opens. digitalAreaAction(false) still updates the image and
     * cancels the reader when turned off, and the listener is reinstalled afterwards.
     */
    private void mudarSwitchAtivarTouchDesativativandoListener(boolean value) {
        switchAtivarTouch.setOnCheckedChangeListener(null);
        switchAtivarTouch.setChecked(value);
        digitalAreaAction(false);
        initSwitchTouchChangeListener();
    }

    /**
     * When a user is selected, both remember switches are forced on; with no user, the current
     * state of switchLembrar is kept. Both switches always end up equal.
     */
    private void lembrarUsuario() {

        boolean lembrar = switchLembrar.isChecked();

        //caso logou pela 1a vez deve aparecer lembrar usuario!
        if (userBO.getUsuarioSelecionado() != null) {
            lembrar = true;
        }

        switchLembrarLogado.setChecked(lembrar);
        switchLembrar.setChecked(lembrar);
    }

    @Click
    void textLembrar() {
        switchLembrar.setChecked(!switchLembrar.isChecked());
    }

    @Click
    void textLembrarLogado() {
        switchLembrarLogado.setChecked(!switchLembrarLogado.isChecked());
    }

    /**
     * Turning remember off when there is no saved list, or no selected user with a non-empty name,
     * only turns the fingerprint switch off silently. When the selected user is in the saved list,
     * removal is confirmed first. A user not found by contains gets no further action.
     */
    private void lembrarUsuarioAction(CompoundButton buttonView, boolean isChecked) {

        //ligou! Nada a fazer
        if (isChecked) {
            return;
        }

        List<User> users = userBO.getUsers();
        if (users == null) {
            mudarSwitchAtivarTouchDesativativandoListener(false);
            return;
        }

        User user = userBO.getUsuarioSelecionado();
        if (user == null || user.getName() == null || user.getName().equals("")) {
            mudarSwitchAtivarTouchDesativativandoListener(false);
            return;
        }

        if (users.contains(user)) {

            //desligou, vamos perguntar se quer excluir mesmo!
            showConfirmUserRemove(user);
        }
    }

    /**
     * Delete removes the user from storage and redraws the empty form. Cancel checks both remember
     * switches again; the listener ignores checking, so no other dialog follows.
     */
    private void showConfirmUserRemove(final User user) {

        closeDialog();
        dialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(getString(R.string.title_warning))
                .setMessage(R.string.confirm_delete_user)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        userBO.deleteUser(user);
                        exibirUsuario(null);

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchLembrar.setChecked(true);
                        switchLembrarLogado.setChecked(true);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Without device support, keys and ciphers for every saved user are cleared and the
     * fingerprint area is hidden. The switch is set silently to on only when support exists and
     * the selected user has a token; otherwise the selected user's token is cleared and any
     * pending read is cancelled.
     */
    private void exibirAreaDigital() {

        boolean temBiomentria = digitalBO.temSuporte();

        //Vamos limpar os refresh tokens!!!
        if (!temBiomentria) {
            userBO.limparTodasDigitalKeysECiphers();
        }

        areaDigital.setVisibility(temBiomentria ? View.VISIBLE : View.GONE);

        boolean switchOn = temBiomentria && userBO.usuarioSelecionadoTemRefreshToken();
        mudarSwitchAtivarTouchDesativativandoListener(switchOn);

        //desativouo duplo salvo
        if (!switchOn) {
            limparRefreshTokenUsuarioSelecionado();
            digitalBO.cancel();
        }
    }

    /**
     * Without saved users the button offers enrolment; with saved users it offers switching to
     * another user.
     */
    private void updateFirstAccessBtn() {

        List<User> users = userBO.getUsers();
        if (users == null || users.size() == 0) {
            firstAccessBtn.setText(R.string.nao_tenho_usuario);
        } else {
            firstAccessBtn.setText(R.string.access_other_user);
        }

    }

    /**
     * With no saved users, opens the enrolment page and waits for REQUEST_ADESAO; otherwise shows
     * the user picker over the same list.
     */
    @Click(R.id.firstAccessBtn)
    void onFirstAccessBtnClick() {

        List<User> users = userBO.getUsers();
        if (users == null || users.size() == 0) {
            UrlActivity_.intent(this).url(caixaBO.getAdesao()).startForResult(REQUEST_ADESAO);
        } else {
            showPickUser(users);
        }
    }

    /**
     * Only a successful result carrying a CPF extra changes the screen. The form is reset to no
     * user first, so the CPF typed in does not sit beside a saved user's name.
     */
    @OnActivityResult(REQUEST_ADESAO)
    void onResult(int result, Intent returnedIntent) {

        if (result == RESULT_OK && returnedIntent != null) {

            if (returnedIntent.getStringExtra(EXTRA_CPF) != null) {
                exibirUsuario(null);
                userTxt.setText(returnedIntent.getStringExtra(EXTRA_CPF));
            }
        }

    }


    /**
     * Without permissions, the permission dialog opens and a grant calls this method again. With
     * the fingerprint switch on and a stored token, a fingerprint read starts. Otherwise a
     * password login is launched with the typed values.
     */
    @Click(R.id.accessBtn)
    void accountBtnClick() {

        if (Utils.hasSecurityPermissions(this)) {

            if (switchAtivarTouch.isChecked() && userBO.usuarioSelecionadoTemRefreshToken()) {
                Toast.makeText(HomeActivity.this, getString(R.string.biometria_toque_para_acessar), Toast.LENGTH_LONG).show();
                lerDigital();
            } else {
                String userName = userTxt.getText().toString();
                String password = passwordTxt.getText().toString();
                int segmento = getSegmento();

                //Se nao rouber lembrar, limpo a senha!
                if (!switchLembrar.isChecked()) {
                    // The password has already been copied into the local variable, so clearing
                    // the field does not change what is sent.
                    passwordTxt.setText("");
                }

                boolean isBiometria = switchAtivarTouch.isChecked();
                // Recorded so onAccountResult can tell a password login with biometrics on apart
                // from a plain one.
                tipoLogin = isBiometria ? TipoLogin.SENHA_COM_BIOMETRIA_ATIVA : TipoLogin.SENHA;

                exibirAccountActivity(userName, password, segmento, isBiometria, switchLembrar.isChecked());
            }

        } else {
            callDialogPermissions();
        }
    }

    /**
     * Launches the account screen for ACCOUNT_ACTIVITY and clears the password field right after
     * the launch.
     */
    private void exibirAccountActivity(String userName, String password, int segmento, boolean isBiometria, boolean lembrarUsuario) {
        AccountActivity_.intent(this)
                .userName(userName)
                .password(password)
                .segment(segmento)
                .isBiometria(isBiometria)
                .lembrarUsuario(lembrarUsuario)
                .startForResult(ACCOUNT_ACTIVITY);
        passwordTxt.setText("");
    }

    /**
     * Checks run in order, each clearing the selected user's token when it fails, so the automatic
     * read in onResume does not repeat. First come API support, enrolled prints and a secure lock
     * screen, then the attempt-count block. Only after that is the user registered with callbacks.
     * Any exception is shown as a toast, and the mn014 message also deletes the stored
     * fingerprint.
     */
    private void lerDigital() {

        digitalBO.cancel();//Fechar interfaces antigas
        if (!digitalBO.hasAPISupport()) {
            limparRefreshTokenUsuarioSelecionado(); //garantindo que ele vai precisar configurar de novo! Assim não entrará aqui novamente.
            Toast.makeText(HomeActivity.this, getString(R.string.biometria_versao), Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 1 - Has biometria
         * 2 - Tem tela bloqueio
         */
        if (!digitalBO.hasEnrolledFingerprints() || !digitalBO.isKeyguardSecure()) {

            digitalBO.deleteFingerprint();
            limparRefreshTokenUsuarioSelecionado();
            Toast.makeText(HomeActivity.this, getString(R.string.mn016), Toast.LENGTH_LONG).show();
            return;
        }

        //1 - Vamos ver se pode inicar a aplicacao de digital para esse usuario
        User usuarioSelecionado = userBO.getUsuarioSelecionado();

        //Detectar erros
        int tentativas = usuarioSelecionado.getDigitalTentativas();
        // Maps the user's failed attempt count to an error; only an error marked as blocked stops
        // the read here.
        UserBO.ErroTentativa erro = userBO.getErroTentativa(tentativas);
        if (erro != null && erro.isBloqueado()) {
            limparRefreshTokenUsuarioSelecionado();
            Toast.makeText(HomeActivity.this, erro.getMensagem(), Toast.LENGTH_LONG).show();
            return;
        }

        // Uses the saved name when a user is selected, otherwise the text typed in the user field.
        String userName = usuarioSelecionado != null ? usuarioSelecionado.getName() : userTxt.getText().toString();
        try {

            digitalBO.testFingerPrintSettings();

            //Registrando o usuario
            digitalBO.registerUser(userName, new DigitalBO.DigitalBOListener() {
                @Override
                public void authenticationFailed(FixFingerPrint.FingerPrintResultCode errorCode, String message, UserBO.ErroTentativa erroTentativa) {

                    notifyFingerPrintResult(errorCode, message);
                    isAutomaticAttempt = false;

                    //Vamos limpar o info se a digital estiver desabilitada
                    if (errorCode == FixFingerPrint.FingerPrintResultCode.ERROR
                            || errorCode == FixFingerPrint.FingerPrintResultCode.TEMP_ERROR
                            || errorCode == FixFingerPrint.FingerPrintResultCode.BLOCK) {

                        //Atualizar Seletor
                        digitalBO.cancel();
                        limparRefreshTokenUsuarioSelecionado();

                    }

                }

                @Override
                public void authenticationHelp(String helpMsg) {
                    isAutomaticAttempt = false;
                    Toast.makeText(HomeActivity.this, helpMsg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void authenticationSucceeded(String result) {

                    isAutomaticAttempt = false;

                    //Se tiver salvo, entrar por aquele que aipertou o botao
                    User usuarioSelecionado = userBO.getUsuarioSelecionado();
                    if (usuarioSelecionado == null) {
                        Toast.makeText(HomeActivity.this, getString(R.string.erro_autenticacao), Toast.LENGTH_LONG).show();
                        return;
                    }

                    String password = passwordTxt.getText().toString();
                    tipoLogin = TipoLogin.BIOMETRIA;
                    exibirAccountActivity(usuarioSelecionado.getName(), password, usuarioSelecionado.getSegment(),
                            true, true);

                }
            });

        } catch (Exception e) {
            if (e.getMessage().equals(getString(R.string.mn014))) {
                limparRefreshTokenUsuarioSelecionado();
                digitalBO.deleteFingerprint();
            }

            Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * NONE shows nothing. ERROR and TEMP_ERROR get the app's own text: the short form for an
     * automatic attempt, or mn010 followed by a complement when the user started the read. Other
     * codes show the message from the callback.
     */
    private void notifyFingerPrintResult(FixFingerPrint.FingerPrintResultCode errorCode, String errorMessage) {

        if (errorCode == FixFingerPrint.FingerPrintResultCode.NONE) {
            return;
        }

        String message = errorMessage;

        if (errorCode == FixFingerPrint.FingerPrintResultCode.ERROR) {
            message = isAutomaticAttempt ?
                    getString(R.string.biometria_indisponível) :
                    getString(R.string.mn010) + getString(R.string.biometria_indisponível_complemento);
        }

        if (errorCode == FixFingerPrint.FingerPrintResultCode.TEMP_ERROR) {
            message = isAutomaticAttempt ?
                    getString(R.string.biometria_indisponível_temporariamente) :
                    getString(R.string.mn010) + getString(R.string.biometria_indisponível_temporariamente_complemento);
        }

        Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The access-button path retries accountBtnClick once permissions are granted; if they are
        // denied, it asks again with the same code until they are granted.
        if (requestCode == REQUEST_PERMISSOES_SEGURANCA) {

            if (Utils.hasSecurityPermissions(this)) {
                HeartBeatHelper.startHB(getApplicationContext());
                accountBtnClick();
            } else {
                callDialogPermissions(requestCode);
            }

        }
        else if(requestCode == REQUEST_PERMISSOES_SEGURANCA_START){
            if(Utils.hasReadPhonePermission(this)){
                HeartBeatHelper.startHB(getApplicationContext());

                if(!HeartBeatHelper.hasPermissionNotification(this)){
                    callConfigNotificationPermission();
                }
            }
        }
    }

    /**
     * Opens the notification listener settings by action string; the return arrives in
     * onActivityResult with REQUEST_PERMISSOES_SEGURANCA_NOTIFICACOES.
     */
    private void callConfigNotificationPermission() {
        if(!HeartBeatHelper.hasPermissionNotification(this)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent,REQUEST_PERMISSOES_SEGURANCA_NOTIFICACOES);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Coming back from settings with access granted ends here. Without access, an explanation
        // dialog is shown only once, because the marker is saved before it is displayed. Allowing
        // reopens the settings, and refusing just closes the dialog.
        if (requestCode == REQUEST_PERMISSOES_SEGURANCA_NOTIFICACOES) {
            if (HeartBeatHelper.hasPermissionNotification(this)) {
                return;
            }

            final Activity context = this;
            String prefShow = PreferencesUtil.getString(context, PREF_SHOW_NOTIFICATION_KEY);
            if (prefShow != null) {
                return;
            }

            PreferencesUtil.setString(context, PREF_SHOW_NOTIFICATION_KEY, PREF_SHOW_NOTIFICATION_ENABLED);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.permissao_notificacao)
                    .setNegativeButton(R.string.recusar_e_acessar, null)
                    .setPositiveButton(R.string.permitir_e_acessar, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            callConfigNotificationPermission();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * USER_REGISTRATION offers enrolment, CONNECTION_FAIL shows a server error, and a fingerprint
     * login clears the token and forces the biometric reset. A password login with biometrics on
     * appends the token error and also turns biometrics off. Any other case shows the returned
     * message, with the reset flags taken from the extras.
     */
    @OnActivityResult(ACCOUNT_ACTIVITY)
    void onAccountResult(Intent returnedIntent, int resultCode) {

        // AccountActivity reports its error path with RESULT_ERROR as the result code. RESULT_SAIR
        // only redraws the selected user.
        if (resultCode == AccountActivity.RESULT_ERROR) {//Retorno do Account activity

            String message = returnedIntent.getStringExtra("extra_message");
            boolean refazerAdesaoBiometria = returnedIntent.getBooleanExtra("EXTRA_REFAZER_ADESAO_BIOMETRIA", false);
            boolean desligarBiometria = returnedIntent.getBooleanExtra("EXTRA_DESLIGAR_BIOMETRIA", false);
            AccountActivity.AcaoLoginError acaoLoginError = AccountActivity.AcaoLoginError.getFromString(returnedIntent.getStringExtra("EXTRA_ERROR_LOGIN_ACTION"));

            //Caso seja via biometria vamos fazer de novo!
            User usuario = userBO.getUsuarioSelecionado();

            if (acaoLoginError == AccountActivity.AcaoLoginError.USER_REGISTRATION) {
                showErrorMessageSignUpUser(message);
            } else if (acaoLoginError == AccountActivity.AcaoLoginError.CONNECTION_FAIL) {
                showErrorMessage(getString(R.string.server_error));
            } else if (tipoLogin != null && tipoLogin == TipoLogin.BIOMETRIA) {
                showErrorMessage(getString(R.string.biometria_error));
                userBO.limparRefreshTokenUsuarioSelecionado();
                usuario = userBO.getUsuarioSelecionado();
                refazerAdesaoBiometria = true;
            } else if (usuario != null && tipoLogin != null && tipoLogin == TipoLogin.SENHA_COM_BIOMETRIA_ATIVA) {
                showErrorMessage(message + getString(R.string.token_biometria_error));//Acesar conta com usarname e senha e biometria ligado
                refazerAdesaoBiometria = true;
                desligarBiometria = true;
            } else {
                showErrorMessage(message);
            }

            //Estiver logado essa acao
            if (refazerAdesaoBiometria) {

                // With a selected user, the token is nulled on the object and the user redrawn.
                // For both biometric login kinds, the switch then ends silently off. Otherwise the
                // switch ends on unless desligarBiometria is set.
                if (usuario != null) {
                    usuario.setTokenRefresh(null);
                    exibirUsuario(usuario);

                    if (tipoLogin != null && (tipoLogin == TipoLogin.SENHA_COM_BIOMETRIA_ATIVA || tipoLogin == TipoLogin.BIOMETRIA)) {
                        mudarSwitchAtivarTouchDesativativandoListener(false);
                        return;
                    }
                }

                mudarSwitchAtivarTouchDesativativandoListener(!desligarBiometria);
            }

        } else if (resultCode == AccountActivity.RESULT_SAIR) {
            // RESULT_SAIR redraws the screen for the user that is still selected.
            exibirUsuario(userBO.getUsuarioSelecionado());
        }
    }

    /**
     * Single-button warning that replaces any dialog already tracked.
     */
    private void showErrorMessage(String message) {

        closeDialog();
        dialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(getString(R.string.title_warning))
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), null)
                .setCancelable(true)
                .show();

    }

    /**
     * OK opens the enrolment page for REQUEST_ADESAO, the same path as the first-access button
     * when no users exist.
     */
    private void showErrorMessageSignUpUser(String message) {

        closeDialog();
        dialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(getString(R.string.title_warning))
                .setMessage(message)
                .setNegativeButton(getString(R.string.cancel_caps), null)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UrlActivity_.intent(HomeActivity.this).url(caixaBO.getAdesao()).startForResult(REQUEST_ADESAO);
                    }
                })
                .setCancelable(true)
                .show();

    }

    /**
     * The dialog is created before the listeners are set so they can dismiss it. Add clears to the
     * empty form, noUser opens enrolment, and tapping the background closes the picker. Deleting
     * removes the user from storage and from the given list, then shows the first remaining user,
     * or the empty form and closes when none remain; the picker stays open while users remain.
     */
    private void showPickUser(final List<User> list) {

        closeDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        View dialogContent = getLayoutInflater().inflate(R.layout.dialog_users, null, false);
        ListView listView = (ListView) dialogContent.findViewById(R.id.listView);
        View addUserBtn = dialogContent.findViewById(R.id.addUserBtn);
        View noUser = dialogContent.findViewById(R.id.noUser);
        dialog = builder.setView(dialogContent).create();

        addUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exibirUsuario(null);
            }
        });

        noUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                UrlActivity_.intent(HomeActivity.this).url(caixaBO.getAdesao()).startForResult(REQUEST_ADESAO);
            }
        });


        dialogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        UserAdapter.UserAdapterCallback callback = new UserAdapter.UserAdapterCallback() {
            @Override
            public void onUserSelect(User user) {
                exibirUsuario(user);
                closeDialog();
            }

            @Override
            public void onUserDeleted(User user) {
                userBO.deleteUser(user);
                list.remove(user);
                if (list.size() > 0) {
                    User userSelected = list.get(0);
                    exibirUsuario(userSelected);
                } else {
                    closeDialog();
                    exibirUsuario(null);
                }

            }
        };
        listView.setAdapter(new UserAdapter(HomeActivity.this, list, callback));

        dialog.show();
    }

    /**
     * Nulling the field makes repeated calls do nothing and lets onDestroy call it whether or not
     * a dialog exists.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The list captured by the click listener is the one given to the adapter, so a tapped
     * position maps to the same item. The tap opens that item's target URL and closes the drawer.
     */
    private void loadProducts() {
        final List<HomeItem> list = getHomeList();

        recyclerView.setAdapter(new HomeAdapter(this, list));

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                llm.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_home));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(llm);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeItem item = list.get(position);
                UrlActivity_.intent(HomeActivity.this).url(item.getTarget()).start();
                drawer.closeDrawer(GravityCompat.START);
            }
        }));

    }

    /**
     * Four parallel resource arrays are read by the same index, and the count comes from
     * home_titles, so the other arrays need at least as many entries. An image entry without a
     * resource gives -1. Each TypedArray is recycled after use.
     */
    private List<HomeItem> getHomeList() {

        Resources res = getResources();
        TypedArray titles = res.obtainTypedArray(R.array.home_titles);
        TypedArray subTitles = res.obtainTypedArray(R.array.home_subtitles);
        TypedArray urls = res.obtainTypedArray(R.array.home_urls);
        TypedArray imgRes = res.obtainTypedArray(R.array.home_images);

        ArrayList<HomeItem> list = new ArrayList<>();
        for (int i = 0; i < titles.length(); i++) {
            HomeItem item = new HomeItem();
            item.setTitle(titles.getString(i));
            item.setSubTitle(subTitles.getString(i));
            item.setTarget(urls.getString(i));
            item.setImgRes(imgRes.getResourceId(i, -1));
            list.add(item);
        }

        //Libeando a memoria
        titles.recycle();
        subTitles.recycle();
        urls.recycle();
        imgRes.recycle();

        return list;
    }

    /**
     * Runs on the background executor under BANNER_BACKGROUND and hands the result to postBanners
     * on the UI thread.
     */
    @Background(id = BANNER_BACKGROUND)
    void loadBanners() {
        List<BannerItem> banners = bannerBO.getBanners();
        postBanners(banners);
    }

    @UiThread
    void postBanners(List<BannerItem> banners) {

        // A null or empty list leaves the adapter unset, so the next onResume tries again.
        if (banners == null || banners.size() <= 0) return;

        //Se for maior que um, configuro o viewpager como linking
        boolean isLooping = banners.size() != 1;
        banner.setBoundaryLooping(isLooping);

        if (isKeyboardOpened) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        //Criando o sildes
        BannerPageAdapter bannerPageAdapter = new BannerPageAdapter(this, banners);
        banner.setAdapter(bannerPageAdapter);
        indicator.setViewPager(banner);

        //Configurando o timer que faz os sildes passarem!
        banner.setAutoMode(isLooping);
        indicator.setVisibility(isLooping ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending banner load, stops the slide timer, removes the keyboard listener
        // registered in onAfterViews, and dismisses any tracked dialog.
        super.onDestroy();
        BackgroundExecutor.cancelAll(BANNER_BACKGROUND, true);
        banner.setAutoMode(false);
        Utils.removeKeyboardListener(this, layoutListener);

        //Parar tantas mensagens de erro
        closeDialog();

    }

    /**
     * The access button state follows the user field, which matters only when no user is selected.
     */
    @AfterTextChange(R.id.userTxt)
    void userTextChanged(Editable e) {
        setLayoutBotaoDeAcesso();
    }

    @AfterTextChange(R.id.passwordTxt)
    void passwordTextChanged(Editable e) {


        // The setText below fires this callback again synchronously; the flag makes that inner
        // call return at once. The method then calls itself once to run the layout work on the
        // cleaned text. For example, "ab c" becomes "abc" with the cursor at 3.
        if(alterandoSenha == true) return;

        String txt = passwordTxt.getText().toString();
        boolean temEspaços = txt.contains(" ");
        if (temEspaços) {
            alterandoSenha = true;
            txt = txt.replaceAll(" ", ""); //retirar espaços da senha
            passwordTxt.setText(txt);
            passwordTxt.setSelection(txt.length());
            alterandoSenha = false;
            passwordTextChanged(e);
            return;
        }

        setLayoutBotaoDeAcesso();

        // With text present, the eye toggle is enabled and the password button hidden. With an
        // empty field, the button shows and the field gets 50dp of right padding so the text stays
        // clear of it.
        boolean hasPassword = passwordTxt.getText().toString().length() != 0;

        //mudando padding relativo a drawable (olhinho)
        passwordInputLayout.setPasswordVisibilityToggleEnabled(hasPassword);
        passwordBtn.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
        final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hasPassword ? 0 : 50, getResources().getDisplayMetrics());
        passwordTxt.setPadding(passwordBtn.getPaddingLeft(), passwordBtn.getPaddingTop(), dp, passwordBtn.getPaddingBottom());
    }


    /**
     * No selected user needs a typed user and at least PASSWORD_MIN characters. A user with a
     * token gets the fingerprint label and an always-enabled button. A user without a token needs
     * only the password length: "12345" leaves it disabled, and "123456" enables it.
     */
    public void setLayoutBotaoDeAcesso() {

        accessBtn.setText(getString(R.string.acessar_minha_conta));
        boolean isEnabled = false;

        User usuarioSelecionado = userBO.getUsuarioSelecionado();
        if (usuarioSelecionado == null) {
            isEnabled = userTxt.getText().length() > 0 && passwordTxt.length() >= PASSWORD_MIN;
        } else if (userBO.usuarioSelecionadoTemRefreshToken()) {
            accessBtn.setText(getString(R.string.biometria_toque_para_acessar));
            isEnabled = true;
        } else {
            isEnabled = passwordTxt.length() >= PASSWORD_MIN;
        }

        accessBtn.setEnabled(isEnabled);
    }

    //Metodos do teclato

    @Override
    public void onKeyboardOpened() {
        // Opening the keyboard hides the first-access button, logo and banners and drops the
        // fingerprint area's top margin, so the login fields stay visible.
        isKeyboardOpened = true;
        firstAccessBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        areaDigitalMargin(true);
    }

    @Override
    public void onKeyboardClosed() {
        isKeyboardOpened = false;
        firstAccessBtn.setVisibility(View.VISIBLE);
        logoImg.setVisibility(View.VISIBLE);
        // The banner container comes back only when banners were actually posted.
        if (banner.getAdapter() != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        areaDigitalMargin(false);
    }

    /**
     * The bottom margin is the base for the left, right and bottom margins. The top margin is 0
     * with the keyboard open; otherwise it is the bottom margin plus margin_top_area_digital, so
     * 16px and 24px give 40px. The bottom margin is never changed, so repeated calls do not add
     * up.
     */
    public void areaDigitalMargin(boolean isKeyboard) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) areaDigital.getLayoutParams();
        int margin = layoutParams.bottomMargin;

        int topMargin = isKeyboard ? 0 : margin + getResources().getDimensionPixelSize(R.dimen.margin_top_area_digital);

        layoutParams.setMargins(margin, topMargin, margin, margin);

        areaDigital.setLayoutParams(layoutParams);
    }


    /**
     * Menu esquerdo e direito override nas Activities!
     */

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here; returning true still lets the menu be created.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item opens SettingsActivity; every other id goes to the superclass.
        if (id == R.id.action_settings) {
            SettingsActivity_.intent(this).start();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
