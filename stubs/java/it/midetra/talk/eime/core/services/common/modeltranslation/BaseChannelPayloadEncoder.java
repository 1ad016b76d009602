// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a payload encoder of one channel class.
package it.midetra.talk.eime.core.services.common.modeltranslation;

import it.midetra.talk.eime.core.domain.channel.Channel;

public abstract class BaseChannelPayloadEncoder<T extends Channel> implements PayloadEncoder<T> {
    private final Class<T> targetClass;

    public BaseChannelPayloadEncoder(Class<T> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<T> getTargetClass() {
        return targetClass;
    }
}
