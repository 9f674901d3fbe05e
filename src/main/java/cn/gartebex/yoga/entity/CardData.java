/*
 * Holds one bank card as strings: its id, bank code and name, bank city, card type, account number
 * and account holder name.
 */
package cn.gartebex.yoga.entity;

/**
 * A bank card; the account number is Base64 text.
 */
public class CardData {

    /**
     * There is a getter but no setter, so code that uses setters cannot assign the id, and a card
     * built that way keeps a null id.
     */
    private String id;
    private String bank;
    private String bankId;
    private String bankName;
    private String bankCity;
    private String bankCardType;
    /**
     * Holds Base64 text, so the value must be decoded before the number is shown and encoded
     * before it is set.
     */
    private String bankAccountNo;
    private String bankAccountName;

    public String getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }
}
