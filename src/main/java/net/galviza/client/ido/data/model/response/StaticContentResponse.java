/*
 * Holds one read-only body string of static content.
 */
package net.galviza.client.ido.data.model.response;

public class StaticContentResponse {

    private String body;

    public String getBody() {
        return body;
    }

}
