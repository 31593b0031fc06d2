/*
 * Stand-in for com.firebase.jobdispatcher.JobParameters (Firebase JobDispatcher, not served;
 * RULINGS 7). The job services read none of its members.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
