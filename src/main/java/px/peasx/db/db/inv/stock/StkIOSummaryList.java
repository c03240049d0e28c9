/*
 * Totals VOUCHER_LINE quantities per item over a date range in one direction. The inward and
 * outward entry points differ only in the flag they pass to one shared query. Each result row
 * becomes an InvVoucher that holds an item id and its summed quantity.
 */
package px.peasx.db.db.inv.stock;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import px.peasx.db.db.Database;
import px.peasx.db.models.pos.InvVoucher;

public class StkIOSummaryList {

    public ArrayList<InvVoucher> getItemInSummary(long from, long to) {
        return getSummary(true, from, to);
    }

    public ArrayList<InvVoucher> getItemOutSummary(long from, long to) {
        return getSummary(false, from, to);
    }

    private ArrayList<InvVoucher> getSummary(boolean inward, long from, long to) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        // BETWEEN includes both bounds. An item with no matching lines gets no row at all, not a
        // zero row.
        String sql = "SELECT ITEM_ID, SUM(QNTY) FROM VOUCHER_LINE"
                + " WHERE INWARD = ? AND VCH_DATE BETWEEN ? AND ? GROUP BY ITEM_ID";

        try (PreparedStatement ps = Database.get().prepareStatement(sql)) {
            ps.setBoolean(1, inward);
            ps.setLong(2, from);
            ps.setLong(3, to);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                InvVoucher vch = new InvVoucher();
                vch.setItemId(rs.getLong(1));
                vch.setQntyShipped(rs.getDouble(2));
                list.add(vch);
            }
        } catch (SQLException ex) {
            System.out.println("Error" + ex.toString());
        }
        return list;
    }
}
