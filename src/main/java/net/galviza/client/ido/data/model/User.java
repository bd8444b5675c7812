/*
 * The signed-in member as users/{userId} returns it: identity, contact and the verification and
 * consent flags. Read-only; Gson fills it by field name.
 */
package net.galviza.client.ido.data.model;

public class User {

    private String guid;
    private String firstName;
    private String lastName;
    private String email;
    private String tckn;
    private String birthDate;
    /** MALE or FEMALE, as the Constants.Gender names. */
    private String gender;
    private String hesCode;
    private boolean otp;
    private boolean smsAuth;
    private boolean emailAuth;

    public String getGuid() {
        return guid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getTckn() {
        return tckn;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getHesCode() {
        return hesCode;
    }

    public boolean isOtp() {
        return otp;
    }

    public boolean isSmsAuth() {
        return smsAuth;
    }

    public boolean isEmailAuth() {
        return emailAuth;
    }
}
