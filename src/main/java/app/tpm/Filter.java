/*
 * A predicate over any object that can also copy itself.
 */
package app.tpm;

public interface Filter {
    boolean matches(Object obj);

    Object clone();
}
