/*
 * Holds a named piece of content as a name and its body text, both read-only.
 */
package net.galviza.client.ido.data.model.response;

public class ComponentResponse {

    private String name;

    private String body;

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

}
