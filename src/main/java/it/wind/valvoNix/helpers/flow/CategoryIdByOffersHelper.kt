package it.wind.valvoNix.helpers.flow

import it.dalvara.windmanager.model.movements.TrafficGroup
import it.dalvara.windmanager.model.movements.TrafficType

class CategoryIdByOffersHelper {
    companion object {
        fun getCategoryId(group: TrafficGroup?, type: TrafficType?): String {
            // A null or NONE group gets the link with no query.
            if (group == null || group == TrafficGroup.NONE) return "dalvara://scopri-offerte"
            val builder = StringBuilder("dalvara://scopri-offerte")
            builder.append("?categoryId=")
            // Default for national traffic other than voice or SMS (including a null type) and for
            // groups not matched below.
            var categoryId = 33001
            when (group) {
                TrafficGroup.NATIONAL -> when (type) {
                    TrafficType.VOICE -> categoryId = 33002
                    TrafficType.SMS -> categoryId = 33003
                    else -> {}
                }
                TrafficGroup.INTERNATIONAL -> categoryId = 34001
                TrafficGroup.ROAMING -> categoryId = 34002
                else -> {}
            }
            builder.append(categoryId)
            return builder.toString()

        }
    }
}
