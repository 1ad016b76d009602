package it.dalvara.windmanager.service.serializer

import billing.BillRequestBase
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The bill-payment calls declare the abstract request type as their body; this writes the request
 * with the fields of its actual kind (credit card, PayPal...).
 */
class BillingPaySubmissionRequestSerializer : JsonSerializer<BillRequestBase> {
    override fun serialize(src: BillRequestBase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)
}
