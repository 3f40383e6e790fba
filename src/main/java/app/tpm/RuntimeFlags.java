/*
 * Holds two process-wide mutable static booleans, each false until set.
 */
package app.tpm;

public class RuntimeFlags {
    public static boolean toggled;
    public static boolean active;
}
