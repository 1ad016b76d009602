/*
 * A ContractState with no content of its own; EMPTY is a shared instance, though the public
 * constructor still lets callers make more.
 */
package app.contract2;

import org.jetbrains.annotations.NotNull;

public final class EmptyViewState extends ContractState {

    @NotNull
    public static final EmptyViewState EMPTY = new EmptyViewState();

    public EmptyViewState() {
        super();
    }

}
