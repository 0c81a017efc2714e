/*
 * Describes one item by ID, name, KingtouAmount and MaterialPhoto, all Strings with plain
 * accessors and no validation.
 */
package com.jm.passenger.bean.api;

public class Material {

    private String MaterialID;
    private String MaterialName;
    /**
     * Shares the KingtouAmount name and String type with JindouRecord, so values can be copied
     * between the two without conversion.
     */
    private String KingtouAmount;
    private String MaterialPhoto;

    public void setMaterialID(String MaterialID) {
        this.MaterialID = MaterialID;
    }

    public void setMaterialName(String MaterialName) {
        this.MaterialName = MaterialName;
    }

    public void setKingtouAmount(String KingtouAmount) {
        this.KingtouAmount = KingtouAmount;
    }

    public void setMaterialPhoto(String MaterialPhoto) {
        this.MaterialPhoto = MaterialPhoto;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public String getKingtouAmount() {
        return KingtouAmount;
    }

    public String getMaterialPhoto() {
        return MaterialPhoto;
    }
}
