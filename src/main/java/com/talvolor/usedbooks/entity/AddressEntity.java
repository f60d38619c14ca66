/*
 * Holds one address-book record as plain mutable state: member and record ids, contact name,
 * province, city, county, street address, mobile, phone, postcode and a default-address flag. Each
 * setter stores its argument as given, with no checks, and each getter returns the stored value.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * is a String or a boolean, both of which serialize directly.
 */
public class AddressEntity implements Serializable {

    private String MemberId;
    private String AddressBookId;
    private String LinkMan;
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Mobile;
    private String Tel;
    private String Postcode;
    /**
     * Starts false on a new instance; the accessors are isDefaultAddress and setDefaultAddress, so
     * code matching JavaBeans property names sees defaultAddress while code matching field names
     * sees IsDefaultAddress.
     */
    private boolean IsDefaultAddress;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getAddressBookId() {
        return AddressBookId;
    }

    public void setAddressBookId(String AddressBookId) {
        this.AddressBookId = AddressBookId;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String LinkMan) {
        this.LinkMan = LinkMan;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String Postcode) {
        this.Postcode = Postcode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public boolean isDefaultAddress() {
        return IsDefaultAddress;
    }

    public void setDefaultAddress(boolean IsDefaultAddress) {
        this.IsDefaultAddress = IsDefaultAddress;
    }
}
