/*
 * Stand-in for the heartbeat SDK's use-case base: a use case's run() is executed on its executor.
 */
package br.com.galritec.heartbeat.usecase;

import br.com.galritec.heartbeat.executor.Executor;

public abstract class AbstractUseCase implements Runnable {

    private final Executor executor;

    public AbstractUseCase(Executor executor) {
        this.executor = executor;
    }

    public void execute() {
        executor.execute(this);
    }
}
