/*
 * Marks strings that must form a Java identifier: one start character, then any part characters.
 */
package app.naming;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
