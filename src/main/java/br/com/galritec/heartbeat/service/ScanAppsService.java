package br.com.galritec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.ScanAppsInitializer;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class ScanAppsService extends JobService {

    private void scanApps(Context context) {
        ScanAppsInitializer appScanner = new ScanAppsInitializer();
        appScanner.init(context.getApplicationContext());
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        try {
            scanApps(this);
        } catch (Exception | Error e) {
            System.out.println("OFDHB:053");
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
