/*
 * Base for suspend lambdas built on CoroutineBase with a declared arity; toString renders the
 * lambda form only while no completion is attached.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

@SinceKotlin("1.3")
public abstract class ArityLambda(override val arity: Int, completion: Continuation<Any?>?) : CoroutineBase(completion), FunctionBase<Any?>,
    SuspendFunction {
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
