/*
 * Reads ITEM rows, sorted by name, into InvStock objects, one per row. It copies the units, the
 * conversion, the scale, the value and the opening stock of each item.
 */
package px.peasx.db.db.inv.stock;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import px.peasx.db.db.Database;
import px.peasx.db.models.inv.InvStock;

public class Stock_ListLoader {

    /**
     * SQL errors propagate to the caller here, unlike in StkIOSummaryList.
     */
    public ArrayList<InvStock> loadSummary(boolean activeOnly) throws SQLException {
        ArrayList<InvStock> list = new ArrayList<>();
        // With activeOnly true, NOT ? is false and the filter reduces to ACTIVE, so inactive items
        // drop out. With activeOnly false, NOT ? is true and every row passes.
        String sql = "SELECT * FROM ITEM WHERE ACTIVE OR NOT ? ORDER BY NAME";

        try (PreparedStatement ps = Database.get().prepareStatement(sql)) {
            ps.setBoolean(1, activeOnly);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                InvStock stock = new InvStock();
                stock.setInvId(rs.getLong("ID"));
                stock.setItemName(rs.getString("NAME"));
                stock.setItemUnit(rs.getString("UNIT"));
                stock.setItemAltUnit(rs.getString("SUB_UNIT"));
                stock.setItemUnitConversion(rs.getDouble("CONVERSION"));
                stock.setItemUnitScale(rs.getInt("UNIT_SCALE"));
                stock.setProductValue(rs.getBigDecimal("ITEM_VALUE"));
                stock.setOpeningStock(rs.getDouble("OPENING_STOCK"));
                list.add(stock);
            }
        }
        return list;
    }
}
