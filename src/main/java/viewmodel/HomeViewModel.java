package viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.LocalRepository;
import br.com.melnedor.Caixa.data.local.MainDatabase;
import br.com.melnedor.Caixa.domain.BO.UrlConfigBO_;
import br.com.melnedor.Caixa.domain.BO.UserRepositoryFactory;
import br.com.melnedor.Caixa.domain.entities.NotificationSignUp;
import br.com.melnedor.Caixa.domain.entities.NotificationSignUpContas;
import br.com.melnedor.Caixa.domain.model.bean.HomeNotification;
import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.BusinessAlert;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuGroup;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuItem;
import br.com.melnedor.Caixa.payments.domain.model.Payment;
import br.com.melnedor.Caixa.payments.domain.model.PixKey;
import br.com.melnedor.Caixa.presentation.webview.WebViewConfig;
import br.com.melnedor.Caixa.util.GsonProvider;
import br.com.melnedor.Caixa.util.PreferencesBase;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callbacks.ResultCallback;
import errors.AppError;
import events.Event;
import events.RequestTracker;
import http.HttpClientFactory;
import http.HttpRequester;
import navigation.HomeNavigator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import results.OperationResult;

/**
 * The native home of the session's user, from the bank's home endpoints (base: the selected
 * server): the accounts of the segment, the menu, then the alerts shown one after the other
 * (NSGD migration, business alert, registration data, intercept banner, login notice).
 * Requests run on a background thread; their results reach the screen through the LiveData.
 */
public class HomeViewModel extends ViewModel {

    private static final String PATH_ACCOUNTS = "/nb/home/contas";
    private static final String PATH_SELECT_ACCOUNT = "/nb/home/contas/selecionar";
    private static final String PATH_MENU = "/nb/home/menu";
    private static final String PATH_ALERTS = "/nb/home/alertas";
    public static final String BUSINESS_ALERT_KEY = "BUSINESS_ALERT";

    private final User user;
    private final Context context;
    private final HttpRequester requester;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final SharedPreferences seenBanners;
    private final HomeNavigator navigator = new HomeNavigator(this::findMenuGroup);

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<ContasResponse>> accounts = new MutableLiveData<>();
    private final MutableLiveData<Event<OperationResult<ArrayList<Conta>>>> nsgdAccounts = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<List<MenuGroup>>> menu = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<Boolean>> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<Boolean>> warningMessage = new MutableLiveData<>();
    private final MutableLiveData<Payment> clipboardPayment = new MutableLiveData<>();
    private final MutableLiveData<PixKey> clipboardPixKey = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> showAccounts = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> showBanner = new MutableLiveData<>();
    private final MutableLiveData<Event<BannerIntercept>> bannerIntercept = new MutableLiveData<>();
    private final MutableLiveData<Event<OperationResult<BusinessAlert>>> businessAlert = new MutableLiveData<>();
    private final MutableLiveData<Event<OperationResult<Boolean>>> registrationAlert = new MutableLiveData<>();
    private final MutableLiveData<Event<HomeNotification>> homeNotification = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<Boolean>> floatButtonEnabled = new MutableLiveData<>();

    private volatile List<MenuGroup> menuGroups = Collections.emptyList();
    private volatile JSONObject alerts = new JSONObject();
    private boolean extratoLoaded;
    private boolean homeRequested;

    public HomeViewModel(User user, Context context) {
        this.user = user;
        this.context = context.getApplicationContext();
        this.requester = new HttpRequester(HttpClientFactory.create(null, null, WebViewConfig.getSettings()),
                RequestTracker.getInstance(context), WebViewConfig.getSettings());
        this.seenBanners = new PreferencesBase("HomeBanners", context).get();
    }

    /** Once per session: a screen that Android recreates gets the home already loaded. */
    public void loadHome() {
        if (homeRequested) {
            return;
        }
        homeRequested = true;
        loading.setValue(true);
        executor.execute(() -> {
            OperationResult<ContasResponse> result = fetchAccounts();
            accounts.postValue(result);
            if (result.isSuccess()) {
                OperationResult<List<MenuGroup>> groups = fetchMenu();
                menu.postValue(groups);
                if (groups.isSuccess()) {
                    fetchAlerts();
                    ArrayList<Conta> migrate = result.getData().getMigrateToNsgd();
                    nsgdAccounts.postValue(new Event<>(migrate.isEmpty()
                            ? OperationResult.failure(null) : OperationResult.success(migrate)));
                }
            }
            loading.postValue(false);
        });
    }

    private OperationResult<ContasResponse> fetchAccounts() {
        try {
            int segment = user.getCurrentAccountSegment();
            JSONObject json = get(PATH_ACCOUNTS + "?segmento=" + segment);
            ContasResponse response = new ContasResponse();
            response.setCpf(json.optString("cpf"));
            response.setSegmento(json.optInt("segmento", 1));
            response.setTemContasPF(json.optBoolean("temContasPF"));
            response.setTemContasPJ(json.optBoolean("temContasPJ"));
            response.setTemContasGOV(json.optBoolean("temContasGOV"));
            List<Conta> contas = new ArrayList<>();
            JSONArray array = json.getJSONArray("contas");
            for (int i = 0; i < array.length(); i++) {
                contas.add(new Conta(array.getJSONObject(i)));
            }
            response.setContas(contas);
            return OperationResult.success(response);
        } catch (AppError e) {
            return OperationResult.failure(e);
        } catch (JSONException e) {
            return OperationResult.failure(homeError());
        }
    }

    private OperationResult<List<MenuGroup>> fetchMenu() {
        try {
            JSONArray array = get(PATH_MENU).getJSONArray("grupos");
            List<MenuGroup> groups = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.getJSONObject(i);
                List<MenuItem> items = new ArrayList<>();
                JSONArray itens = group.getJSONArray("itens");
                for (int j = 0; j < itens.length(); j++) {
                    JSONObject item = itens.getJSONObject(j);
                    items.add(new MenuItem(MenuItem.DestinationType.valueOf(item.getString("tipo")), item.getLong("id"),
                            item.getString("titulo"), item.optString("idServico"), item.optString("path"), new ArrayList<>()));
                }
                groups.add(new MenuGroup(group.getLong("id"), group.getString("titulo"), group.getString("alias"),
                        group.optString("urlImagem"), 0, items));
            }
            menuGroups = groups;
            return OperationResult.success(groups);
        } catch (AppError e) {
            return OperationResult.failure(e);
        } catch (JSONException e) {
            return OperationResult.failure(homeError());
        }
    }

    /** The alerts of this session; without them the home still works, with a warning. */
    private void fetchAlerts() {
        try {
            alerts = get(PATH_ALERTS);
            floatButtonEnabled.postValue(OperationResult.success(alerts.optBoolean("botaoFlutuante")));
        } catch (AppError e) {
            alerts = new JSONObject();
            warningMessage.postValue(OperationResult.failure(e));
        }
    }

    /** A GET of the session's home; an answer without status "sucesso" is an error with its message. */
    private JSONObject get(String path) throws AppError {
        Object json = requester.get(getServerUrl() + path).getJson();
        JSONObject answer = json instanceof JSONObject ? (JSONObject) json : null;
        if (answer == null || !"sucesso".equals(answer.optString("status"))) {
            String message = answer == null ? "" : answer.optString("mensagem");
            throw message.isEmpty() ? homeError() : new AppError(message);
        }
        return answer;
    }

    private AppError homeError() {
        return new AppError(context.getString(R.string.message_erro_Carregar_Home));
    }

    public void onNsgdAlertClosed() {
        JSONObject alert = alerts.optJSONObject("alertaNegocio");
        if (alert != null) {
            LocalRepository.newInstance(context).save(BUSINESS_ALERT_KEY, alert.toString());
            businessAlert.setValue(new Event<>(OperationResult.success(
                    GsonProvider.INSTANCE.getGson().fromJson(alert.toString(), BusinessAlert.class))));
        } else {
            onBusinessAlertClosed();
        }
    }

    public void onBusinessAlertClosed() {
        if (alerts.optBoolean("atualizacaoCadastral")) {
            registrationAlert.setValue(new Event<>(OperationResult.success(true)));
        } else {
            onRegistrationAlertClosed();
        }
    }

    /** Last of the alerts: the intercept banner (once, when it says so), then the login's notice. */
    public void onRegistrationAlertClosed() {
        JSONObject banner = alerts.optJSONObject("banner");
        if (banner != null && !seenBanners.getBoolean("seen_" + banner.optInt("id"), false)) {
            BannerIntercept intercept = GsonProvider.INSTANCE.getGson().fromJson(banner.toString(), BannerIntercept.class);
            intercept.setBaseURL(getBaseUrl());
            bannerIntercept.setValue(new Event<>(intercept));
            showBanner.setValue(new Event<>(true));
        }
        String notice = notification.HomeNotification.Companion.take();
        if (notice != null) {
            homeNotification.setValue(new Event<>(GsonProvider.INSTANCE.getGson().fromJson(notice, HomeNotification.class)));
        }
    }

    public void markBannerSeen(int id) {
        seenBanners.edit().putBoolean("seen_" + id, true).apply();
    }

    public void onAccountsClicked() {
        showAccounts.setValue(new Event<>(true));
    }

    public void selectAccount(Conta conta) {
        loading.setValue(true);
        executor.execute(() -> {
            Object json = requester.post(getServerUrl() + PATH_SELECT_ACCOUNT,
                    Collections.singletonMap("chaveRecurso", conta.getChaveRecurso()), requester.defaultOptions).getJson();
            if (json instanceof JSONObject && "sucesso".equals(((JSONObject) json).optString("status"))) {
                reloadAccounts();
            } else {
                errorMessage.postValue(OperationResult.failure(new AppError(context.getString(R.string.message_indisponivel))));
                loading.postValue(false);
            }
        });
    }

    /** Shows the accounts of the other segment (1 personal, 2 business). */
    public void selectAccountOption(int segment) {
        user.setCurrentAccountSegment(segment);
        loading.setValue(true);
        executor.execute(this::reloadAccounts);
    }

    private void reloadAccounts() {
        OperationResult<ContasResponse> result = fetchAccounts();
        if (result.isSuccess()) {
            accounts.postValue(result);
            fetchMenu();
            mainThread.post(navigator::goHome);
        } else {
            errorMessage.postValue(OperationResult.failure(result.getError()));
        }
        loading.postValue(false);
    }

    /** A code on the clipboard offers a payment, once for each text copied. */
    public void setClipboardText(String text) {
        LocalRepository repository = LocalRepository.newInstance(context);
        if (text.trim().isEmpty() || text.equals(repository.getQrCodeAlreadyReadFromClipbord())) {
            return;
        }
        repository.setQrCodeAlreadyReadFromClipbord(text);
        Payment payment = Payment.build(text.trim());
        if (payment.getType() != Payment.PaymentType.INVALIDO) {
            clipboardPayment.setValue(payment);
            return;
        }
        PixKey key = PixKey.parse(text);
        if (key != null) {
            clipboardPixKey.setValue(key);
        }
    }

    public MenuGroup findMenuGroup(String alias) {
        for (MenuGroup group : menuGroups) {
            if (group.getAlias().equals(alias)) {
                return group;
            }
        }
        return null;
    }

    public boolean shouldShowFirstAccess() {
        return user.isFirstAccess();
    }

    public void finishFirstAccess() {
        user.setFirstAccess(false);
        UserRepositoryFactory.create(context).saveUser(user);
        navigator.goAfterFirstAccess();
    }

    public void saveNickname(String nickname) {
        user.setApelido(nickname);
        UserRepositoryFactory.create(context).saveUser(user);
        navigator.goHome();
    }

    public User getUser() {
        return user;
    }

    /** The session's cpf, which a push names as its identificador; null until the accounts are in. */
    public String getUserId() {
        OperationResult<ContasResponse> session = accounts.getValue();
        return session == null || !session.isSuccess() ? null : session.getData().getCpf();
    }

    public HomeNavigator getNavigator() {
        return navigator;
    }

    /** The server's root (scheme and host) that the web pages' paths follow. */
    public String getBaseUrl() {
        return UrlConfigBO_.getInstance_(context, null).getBaseUrl();
    }

    private String getServerUrl() {
        return UrlConfigBO_.getInstance_(context, null).getServerUrl();
    }

    public boolean isExtratoLoaded() {
        return extratoLoaded;
    }

    public void setExtratoLoaded(boolean extratoLoaded) {
        this.extratoLoaded = extratoLoaded;
    }

    /**
     * The push sign-up of the session's cpf in its segment as this device stores it (not signed
     * up: disabled, with the current token), with the company accounts it notifies.
     */
    public void getPushStatus(ResultCallback<NotificationSignUp> callback) {
        executor.execute(() -> {
            try {
                MainDatabase database = MainDatabase.Companion.getInstance(context);
                long cpf = Long.parseLong(accounts.getValue().getData().getCpf());
                int segment = user.getCurrentAccountSegment();
                NotificationSignUp signUp = database.getNotificationSignUpDao().getByCpf(cpf, segment);
                if (signUp == null) {
                    signUp = new NotificationSignUp(pushToken(), cpf, new Date(), false, segment);
                }
                List<String> ids = new ArrayList<>();
                for (NotificationSignUpContas conta : database.getNotificationSignUpContasDao().getByCpf(cpf)) {
                    if (conta.getSegmento() == segment && conta.isNotificar()) {
                        ids.add(Conta.normalizeConta(conta.getAgencia(), conta.getTipo(), conta.getNumero()));
                    }
                }
                signUp.setAccounts(ids);
                NotificationSignUp status = signUp;
                mainThread.post(() -> callback.onSuccess(status));
            } catch (RuntimeException e) {
                mainThread.post(() -> callback.onError(new AppError(String.valueOf(e.getMessage()))));
            }
        });
    }

    public void setPushStatus(boolean active, ResultCallback<Boolean> callback) {
        setPushStatusPJ(active, null, callback);
    }

    /**
     * Stores the sign-up of the session's cpf in its segment with the current token; with ids (a
     * company's), also which of the segment's accounts (Conta.getContaNormalizada) it notifies.
     */
    public void setPushStatusPJ(boolean active, List<String> ids, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            try {
                MainDatabase database = MainDatabase.Companion.getInstance(context);
                ContasResponse session = accounts.getValue().getData();
                long cpf = Long.parseLong(session.getCpf());
                int segment = user.getCurrentAccountSegment();
                if (ids != null) {
                    List<NotificationSignUpContas> contas = new ArrayList<>();
                    for (Conta conta : session.getContas()) {
                        contas.add(new NotificationSignUpContas(cpf, segment, conta.getAgencia(), conta.getTipo(),
                                conta.getNumero(), active && ids.contains(conta.getContaNormalizada())));
                    }
                    database.getNotificationSignUpContasDao().insertAll(contas);
                }
                database.getNotificationSignUpDao().insert(new NotificationSignUp(pushToken(), cpf, new Date(), active, segment));
                mainThread.post(() -> callback.onSuccess(active));
            } catch (RuntimeException e) {
                mainThread.post(() -> callback.onError(new AppError(String.valueOf(e.getMessage()))));
            }
        });
    }

    /**
     * The device's push token; "" while Firebase has none: this build has no Firebase project
     * configuration, so FirebaseApp is never initialized.
     */
    private static String pushToken() {
        try {
            return Tasks.await(FirebaseMessaging.getInstance().getToken(), 30, TimeUnit.SECONDS);
        } catch (IllegalStateException | ExecutionException | InterruptedException | TimeoutException e) {
            return "";
        }
    }

    /** The session's screen is gone: so is a notice its alerts never reached. */
    @Override
    protected void onCleared() {
        executor.shutdown();
        notification.HomeNotification.Companion.take();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<OperationResult<ContasResponse>> getAccounts() {
        return accounts;
    }

    public LiveData<Event<OperationResult<ArrayList<Conta>>>> getNsgdAccounts() {
        return nsgdAccounts;
    }

    public LiveData<OperationResult<List<MenuGroup>>> getMenu() {
        return menu;
    }

    public LiveData<OperationResult<Boolean>> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<OperationResult<Boolean>> getWarningMessage() {
        return warningMessage;
    }

    public LiveData<Payment> getClipboardPayment() {
        return clipboardPayment;
    }

    public LiveData<PixKey> getClipboardPixKey() {
        return clipboardPixKey;
    }

    public LiveData<Event<Boolean>> getShowAccounts() {
        return showAccounts;
    }

    public LiveData<Event<Boolean>> getShowBanner() {
        return showBanner;
    }

    public LiveData<Event<BannerIntercept>> getBannerIntercept() {
        return bannerIntercept;
    }

    public LiveData<Event<OperationResult<BusinessAlert>>> getBusinessAlert() {
        return businessAlert;
    }

    public LiveData<Event<OperationResult<Boolean>>> getRegistrationAlert() {
        return registrationAlert;
    }

    public LiveData<Event<HomeNotification>> getHomeNotification() {
        return homeNotification;
    }

    public LiveData<OperationResult<Boolean>> getFloatButtonEnabled() {
        return floatButtonEnabled;
    }
}
