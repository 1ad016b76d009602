package app.naming;

import app.naming.f;

/**
 * Pattern: one Java identifier start character followed by any number of identifier part
 * characters.
 */
@f("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
