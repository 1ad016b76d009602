package billing;

/**
 * Category of a usage of a Tre line: calls, messages, data, contents and the rest.
 */
public enum TreUsageCategory {
    VOICE,
    SMS,
    INTERNET,
    OTHER,
    CONTENT
}
