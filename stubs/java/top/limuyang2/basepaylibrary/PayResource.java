// Stand-in for FastPay's top.limuyang2.basepaylibrary.PayResource (payment host SDK): the outcome of one payment.
package top.limuyang2.basepaylibrary;

public class PayResource {
    public enum Status { SUCCESS, FAILED }

    public final Status status;
    public final String message;

    public PayResource(Status status, String message) {
        this.status = status;
        this.message = message;
    }
}
