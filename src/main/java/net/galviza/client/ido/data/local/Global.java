/*
 * Holds one process-wide flag, isCyprusVoyage, shared through a static field.
 */
package net.galviza.client.ido.data.local;

public class Global {
    public static boolean isCyprusVoyage;

    public Global() {
    }
}
