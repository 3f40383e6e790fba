/*
 * Holds one process-wide mutable static boolean, false until code sets it.
 */
package app.tpm;

public class FlagState {
    public static boolean toggled;
}
