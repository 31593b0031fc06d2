/*
 * Wraps MenuBO so each request runs on a background thread and each result or error reaches its
 * listener on the UI thread, while the real work stays in MenuBO and is reached through super.
 * getInstance_ builds one shared instance on the application context, and init_ fills MenuBO's
 * message strings, caixaBO and context before the instance is handed out. Each request method
 * submits a BackgroundExecutor task that calls the matching super method. The callback overrides
 * post the super callback to the UI thread with no delay, so any call MenuBO makes to them is
 * moved there.
 */
package br.com.melnedor.Caixa.model.BO;

import android.content.Context;
import android.content.res.Resources;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.model.bean.homenativa.Saldo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuBO_
    extends MenuBO
{

    /**
     * Application context captured at construction; init_ copies it into MenuBO's context field.
     */
    private Context context_;
    /**
     * Shared instance, set once by getInstance_ and never reset by this class.
     */
    private static MenuBO_ instance_;

    private MenuBO_(Context context) {
        context_ = context;
    }

    /**
     * Builds the instance only on the first call; later calls return the same object and ignore
     * their context argument. Because getApplicationContext is stored, the singleton does not keep
     * the passed activity or other context.
     */
    public static MenuBO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active notifier is set aside during construction and init_, then restored, so
            // building this object leaves the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MenuBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Reads the four message strings from resources once into MenuBO's fields. They must be set
     * before any request runs, and getInstance_ ensures this by calling init_ before returning.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        sistemaIndisponivel = resources_.getString(R.string.sistema_indisponivel);
        mensagemErroConta = resources_.getString(R.string.mensagemErroConta);
        mensagemErroMenu = resources_.getString(R.string.mensagemErroMenu);
        mensagemErroSaldo = resources_.getString(R.string.mensagemErroSaldo);
        // caixaBO is obtained through CaixaBO_.getInstance_ with the same application context.
        caixaBO = CaixaBO_.getInstance_(context_);
        context = context_;
    }

    /**
     * Posts MenuBO's result delivery to the UI thread with zero delay, so listeners are called on
     * the main thread even when the result is produced in a background task. This method returns
     * without waiting for the listener.
     */
    protected<T >void callResultado(final RequestMenuListener<T> listener, final T resultado) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuBO_.super.callResultado(listener, resultado);
            }

        }
        , 0L);
    }

    /**
     * Same UI-thread hand-off for a server error with a local message; the arguments are captured
     * as finals and passed unchanged to MenuBO.
     */
    protected void callErro(final RequestMenuListener listener, final ErroServidor erroServidor, final String localMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuBO_.super.callErro(listener, erroServidor, localMessage);
            }

        }
        , 0L);
    }

    /**
     * Overload for a plain message string, posted to the UI thread the same way.
     */
    protected void callErro(final RequestMenuListener listener, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuBO_.super.callErro(listener, msg);
            }

        }
        , 0L);
    }

    /**
     * Returns immediately; MenuBO.requestMenu runs on a background thread and reports back through
     * the listener.
     */
    public void requestMenu(final RequestMenuListener<List<ItemMenuCategoria>> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestMenu(listener);
                } catch (Throwable e) {
                    // The caller has already returned, so a failure in the super call cannot reach
                    // it. The failure is passed to the default uncaught exception handler for the
                    // background thread instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void requestSaldo(final RequestMenuListener<Saldo> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestSaldo(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void requestContas(final RequestMenuListener<ContasResponse> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestContas(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The segment number and listener are captured and handed unchanged to MenuBO on a background
     * thread.
     */
    public void requestTrocarSegmento(final int segmento, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestTrocarSegmento(segmento, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * visivel is passed through as is; the Boolean outcome arrives through the listener, not as a
     * return value.
     */
    public void requestVisibilidadeSaldo(final boolean visivel, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestVisibilidadeSaldo(visivel, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Selecting an account follows the same pattern: a background call to MenuBO, with the
     * listener receiving a Boolean.
     */
    public void requestSelecionar(final Conta conta, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestSelecionar(conta, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void requestAvisos(final RequestMenuListener<List<Aviso>> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestAvisos(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void requestBanners(final RequestMenuListener<BannerIntercept> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requestBanners(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background call to MenuBO's rejection request for the given notice; exceptions go to the
     * default handler as in requestMenu.
     */
    public void requisitarRejeicao(final Aviso banner, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requisitarRejeicao(banner, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Overload for an Aviso. The compile-time type of the argument decides whether this version or
     * the BannerIntercept version runs.
     */
    public void requisitarLido(final Aviso banner, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requisitarLido(banner, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * BannerIntercept variant of the same marking request, also run on a background thread.
     */
    public void requisitarLido(final BannerIntercept bannerIntercept, final RequestMenuListener<Boolean> listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MenuBO_.super.requisitarLido(bannerIntercept, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
