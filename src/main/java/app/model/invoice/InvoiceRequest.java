/*
 * Plain mutable holder for one invoice's text fields; all start null.
 */
package app.model.invoice;

public class InvoiceRequest {
    public String raw;
    public String content;
    public String barcode;
    public String verifyCode;
    public String details;
}
