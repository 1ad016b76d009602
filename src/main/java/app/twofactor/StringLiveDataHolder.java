package app.twofactor;

import livedata.SingleLiveEvent;

import qo.d_2;

/**
 * A single static event is shared by all users of this class, so every observer sees the same
 * instance.
 */
public final class StringLiveDataHolder {
    @d_2
    public static final SingleLiveEvent<String> stringLiveData = new SingleLiveEvent<>();

    @d_2
    public static final SingleLiveEvent<String> getStringLiveData() {
        return stringLiveData;
    }
}
