/*
 * Immutable holder for the optional TopUpUiSection that startFlow reads to choose the first top-up
 * screen, with value equality on that single field.
 */
package elnovia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ElnoViaParam {

    @Nullable
    public final TopUpUiSection section;

    public ElnoViaParam(@Nullable TopUpUiSection section) {
        this.section = section;
    }

    @Nullable
    public final TopUpUiSection getSection() {
        return this.section;
    }

    /**
     * Returns a new holder even for an equal section, and the receiver is left unchanged.
     */
    @NotNull
    public final ElnoViaParam copy(@Nullable TopUpUiSection section) {
        return new ElnoViaParam(section);
    }

    @Nullable
    public final TopUpUiSection component1() {
        return this.section;
    }

    /**
     * When bit 1 of mask is set, param's own section is kept. For example, copy$default(p,
     * HISTORY, 1, null) holds p.section, while with mask 0 it holds HISTORY. The last argument is
     * never read.
     */
    public static ElnoViaParam copy$default(ElnoViaParam param, TopUpUiSection section, int mask, Object unused) {
        if ((mask & 1) != 0) {
            section = param.section;
        }

        return param.copy(section);
    }

    @Override
    public String toString() {
        return "ElnoViaParam(section=" + this.section + ")";
    }

    @Override
    public int hashCode() {
        TopUpUiSection value = this.section;
        // A null section hashes to 0, which is consistent with equals treating two null sections
        // as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ElnoViaParam) {
                ElnoViaParam param = (ElnoViaParam)other;
                // Enum constants are singletons, so == on sections is value equality, and two null
                // sections also match.
                if (this.section == param.section) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
