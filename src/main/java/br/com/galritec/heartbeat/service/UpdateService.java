package br.com.galritec.heartbeat.service;

import android.content.Context;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class UpdateService extends JobService {

    private void runUpdate(Context context) {
        Updater.update(context.getApplicationContext());
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        try {
            runUpdate(this);
        } catch (Exception | Error e) {
            System.err.println("OFDHB:056");
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
