// Stand-in for the unserved Firebase JobDispatcher library: the parameters a job runs with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    Bundle getExtras();
}
