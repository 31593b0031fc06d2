/*
 * Stand-in for the heartbeat SDK's client-event presenter. It is only made through the protector's
 * dispatcher (ClientEventInitializer, README), so only the callback that the initializer
 * implements is here.
 */
package br.com.galritec.heartbeat.clientevent;

public class ClientEventPresenter {

    public interface ClientEventPresenterCallback {
        void onSuccess();

        void onFailure();
    }
}
