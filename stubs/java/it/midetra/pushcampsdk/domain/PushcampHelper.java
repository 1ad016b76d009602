// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's helper object the factory hands out.
package it.midetra.pushcampsdk.domain;

public class PushcampHelper {
}
