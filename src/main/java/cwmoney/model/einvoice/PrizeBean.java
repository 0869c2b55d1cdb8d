package cwmoney.model.einvoice;

/**
 * The winning number of one invoice period
 */
public class PrizeBean {
    public String period;
    public String number;
}
