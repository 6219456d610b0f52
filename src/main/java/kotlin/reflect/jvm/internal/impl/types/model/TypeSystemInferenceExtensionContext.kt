/*
 * Declares an empty interface combining two type system context interfaces.
 */
package kotlin.reflect.jvm.internal.impl.types.model

public interface TypeSystemInferenceExtensionContext : TypeSystemCommonSuperTypesContext, TypeSystemContext {}
