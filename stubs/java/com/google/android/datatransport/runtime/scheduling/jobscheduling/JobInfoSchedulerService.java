// Stand-in for a library internal: datatransport JobInfoSchedulerService.
// Only the members the remaining leftover code calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class JobInfoSchedulerService extends android.app.job.JobService {
}
