/*
 * Declares no fields or methods, so an instance carries no data.
 */
package net.galviza.client.ido.data.model;

public class Empty {
}
