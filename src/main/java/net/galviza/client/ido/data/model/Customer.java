/*
 * Carries a customer's identity, contact, vehicle, family, education, job and social-media fields
 * as plain strings plus an int gender, read from and written to JSON through Gson. The name, gsm,
 * pk, email, tckn and passeportNo fields have getters only, so only deserialization fills them.
 * The profile fields also have setters, so they can be edited before the object is serialized
 * again. isSingle is the one derived value.
 */
package net.galviza.client.ido.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Customer {
    private String firstName;
    private String lastName;
    private String gsm;
    private String pk;
    private String email;
    private String tckn;
    private String passeportNo;

    private String birthDate;
    /**
     * A primitive, so it reads 0 when the JSON omits it rather than null; callers cannot tell an
     * absent gender from an explicit 0.
     */
    private int gender;
    private String plateNo;
    /**
     * The JSON key is spelled differently from the field name; keep this annotation exactly as
     * written, or Gson will leave vehicleBrand null on read and emit a different key on write.
     */
    @SerializedName("vehcileBrand")
    private String vehicleBrand;
    private String vehicleModel;
    private String maritalStatus;
    /**
     * Kept as a string rather than a number, so whatever text the payload carries passes through
     * unparsed.
     */
    private String nbInfants;
    private String education;
    private String job;
    private String specialCase;
    private String socialFace;
    private String socialFoursq;
    private String socialInst;
    private String socialSnap;
    private String socialTwit;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGsm() {
        return gsm;
    }

    public String getEmail() {
        return email;
    }

    public String getTckn() {
        return tckn;
    }

    public String getPasseportNo() {
        return passeportNo;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getGender() {
        return gender;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getNbInfants() {
        return nbInfants;
    }

    public String getEducation() {
        return education;
    }

    public String getJob() {
        return job;
    }

    public String getSpecialCase() {
        return specialCase;
    }

    public String getPk() {
        return pk;
    }

    public String getSocialFace() {
        return socialFace;
    }

    public String getSocialFoursq() {
        return socialFoursq;
    }

    public String getSocialInst() {
        return socialInst;
    }

    public String getSocialSnap() {
        return socialSnap;
    }

    public String getSocialTwit() {
        return socialTwit;
    }

    /**
     * Counts a null or empty maritalStatus as single, and also the exact, case-sensitive value S;
     * any other value, including a lowercase s, returns false.
     */
    public boolean isSingle(){
        return TextUtils.isEmpty(maritalStatus) || TextUtils.equals("S",maritalStatus);
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setNbInfants(String nbInfants) {
        this.nbInfants = nbInfants;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSpecialCase(String specialCase) {
        this.specialCase = specialCase;
    }

    public void setSocialFace(String socialFace) {
        this.socialFace = socialFace;
    }

    public void setSocialFoursq(String socialFoursq) {
        this.socialFoursq = socialFoursq;
    }

    public void setSocialInst(String socialInst) {
        this.socialInst = socialInst;
    }

    public void setSocialSnap(String socialSnap) {
        this.socialSnap = socialSnap;
    }

    public void setSocialTwit(String socialTwit) {
        this.socialTwit = socialTwit;
    }
}
