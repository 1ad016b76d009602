/*
 * Defines a javax.inject scope annotation, kept at runtime, that UploadDocumentComponent uses to
 * share its scoped bindings per component instance.
 */
package di2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.RUNTIME)
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FlowScope {
}
