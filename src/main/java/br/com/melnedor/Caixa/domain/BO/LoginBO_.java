/*
 * Supplies LoginBO as one process-wide instance with its collaborators wired in, and moves its
 * work between threads. getInstance builds the instance on first call from the application context
 * and fills the base class's dependency fields. login then runs on a background executor, while
 * loading, success and failure notifications are posted back to the UI thread. setState's loading
 * calls go through these overrides as well.
 */
package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

import br.com.melnedor.Caixa.data.local.dao.DevPreferencesDao_;

import events.EventNotifierFactory;

import exception.LoginException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginBO_
    extends LoginBO
{

    /**
     * Created lazily by getInstance and held in a static field for the life of the process.
     */
    private static LoginBO_ instance_;
    private Context appContext_;
    /**
     * Never assigned, so both factories receive null for it.
     */
    private Object rootFragment_;

    private LoginBO_(Context context) {
        super();
        appContext_ = context;
    }

    /**
     * Stores the application context rather than the one passed in, so the singleton keeps no
     * reference to an Activity. The view-change notifier is swapped out during construction and
     * restored afterwards.
     */
    public static LoginBO_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LoginBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before any LoginBO method is used. Every dependency field of the base class is set
     * here.
     */
    private void init_() {
        devPreferencesDao = new DevPreferencesDao_(appContext_);
        endpoints = EndpointsFactory.create(appContext_, rootFragment_);
        userRepository = UserRepositoryFactory.create(appContext_);
        navigator = SessionBO.create(appContext_);
        sessionNotifier = EventNotifierFactory.create(appContext_, rootFragment_);
        appContext = appContext_;
    }

    @Override
    protected void hideLoadingIndicator() {
        // Posts with no delay. The base method checks the callback again when the task runs, which
        // may be after onDestroy.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginBO_.super.hideLoadingIndicator();
            }


        }
        , 0);
    }

    @Override
    public void login(final String username, final String password, final int segment, final String deviceKey, final LoginBO.LoginMode loginMode, final String refreshToken, final LoginBO.LoginCallback callback) {
        // Returns immediately, and the whole base login, including the network request, runs on a
        // background thread. Exceptions and Errors that escape it go to the default
        // uncaught-exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginBO_.super.login(username, password, segment, deviceKey, loginMode, refreshToken, callback);
                } catch (Exception e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } catch (Error e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    protected void showLoading(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginBO_.super.showLoading(message);
            }


        }
        , 0);
    }

    @Override
    protected void notifyError(final LoginException error) {
        // Failures raised on the background login thread reach the callback on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginBO_.super.notifyError(error);
            }


        }
        , 0);
    }

    @Override
    protected void notifyLoginSuccess() {
        // Success is delivered on the UI thread, after the user has already been saved on the
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginBO_.super.notifyLoginSuccess();
            }


        }
        , 0);
    }

}
