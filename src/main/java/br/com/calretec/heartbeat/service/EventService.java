/*
 * Job entry point that runs CronInitializer with the application context on each start. The try
 * block sits in onStartJob rather than in runEventJob, so any Exception or Error from the
 * initializer is caught there and printed as a fixed code.
 */
package br.com.calretec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.cron.CronInitializer;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class EventService extends JobService {

    private void runEventJob(Context context) {

        CronInitializer eventJob = new CronInitializer();
        eventJob.init(context.getApplicationContext());

    }

    @Override
    public boolean onStartJob(final JobParameters job) {

        try{
            runEventJob(this);
        } catch (Exception | Error ignored){
            System.err.println("OFDHB:055");
        }

        // False marks the job done as soon as the synchronous run returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
