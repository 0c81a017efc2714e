/*
 * Wraps a list of material entries, each with an ID, a name, an amount and a photo value; every
 * value is a String that is stored and returned unchanged, with no conversion or validation.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiMaList {
    /**
     * Starts null and stays null until setMaterialList runs; getMaterialList returns this same
     * reference, not a copy.
     */
    private List<MaterialListEntity> MaterialList;

    public void setMaterialList(List<MaterialListEntity> MaterialList) {
        this.MaterialList = MaterialList;
    }

    public List<MaterialListEntity> getMaterialList() {
        return MaterialList;
    }

    public static class MaterialListEntity {
        private String MaterialID;
        private String MaterialName;
        /**
         * The amount is text, not a number, so any sum or comparison needs the caller to parse it
         * first.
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
}
