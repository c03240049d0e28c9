/*
 * Builds an item-wise stock summary in a Swing table: the item list fills the rows, then inward,
 * outward, opening and closing quantities and values are worked out for the period chosen in two
 * date pickers. Callers must run the constructor, setupTable and setDatePkr before loadAllItems,
 * because the loaders use the model, style and pickers those calls store. loadAllItems fills rows
 * in a background worker whose done() starts loadByDate, and its done() then runs LoadIO,
 * loadOpening, loadClosing, removeTableRows and cleanUP in that order on the event thread. The
 * steps share the model cells, stockList, inList, outList and period; loadTotal, export and print
 * read the finished table.
 */
package px.peasx.ui.inv.stmts.item;

import com.peasx.desktop.print.preview.ui.Print_JTable;
import com.peasx.desktop.utils.files.Table_XLSExport;
import com.peasx.desktop.utils.xtra.Decimals;
import com.peasx.desktop.utils.xtra.Duration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.db.db.inv.stock.StkIOSummaryList;
import px.peasx.db.db.inv.stock.Stock_ListLoader;
import px.peasx.db.models.inv.InvStock;
import px.peasx.db.models.inv.StockFactory;
import px.peasx.db.models.pos.InvVoucher;

import uiAction.table.TableRowFilter;
import uiAction.win.WindowOpener;

import uistyle.dtPiker.DatePkrs;
import uistyle.table.style.TableStyle;

public class Utils__Inv_Stmt_Summary {

    public Utils__Inv_Stmt_Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Sets model and style, so it must come before any loader. Hidden columns stay in the model,
     * and loadClosing still reads the item value column.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        style = new TableStyle(table);
        style.HideColumn(TCOL_ITEM_UNIT);
        style.HideColumn(TCOL_ITEM_SUBUNIT);
        style.HideColumn(TCOL_ITEM_UNIT_VALUE);
        style.HideColumn(TCOL_ITEM_VALUE);

        style.cellAlign(TCOL_OPENING, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_OP_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_INWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_OUTWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_CLOSING, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_CLOSING_VAL, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Starts the period at the current month as given by Duration.thisMonth and shows both ends,
     * in millis, in the pickers.
     */
    public void setDatePkr(JXDatePicker pkrFrom, JXDatePicker pkrTo) {
        this.pkrFrom = pkrFrom;
        this.pkrTo = pkrTo;
        period = Duration.thisMonth();
        pkrFrom.setDateInMillis(period[0]);
        pkrTo.setDateInMillis(period[1]);
    }

    public void loadAllItems() {

        // Clears the rows at once so old results vanish while the new load runs.
        style.clearRows();

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                stockList = new Stock_ListLoader().loadSummary(true);
                return null;
            }

            @Override
            protected void done() {

                // Cleared again just before the rows are added, so no rows from an earlier fill
                // are kept.
                style.clearRows();
                // Each row starts with the item's stored opening stock as its opening quantity and
                // "0" in the cells the later steps compute.
                for (InvStock item : stockList) {
                    model.addRow(new Object[]{
                        item.getInvId(),
                        item.getItemName(),
                        item.getItemUnit(),
                        item.getItemAltUnit(),
                        String.valueOf(item.getItemUnitConversion()),
                        Decimals.get6(item.getProductValue()),
                        String.valueOf(item.getOpeningStock()),
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0"
                    });
                }

                // Chained here so the period queries only start once every item row exists.
                loadByDate();
            }

        };

        task.execute();

    }

    private void loadByDate() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                // The period is read from the pickers at run time, so picker changes take effect
                // on the next load.
                period = DatePkrs.getPeriod(pkrFrom, pkrTo);
                inList = new StkIOSummaryList().getItemInSummary(period[0], period[1]);
                outList = new StkIOSummaryList().getItemOutSummary(period[0], period[1]);
                return null;
            }

            @Override
            protected void done() {
                LoadIO();
                loadOpening();
                loadClosing();
                removeTableRows();
                cleanUP();
            }

        };
        task.execute();
    }

    /**
     * Scans the whole voucher list for each row and matches on item id. A row with no match keeps
     * its "0", and when several vouchers share an id the last one's quantity is kept.
     */
    private void LoadIO() {

        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {

            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (InvVoucher io : inList) {

                if (itemId == io.getItemId()) {
                    model.setValueAt(io.getQntyShipped(), i, TCOL_INWARD);
                }

            }

        }

        for (int i = 0; i < rowCount; i++) {

            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (InvVoucher io : outList) {

                if (itemId == io.getItemId()) {
                    model.setValueAt(io.getQntyShipped(), i, TCOL_OUTWARD);
                }

            }

        }

    }

    ArrayList<InvVoucher> ioOpening = new ArrayList<>();

    /**
     * Opening = stored opening + inward before the period − outward before it, over the range 0 to
     * one millisecond before the start. For example, stored 10, earlier inward 5, earlier outward
     * 3 gives 12.
     */
    private void loadOpening() {

        // Put Inward Qnty in O/P Column //
        ioOpening = new StkIOSummaryList().getItemInSummary(0, period[0] - 1);

        int rows = model.getRowCount();
        // Restore and add Inward //
        for (int i = 0; i < rows; i++) {
            long itemId = style.getLong(i, TCOL_ITEM_ID);
            BigDecimal qnty = style.getBigDecimal(i, TCOL_OPENING);

            for (InvVoucher vch : ioOpening) {

                if (vch.getItemId() == itemId) {
                    qnty = qnty.add(new BigDecimal(vch.getQntyShipped()));
                }

            }

            model.setValueAt(String.valueOf(qnty), i, TCOL_OPENING);

        }

        // The second pass reads back the cell the first pass wrote, so the subtraction acts on the
        // already-raised figure.
        ioOpening = new StkIOSummaryList().getItemOutSummary(0, period[0] - 1);
        for (int i = 0; i < rows; i++) {
            long itemId = style.getLong(i, TCOL_ITEM_ID);
            BigDecimal qnty = style.getBigDecimal(i, TCOL_OPENING);

            for (InvVoucher vch : ioOpening) {

                if (vch.getItemId() == itemId) {
                    qnty = qnty.subtract(new BigDecimal(vch.getQntyShipped()));
                }

            }

            model.setValueAt(String.valueOf(qnty), i, TCOL_OPENING);
        }

    }

    /**
     * Closing = opening + inward − outward, and each value is a quantity times the hidden item
     * value. For example, opening 12, in 4, out 6 at value 2.5 gives closing 10, opening value
     * 30.00 and closing value 25.00.
     */
    private void loadClosing() {
        try {

            for (int i = 0; i < model.getRowCount(); i++) {
                BigDecimal opening = style.getBigDecimal(i, TCOL_OPENING);
                BigDecimal value = style.getBigDecimal(i, TCOL_ITEM_VALUE);
                BigDecimal inward = style.getBigDecimal(i, TCOL_INWARD);
                BigDecimal outward = style.getBigDecimal(i, TCOL_OUTWARD);
                BigDecimal closing = opening.add(inward).subtract(outward);
                BigDecimal opValue = opening.multiply(value);
                BigDecimal clValue = closing.multiply(value);
                model.setValueAt(String.valueOf(closing), i, TCOL_CLOSING);
                model.setValueAt(Decimals.get2(opValue), i, TCOL_OP_VALUE);
                model.setValueAt(Decimals.get2(clValue), i, TCOL_CLOSING_VAL);

            }

        } catch (Exception ex) {
            System.out.println("Error" + ex.toString());
        }
    }

    /**
     * Sums the two value columns and shows them with two decimals. The loaders finish
     * asynchronously, so calling this right after loadAllItems can read cells that still hold "0".
     */
    public void loadTotal(JTextField TF_OpValue, JTextField TF_ClValue) {
        BigDecimal opTotal = BigDecimal.ZERO;
        BigDecimal clTotal = BigDecimal.ZERO;
        for (int i = 0; i < model.getRowCount(); i++) {
            opTotal = opTotal.add(style.getBigDecimal(i, TCOL_OP_VALUE));
            clTotal = clTotal.add(style.getBigDecimal(i, TCOL_CLOSING_VAL));
        }
        TF_OpValue.setText(df.format(opTotal));
        TF_ClValue.setText(df.format(clTotal));
    }

    private void removeTableRows() {

        int rows = model.getRowCount();

        // Runs from the last row down so that removing row i doesn't shift the rows still to be
        // checked.
        for (int i = rows - 1; i > -1; i--) {

            double op = style.getDouble(i, TCOL_OPENING);
            double in = style.getDouble(i, TCOL_INWARD);
            double out = style.getDouble(i, TCOL_OUTWARD);
            // Absolute values make the sum zero only when all three are zero. With opening −2, in
            // 0 and out 2 a plain sum would be 0 and drop the row, but here it is 4 and the row is
            // kept.
            double total
                    = (op < 0 ? op * -1 : op)
                    + (in < 0 ? in * -1 : in)
                    + (out < 0 ? out * -1 : out);

            if (total == 0) {
                model.removeRow(i);
            }

            model.fireTableDataChanged();

        }

    }

    /**
     * Turns the numeric quantity cells into unit text from StockFactory.getStrStock and shows zero
     * as blank. It has to run last, because after it the quantity cells no longer hold plain
     * numbers for the earlier steps to read. The value columns stay numeric for loadTotal.
     */
    private void cleanUP() {

        int rows = model.getRowCount();

        for (int i = 0; i < rows; i++) {

            // An empty InvStock is the fallback when no stockList entry matches the row's id.
            InvStock stock = new InvStock();

            long itemId = style.getLong(i, TCOL_ITEM_ID);
            BigDecimal opening = style.getBigDecimal(i, TCOL_OPENING);
            BigDecimal inward = style.getBigDecimal(i, TCOL_INWARD);
            BigDecimal outward = style.getBigDecimal(i, TCOL_OUTWARD);
            BigDecimal closing = style.getBigDecimal(i, TCOL_CLOSING);

            // The first entry with a matching id is used.
            for (InvStock stk : stockList) {
                if (stk.getInvId() == itemId) {
                    stock = stk;
                    break;
                }
            }

            String opStock = opening.doubleValue() == 0 ? "" : StockFactory.getStrStock(
                    opening.doubleValue(),
                    stock.getItemUnitConversion(),
                    stock.getItemUnitScale(),
                    stock.getItemUnit(),
                    stock.getItemAltUnit()
            );

            String inStock = inward.doubleValue() == 0 ? "" : StockFactory.getStrStock(
                    inward.doubleValue(),
                    stock.getItemUnitConversion(),
                    stock.getItemUnitScale(),
                    stock.getItemUnit(),
                    stock.getItemAltUnit()
            );

            String outStock = outward.doubleValue() == 0 ? "" : StockFactory.getStrStock(
                    outward.doubleValue(),
                    stock.getItemUnitConversion(),
                    stock.getItemUnitScale(),
                    stock.getItemUnit(),
                    stock.getItemAltUnit()
            );

            String clStock = closing.doubleValue() == 0 ? "" : StockFactory.getStrStock(
                    closing.doubleValue(),
                    stock.getItemUnitConversion(),
                    stock.getItemUnitScale(),
                    stock.getItemUnit(),
                    stock.getItemAltUnit()
            );

            model.setValueAt(opStock, i, TCOL_OPENING);
            model.setValueAt(inStock, i, TCOL_INWARD);
            model.setValueAt(outStock, i, TCOL_OUTWARD);
            model.setValueAt(clStock, i, TCOL_CLOSING);

            model.fireTableDataChanged();

        }

    }

    // Filters //
    public void setTableFilter(JTextField tf) {

        tf.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {

                // The Down arrow moves focus into the table and selects the first row, if any.
                // Every other key re-filters on the upper-cased field text.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    if (table.getRowCount() > 0) {
                        table.setRowSelectionInterval(0, 0);
                    }
                } else {
                    new TableRowFilter(table).filter(tf.getText().toUpperCase());
                }

            }

        });

    }

    public void exportToXL() {

        // Headers pair with the column indexes below by position, and the hidden unit and value
        // columns are left out of the export.
        String[] header = {
            "ITEM ID",
            "ITEM NAME",
            "OPENING",
            "OPENING VALUE",
            "INWARD",
            "OUTWARD",
            "CLOSING",
            "CLOSING VALUE"
        };

        int[] columns = {
            TCOL_ITEM_ID,
            TCOL_ITEM_NAME,
            TCOL_OPENING,
            TCOL_OP_VALUE,
            TCOL_INWARD,
            TCOL_OUTWARD,
            TCOL_CLOSING,
            TCOL_CLOSING_VAL
        };

        new WindowOpener(frame).Open(new Table_XLSExport(table, header, columns));

    }

    // Print //
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("DATE_FFROM", DatePkrs.getStrDate(pkrFrom));
        hm.put("DATE_TO", DatePkrs.getStrDate(pkrTo));

        // Maps each column's display name to "COLUMN_" plus its index for the report parameters.
        for (int col = 0; col < table.getColumnCount(); col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "inv_statemant_summary.jasper";
        new WindowOpener(frame).Open(new Print_JTable(fileName, hm, table));
    }

    /**
     * Two-decimal format used only for the totals.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Kept after loading so cleanUP can look up each row's unit details by id.
     */
    ArrayList<InvStock> stockList = new ArrayList<>();
    ArrayList<InvVoucher> inList = new ArrayList<>();
    ArrayList<InvVoucher> outList = new ArrayList<>();
    TableStyle style;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    JXDatePicker pkrFrom, pkrTo;
    /**
     * Start and end in millis, shared by setDatePkr, loadByDate and loadOpening.
     */
    long period[] = {0, 0};

    /**
     * Indexes into the model's columns, including the hidden ones, which is why they differ from
     * what the user sees.
     */
    private static final int TCOL_ITEM_ID = 0,
            TCOL_ITEM_NAME = 1,
            TCOL_ITEM_UNIT = 2,
            TCOL_ITEM_SUBUNIT = 3,
            TCOL_ITEM_UNIT_VALUE = 4,
            TCOL_ITEM_VALUE = 5,
            TCOL_OPENING = 6,
            TCOL_OP_VALUE = 7,
            TCOL_INWARD = 8,
            TCOL_OUTWARD = 9,
            TCOL_CLOSING = 10,
            TCOL_CLOSING_VAL = 11;
}
