/*
 * Stand-in for com.firebase.jobdispatcher.JobParameters (Firebase JobDispatcher, not served).
 * The job services read none of its members.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
