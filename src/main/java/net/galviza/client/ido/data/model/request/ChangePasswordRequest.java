package net.galviza.client.ido.data.model.request;

public class ChangePasswordRequest {

    private final String password;
    private final String passwordAgain;

    public ChangePasswordRequest(String password, String passwordAgain) {
        this.password = password;
        this.passwordAgain = passwordAgain;
    }
}
