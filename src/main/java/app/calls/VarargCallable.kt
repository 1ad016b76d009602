/*
 * Declares a Function type whose call accepts any number of untyped arguments.
 */
package app.calls

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargCallable<R> : Function<R>, FunctionBase<R> {
    fun call(vararg args: Any?): R

    override val arity: Int
}
