/*
 * Holds one process-wide mutable static int, 0 until code assigns it.
 */
package app.tpm;

public class ProcessFlags {
    public static int level;
}
