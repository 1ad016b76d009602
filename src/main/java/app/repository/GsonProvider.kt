/*
 * Builds the JSON converter for this package, with custom adapters for three model types and
 * output limited to annotated fields.
 */
package app.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import it.dalvara.windmanager.service.serializer.BillingPaySubmissionRequestSerializer
import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer
import it.dalvara.windmanager.service.serializer.TopUpSubmissionRequestSerializer

import app.model7.InsightSummaryGroup
import app.topup4.LineActivationRequest
import billing.BillRequestBase

object GsonProvider {
    fun createGson(): Gson =
        GsonBuilder()
            .registerTypeAdapter(
                InsightSummaryGroup::class.java,
                InsightsSummaryGroupDeserializer()
            )
            .registerTypeAdapter(
                LineActivationRequest::class.java,
                TopUpSubmissionRequestSerializer()
            )
            .registerTypeAdapter(
                BillRequestBase::class.java,
                BillingPaySubmissionRequestSerializer()
            )
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'ZZZ'")
            .excludeFieldsWithoutExposeAnnotation()
            .create();
}
