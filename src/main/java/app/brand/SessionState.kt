/*
 * Keeps one shared session's integration stack and request UUID. updateStackType derives the stack
 * from BrandManager's current brand only while it is NO_STACK, so the brand must be set first, and
 * reset() is needed before a later brand can change the stack. The remaining methods read
 * stackType to produce labels and flags for display and filtering.
 */
package app.brand

import app.model2.LineStack as IntegrationStackType
import java.util.UUID

class SessionState {

    class StackNames {
        companion object {
            const val noStackLabel = "NO_STACK"
            const val digitalLabel = "DIGITAL"
            const val legacyLabel  = "LEGACY"
            const val windLabel    = "WIND"
            const val treLabel     = "TRE"
        }
    }

    companion object {

        val instance: SessionState by lazy { SessionStateHolder.instance }

        private object SessionStateHolder {
            val instance = SessionState()
        }

    }

    var stackType: IntegrationStackType? = IntegrationStackType.NO_STACK
    /**
     * A fresh random UUID per instance and per reset(), so each session gets its own value.
     */
    var httpUUID: UUID = UUID.randomUUID()


    fun reset() {
        stackType = IntegrationStackType.NO_STACK
        httpUUID = UUID.randomUUID()
    }

    fun filterLineId(lineId : String) : String {
        // lineId survives only for LEGACY or DIGITAL stacks; any other stack gives an empty
        // string.
        return if (windLabel() == StackNames.windLabel) lineId else ""
    }

    fun windLabel() : String {
        // LEGACY and DIGITAL both map to WIND; TRE, NO_STACK and null give an empty string.
        return when (stackType) {
            IntegrationStackType.LEGACY  -> StackNames.windLabel
            IntegrationStackType.DIGITAL -> StackNames.windLabel
            else                         -> ""
        }
    }

    /** The customer's stack as the screens name it: TRE for a TRE line, else the WIND label. */
    fun getCustomerStack() : String {
        return if (stackType == IntegrationStackType.TRE) StackNames.treLabel else windLabel()
    }

    fun isTre() : Boolean = stackType == IntegrationStackType.TRE

    fun isWind() : Boolean = windLabel() == StackNames.windLabel

    fun getUuidString() : String {
        return httpUUID.toString()
    }

    fun getStackLabel() : String {
        return when (stackType) {
            IntegrationStackType.LEGACY  -> StackNames.legacyLabel
            IntegrationStackType.DIGITAL -> StackNames.digitalLabel
            else                         -> StackNames.noStackLabel
        }
    }

    fun hasStack() : Boolean {
        // A null stackType also counts as having a stack, since only NO_STACK is excluded.
        return stackType != IntegrationStackType.NO_STACK
    }

    fun hasUuid() : Boolean {
        return this.httpUUID.toString().isNotEmpty()
    }

    // Derives the stack from the current brand, only while no stack is set
    fun updateStackType() {
        if (stackType == IntegrationStackType.NO_STACK) {

            stackType = when (BrandManager.instance.brand) {
                Brand.ONEBRAND -> IntegrationStackType.LEGACY
                Brand.DEA -> IntegrationStackType.DIGITAL
                else -> IntegrationStackType.NO_STACK
            }
        }
    }
}
