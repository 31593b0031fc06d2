/*
 * Job entry point that runs ScanAppsInitializer with the application context on each start. The
 * guard sits in onStartJob, so any Exception or Error from the scan is caught there and printed as
 * a fixed code.
 */
package br.com.calretec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.ScanAppsInitializer;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class ScanAppsService extends JobService {

    private void runScanApps(Context context) {

        ScanAppsInitializer runScanApps = new ScanAppsInitializer();
        runScanApps.init(context.getApplicationContext());

    }

    @Override
    public boolean onStartJob(final JobParameters job) {

        try{
            runScanApps(this);
        } catch (Exception | Error ignored) {
            System.out.println("OFDHB:053");
        }
        // False marks the job done once the synchronous scan returns.
        return false;

    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}
