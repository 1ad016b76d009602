/*
 * Base for suspend lambdas that keep their own context via ContinuationImpl; one object acts as
 * the lambda before it has a completion and as a continuation afterwards.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

@SinceKotlin("1.3")
public abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?)
    : ContinuationImpl(completion), FunctionBase<Any?>, SuspendFunction {
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
