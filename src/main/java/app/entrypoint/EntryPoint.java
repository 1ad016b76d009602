/*
 * Plain enum of five constants, with no fields or methods.
 */
package app.entrypoint;

public enum EntryPoint {DEEPLINK, MENU, FUMETTO, PUSH, SCUDO}
