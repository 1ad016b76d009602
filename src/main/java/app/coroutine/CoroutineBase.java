package app.coroutine;

import app.compat.d1_2;

@d1_2(version = "1.3")
public abstract class CoroutineBase extends BaseContinuation {
    public CoroutineBase(@qo.e_2 kl.d_2<Object> completion) {
        super(completion);
        // A null completion skips this check. Otherwise its context must be the very object
        // kl.i_2.a, compared with ==.
        boolean hasEmptyContext = false;
        if (completion != null) {
            if (completion.getContext() == kl.i_2.a) {
                hasEmptyContext = true;
            }
            if (!hasEmptyContext) {
                throw new IllegalArgumentException(("Coroutines with restricted suspension must have EmptyCoroutineContext").toString());
            }
        }
    }

    /**
     * Always returns kl.i_2.a, whatever the completion reports.
     */
    @Override
    @qo.d_2
    public kl.g_2 getContext() {
        return kl.i_2.a;
    }
}
