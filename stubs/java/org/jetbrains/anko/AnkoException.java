// Stand-in for org.jetbrains.anko.AnkoException (Anko, which the registry does not serve): the
// exception that s/c/a/a/a.kt throws for an Intent extra of a type Intent cannot hold.
package org.jetbrains.anko;

public class AnkoException extends RuntimeException {

    public AnkoException(String message) {
        super(message);
    }
}
