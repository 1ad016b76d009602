package it.wind.valvoNix.helpers.flow

import billing.TrafficGroup
import app.contract2.ServiceType

class CategoryIdByOffersHelper {
    companion object {
        fun getCategoryId(group: TrafficGroup?, type: ServiceType?): String {
            // A null or NONE group returns the link without any query string.
            if (group == null || group == TrafficGroup.NONE) return "dalvara://scopri-offerte"
            val builder = StringBuilder("dalvara://scopri-offerte")
            builder.append("?categoryId=")
            // Kept when nothing below matches, e.g. NATIONAL with a null type gives
            // "...?categoryId=33001".
            var categoryId = 33001
            when (group) {
                TrafficGroup.NATIONAL -> when (type) {
                    ServiceType.VOICE -> categoryId = 33002
                    ServiceType.SMS -> categoryId = 33003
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
