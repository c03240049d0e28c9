/*
 * Pairs an item id with one quantity. StkIOSummaryList stores an item's summed inward or outward
 * quantity in qntyShipped, whichever direction was asked for.
 */
package px.peasx.db.models.pos;

public class InvVoucher {

    long itemId;
    double qntyShipped;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public double getQntyShipped() {
        return qntyShipped;
    }

    public void setQntyShipped(double qntyShipped) {
        this.qntyShipped = qntyShipped;
    }
}
