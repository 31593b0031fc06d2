/*
 * Stand-in for com.firebase.jobdispatcher.JobService (Firebase JobDispatcher, not served by Maven
 * Central). The platform's job scheduling runs it: HeartBeatHelper.startHB schedules
 * each heartbeat job service with android.app.job.JobScheduler, and the platform's start and stop
 * calls hand on to the dispatcher's ones that the services override.
 */
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters() {});
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters() {});
    }
}
