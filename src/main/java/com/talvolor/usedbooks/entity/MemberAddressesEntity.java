package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Result of Member/Addresses. The rows have the shape of AddressEntity.
 */
public class MemberAddressesEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private List<AddressEntity> AddressBooks;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public List<AddressEntity> getAddressBooks() {
        return AddressBooks;
    }

    public void setAddressBooks(List<AddressEntity> AddressBooks) {
        this.AddressBooks = AddressBooks;
    }

    /**
     * The older row type of the address list (ManagementAddressAdapter): an AddressEntity whose
     * default flag is also read through isIsDefaultAddress().
     */
    public static class AddressBooksBean extends AddressEntity {

        public boolean isIsDefaultAddress() {
            return isDefaultAddress();
        }
    }
}
