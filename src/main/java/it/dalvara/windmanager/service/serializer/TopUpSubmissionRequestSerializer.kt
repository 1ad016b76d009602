package it.dalvara.windmanager.service.serializer

import app.topup4.LineActivationRequest
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The top-up and activation calls declare the abstract request type as their body; this writes
 * the request with the fields of its actual kind (credit card, PayPal, grace period...).
 */
class TopUpSubmissionRequestSerializer : JsonSerializer<LineActivationRequest> {
    override fun serialize(src: LineActivationRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)
}
