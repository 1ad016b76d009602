@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import app.dashboard.state.DashboardStore
import app.textkeys.DateTimeHelper
import java.util.concurrent.TimeUnit

// Account-screen checks that read the store's server time.

/** True when the 30-minute lock after an edit made at [lastEdit] is over, in the store's server time. */
fun isPastWithMargin(store: DashboardStore, lastEdit: Long): Boolean =
    DateTimeHelper.getReferenceTimeMillis(store) > lastEdit + TimeUnit.MINUTES.toMillis(30)
