/*
 * Job entry point that runs ClientEventInitializer with the application context each time the job
 * starts. The work finishes inside onStartJob, and any failure is caught and printed as a fixed
 * code.
 */
package br.com.calretec.heartbeat.clientevent;

import android.content.Context;

import br.com.galritec.heartbeat.clientevent.ClientEventInitializer;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class ClientEventService extends JobService {

    private void runClientEvent(Context context) {

        try {

            ClientEventInitializer runClientEvent = new ClientEventInitializer();
            runClientEvent.init(context.getApplicationContext());

        } catch (Exception | Error ignored) {
            System.out.println("OFDHB:052");
        }

    }

    @Override
    public boolean onStartJob(JobParameters job) {

        // False tells the dispatcher the job is already finished, because runClientEvent runs
        // synchronously and never rethrows.
        runClientEvent(getApplicationContext());
        return false;

    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False asks the dispatcher not to reschedule the job when it is stopped.
        return false;
    }

}
