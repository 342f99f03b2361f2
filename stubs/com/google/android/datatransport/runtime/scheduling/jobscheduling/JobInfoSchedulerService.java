// Stand-in for Firebase datatransport's JobService that runs scheduled uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
