/*
 * Keeps a growable array of reusable slots that callers acquire and release under the pool's lock,
 * and can publish the number of allocated slots as a StateFlow. acquire doubles the array when it
 * is full and scans for a free slot from a rotating cursor. release frees the slot and resumes the
 * continuations it hands back only after leaving the lock. The count flow is created lazily and
 * adjusted outside the lock.
 */
package pool

import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal abstract class SlotPool<S : Slot<*>> {
    protected var slots: Array<S?>? = null
        private set
    private var allocated = 0
    protected val allocatedCount get() = allocated
    private var cursor = 0

    private var _subAccount: SubAccount? = null

    fun countFlowOf(): StateFlow<Int> =
        synchronized(this) {
            // Created on first request, starting at the current allocated count; later acquire and
            // release calls adjust it by one.
            _subAccount ?: SubAccount(allocated).also {
                _subAccount = it
            }
        }

    fun acquire(): S {
        val subscriptionCount: SubAccount?
        val acquiredSlot = synchronized(this) {
            val currentSlots = slots ?: createSlotArray(2).also { slots = it }
            var index = if (allocated >= currentSlots.size) {
                // When every entry is taken the array doubles, for example from 2 to 4, and the
                // new null entries get slots from createSlot during the scan.
                val it = currentSlots.copyOf(2 * currentSlots.size)
                slots = it
                it
            } else currentSlots
            var slot: S
            var i = cursor
            // Loop through indices starting from cursor until free slot is found
            while (true) {
                slot = index[i] ?: createSlot().also { index[i] = it }
                if (++i >= index.size) i = 0
                if (slot.tryAcquire(this)) break // break when found and acquired free slot
            }
            cursor = i // update cursor for the next search from the same index
            allocated++ // increment allocated
            subscriptionCount = _subAccount
            slot
        }
        subscriptionCount?.increment(1) // increment counter flow
        return acquiredSlot
    }

    fun forEachSlot(block: (S) -> Unit) {
        if (allocated == 0) {
            return
        }

        slots?.let { currentSlots ->
            currentSlots.forEach { slot ->
                if(slot != null) block(slot)
            }
        }
    }

    fun release(slot: S) {
        // Release under lock
        var toResume: Array<Continuation<Unit>?>
        val subscriptionCount: SubAccount?
        synchronized(this) {
            allocated--
            subscriptionCount = _subAccount
            // Once no slot is held, the next search starts again at index 0.
            if (allocated == 0) cursor = 0 // reset cursor
            toResume = slot.freeAndGetWaiters(this)
        }
        // Outside of the lock resume waiting continuation
        toResume.forEach {
            it?.resume(Unit)
        }
        subscriptionCount?.increment(-1)
    }

    abstract fun createSlotArray(size: Int): Array<S?>

    abstract fun createSlot(): S
}
