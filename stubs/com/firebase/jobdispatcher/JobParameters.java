/*
 * Stand-in for Firebase JobDispatcher's JobParameters, which no registry serves: the handle of a
 * running job, which MonitorJobService reads nothing from.
 */
package com.firebase.jobdispatcher;

public class JobParameters {
}
