/*
 * Wraps a list of account summary entries, one of which is shown in the sample above. Each entry
 * keeps the money figure as text and the three counts as ints, which start at 0 until set.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiAmount {
    /**
     * Money : 80
     * CardCounts : 0
     * Kingtou : 4
     * CoupoCounts : 1
     */

    private List<DataListEntity> dataList;

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public static class DataListEntity {
       /**
        * Money is text while the counts are ints, so it needs parsing before any arithmetic, and
        * it stays null when never set, unlike the counts.
        */
       private String Money;
        //1张
      private int CardCounts;
        private int Kingtou;
        private int CoupoCounts;

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public void setCardCounts(int CardCounts) {
            this.CardCounts = CardCounts;
        }

        public void setKingtou(int Kingtou) {
            this.Kingtou = Kingtou;
        }

        public void setCoupoCounts(int CoupoCounts) {
            this.CoupoCounts = CoupoCounts;
        }

        public String getMoney() {
            return Money;
        }

        public int getCardCounts() {
            return CardCounts;
        }

        public int getKingtou() {
            return Kingtou;
        }

        public int getCoupoCounts() {
            return CoupoCounts;
        }
    }
}
