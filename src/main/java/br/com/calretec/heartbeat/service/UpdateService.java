/*
 * Job entry point that calls the static Updater.update with the application context each time the
 * job starts. Any Exception or Error is caught in onStartJob and printed as a fixed code on
 * stderr.
 */
package br.com.calretec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.service.Updater;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class UpdateService extends JobService {

    private void runUpdate(Context context) {
        Updater.update(context.getApplicationContext());
    }

    @Override
    public boolean onStartJob(final JobParameters job) {

        try{
            runUpdate(this);
        } catch (Exception | Error ignored) {
            System.err.println("OFDHB:056");
        }

        // False marks the job done once the synchronous update returns.
        return false;

    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
