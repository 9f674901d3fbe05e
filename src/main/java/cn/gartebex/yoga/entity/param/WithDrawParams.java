/*
 * Holds a withdrawal to a bank card: the sum, the bank's id and name, the card number, the
 * holder's real name and a password, as plain fields with getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a withdrawal to a bank card.
 */
public class WithDrawParams {

    /**
     * A double amount that reads 0.0 when never set.
     */
    private double balance;
    private String bankId;
    /**
     * The card number is text, so long numbers and leading zeros survive, whereas a 19-digit
     * number would overflow an int.
     */
    private String bankCard;
    private String bankName;
    private String realname;
    private String password;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
