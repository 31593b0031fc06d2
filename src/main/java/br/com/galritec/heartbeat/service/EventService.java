package br.com.galritec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.cron.CronInitializer;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class EventService extends JobService {

    private void sendHeartbeat(Context context) {
        CronInitializer sender = new CronInitializer();
        sender.init(context.getApplicationContext());
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        try {
            sendHeartbeat(this);
        } catch (Exception | Error e) {
            System.err.println("OFDHB:055");
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
