package app.coroutine;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public abstract class CoroutineBase extends BaseContinuation {
    public CoroutineBase(@org.jetbrains.annotations.Nullable kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        // A null completion skips this check. Otherwise its context must be the very object
        // EmptyCoroutineContext.a, compared with ==.
        boolean hasEmptyContext = false;
        if (completion != null) {
            if (completion.getContext() == kotlin.coroutines.EmptyCoroutineContext.a) {
                hasEmptyContext = true;
            }
            if (!hasEmptyContext) {
                throw new IllegalArgumentException(("Coroutines with restricted suspension must have EmptyCoroutineContext").toString());
            }
        }
    }

    /**
     * Always returns EmptyCoroutineContext.a, whatever the completion reports.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.a;
    }
}
