// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's notification helper object the factory hands out.
package it.midetra.pushcampsdk.ui.helpers;

public class PushcampNotificationHelper {
}
