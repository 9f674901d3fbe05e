/*
 * Holds one page of delivery addresses: a total plus PageDataBean entries, each with a contact
 * name, phone, district and street text and a default flag. Only the entry type is Serializable,
 * so a single address can travel in an Intent extra while the page wrapper cannot.
 */
package cn.gartebex.yoga.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's delivery addresses.
 */
public class AddressData {

    private int total;
    private List<PageDataBean> pageData;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * One delivery address; passed between screens in Intents.
     */
    public static class PageDataBean implements Serializable {

        /**
         * A fixed version id keeps serialized addresses readable by this class, so changing fields
         * means keeping serialized copies in mind.
         */
        private static final long serialVersionUID = 1L;

        /**
         * An int, so an unset id reads as 0.
         */
        private int id;
        private String deliveryName;
        private String deliveryTel;
        private String deliveryDistrict;
        private String deliveryAddress;
        /**
         * 1 for the default address.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getDeliveryTel() {
            return deliveryTel;
        }

        public void setDeliveryTel(String deliveryTel) {
            this.deliveryTel = deliveryTel;
        }

        public String getDeliveryDistrict() {
            return deliveryDistrict;
        }

        public void setDeliveryDistrict(String deliveryDistrict) {
            this.deliveryDistrict = deliveryDistrict;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        /**
         * Returns the raw flag: only 1 marks the default address, and any other value means it is
         * not the default.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
