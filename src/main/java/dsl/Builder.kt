package dsl

import kotlin.SinceKotlin

@SinceKotlin("1.3")
@ChannelIconRenderer
inline fun build(builder: DslBuilder.() -> Unit) {
    // The builder is only declared here; it is never invoked.
}
