/*
 * Holds the data for an account registration request. All fields are final and set once by one of
 * two constructors. The newsletter flags are Boolean wrappers, not primitives, so they can be
 * null.
 */
package net.galviza.client.ido.data.model.request;

public class RegisterRequest {

    private final String email;
    private final String mobile;
    private final String password;
    private final String firstName;
    private final String lastName;
    private final String tckn;
    private final String genderCode;
    private final String birthDate;
    private final Boolean smsNewsletter;
    private final Boolean emailNewsletter;
    private final String verificationCode;

    /**
     * Sets only email from the given account id; every other field, including both newsletter
     * flags, is null.
     */
    public RegisterRequest(String newAccountId) {
        email = newAccountId;
        mobile = null;
        password = null;
        firstName = null;
        lastName = null;
        tckn = null;
        genderCode = null;
        birthDate = null;
        smsNewsletter = null;
        emailNewsletter = null;
        verificationCode = null;

    }

    /**
     * The primitive newsletter flags are boxed, so this form always sets them to true or false and
     * never null. The other arguments are stored as given.
     */
    public RegisterRequest(String email, String mobile, String password, String firstName, String lastName, String tckn, String genderCode, String birthDate, boolean smsNewsletter, boolean emailNewsletter, String verificationCode) {
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.tckn = tckn;
        this.genderCode = genderCode;
        this.birthDate = birthDate;
        this.smsNewsletter = smsNewsletter;
        this.emailNewsletter = emailNewsletter;
        this.verificationCode = verificationCode;
    }
}
