/*
 * Stand-in for the heartbeat SDK's executor: runs its use cases one after another on one
 * background thread.
 */
package br.com.galritec.heartbeat.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Executor {

    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor();

    public void execute(Runnable useCase) {
        THREAD.execute(useCase);
    }
}
