package app.coroutine;

import app.compat.d1_2;

@d1_2(version = "1.3")
public interface CallerFrame {
    /**
     * Each frame links to the one that called it, forming a chain.
     */
    @qo.e_2
    CallerFrame getCallerFrame();

    @qo.e_2
    StackTraceElement getStackTraceElement();
}
