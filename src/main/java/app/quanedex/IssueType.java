/*
 * Declares three bare constants with no fields, constructors or methods.
 */
package app.quanedex;

public enum IssueType {
    MDP_ISSUE,
    COLLECTION,
    BOTH
}
