// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the payload of a generic message: its object as JSON, of the class its action maps to.
package it.midetra.talk.eime.core.modules.generic.messages.encoders;

import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;
import it.midetra.talk.eime.core.services.common.modeltranslation.PayloadEncoder;

public class GenericMessagePayloadEncoder implements PayloadEncoder<Object> {
    private Class<?> targetClass;

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object getObject(String payload, Object target) {
        return payload == null || targetClass == null ? target : GsonManager.getInstance().getGson().fromJson(payload, targetClass);
    }

    @Override
    public String getPayload(Object object) {
        return object == null ? null : GsonManager.getInstance().getGson().toJson(object);
    }
}
