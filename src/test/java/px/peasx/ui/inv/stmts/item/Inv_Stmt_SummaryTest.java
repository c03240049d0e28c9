/*
 * End-to-end test of the statement window against an in-memory H2 database. openScreen seeds items
 * and voucher lines around this month, starts the app through main and waits for the first load.
 * The tests then check the table text, totals, search, XLS export and printed report. They run in
 * name order on one shared screen. testExport moves a view column, and testSearch depends on that
 * move; testSearch then reloads the table.
 */
package px.peasx.ui.inv.stmts.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peasx.desktop.print.preview.ui.Print_JTable;
import com.peasx.desktop.utils.xtra.Duration;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import px.peasx.db.db.Database;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Inv_Stmt_SummaryTest {

    /**
     * These are the first and last milliseconds of the current month, and the seeded voucher dates
     * sit on and just beyond these bounds.
     */
    static long[] month = Duration.thisMonth();
    static Inv_Stmt_Summary screen;

    @BeforeClass
    public static void openScreen() throws Exception {
        // This must be set before the first Database.get, which reads db.url only once.
        System.setProperty("db.url", "jdbc:h2:mem:inv");
        // The expected tables show only BOLT and NAIL. Inactive RIVET, and WASHER with zero stock
        // and no lines, are expected to be left out.
        Database.get().createStatement().execute("INSERT INTO ITEM"
                + " (ID, NAME, UNIT, SUB_UNIT, CONVERSION, UNIT_SCALE, ITEM_VALUE, OPENING_STOCK, ACTIVE) VALUES"
                + " (1, 'BOLT', 'BOX', 'PCS', 12, 0, 2.5, 10, TRUE), (2, 'NAIL', 'KG', NULL, 1, 3, 1, -2, TRUE),"
                + " (3, 'WASHER', 'PCS', NULL, 1, 0, 1, 0, TRUE), (4, 'RIVET', 'PCS', NULL, 1, 0, 1, 5, FALSE)");
        PreparedStatement ps = Database.get().prepareStatement(
                "INSERT INTO VOUCHER_LINE (VCH_DATE, ITEM_ID, QNTY, INWARD) VALUES (?, ?, ?, ?)");
        // Each row is date, item, quantity and inward flag. BOLT's two lines before month[0] feed
        // its opening, 10 + 5 - 3 = 12 BOX. The lines on month[0] and month[1] fall inside the
        // range because both bounds are inclusive. The line on month[1] + 1 falls outside, so BOLT
        // shows 4 inward and 18.5 outward.
        double[][] lines = {
            {month[0] - 1, 1, 5, 1}, {month[0] - 1, 1, 3, 0}, {month[0], 1, 4, 1},
            {month[1], 1, 18.5, 0}, {month[1] + 1, 1, 100, 0}, {month[0], 2, 2, 1}
        };
        for (double[] line : lines) {
            // A double holds these epoch milliseconds exactly, so the cast back to long loses
            // nothing.
            ps.setLong(1, (long) line[0]);
            ps.setLong(2, (long) line[1]);
            ps.setDouble(3, line[2]);
            ps.setBoolean(4, line[3] > 0);
            ps.execute();
        }

        Inv_Stmt_Summary.main(null);
        waitFor(() -> Frame.getFrames().length > 0 && ((JFrame) Frame.getFrames()[0]).isVisible());
        screen = (Inv_Stmt_Summary) ((JDesktopPane) ((JFrame) Frame.getFrames()[0]).getContentPane()).getAllFrames()[0];
        waitForLoad();
    }

    static void waitForLoad() throws Exception {
        TableModel model = screen.table.getModel();
        // Loading counts as done once there are two rows and NAIL's inward cell holds a unit after
        // a space. The empty invokeAndWait then lets events already queued, such as the total
        // update, run first.
        waitFor(() -> model.getRowCount() == 2 && model.getValueAt(1, 8).toString().contains(" "));
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            // 400 tries of 50 ms allow about 20 seconds.
            assertTrue("timed out", tries < 400);
            Thread.sleep(50);
        }
    }

    @Test
    public void testExport() throws Exception {
        File file = File.createTempFile("statement", ".xls");
        SwingUtilities.invokeAndWait(() -> {
            // The view's name column is moved to the front. The cells checked below still have the
            // name in cell 1, so the export follows model columns rather than view order.
            screen.table.moveColumn(1, 0);
            screen.utils.exportToXL();
        });
        // exportToXL is expected to open the export frame as the selected one, with its file
        // chooser as the first component.
        JFileChooser chooser = (JFileChooser) screen.getDesktopPane().getSelectedFrame().getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = book.getSheetAt(0);
            // Row index 2 means a header row plus the two item rows.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("CLOSING VALUE", sheet.getRow(0).getCell(7).getStringCellValue());
            assertEquals("-2 BOX 6 PCS", sheet.getRow(1).getCell(6).getStringCellValue());
            assertEquals("NAIL", sheet.getRow(2).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void testLoad() {
        TableModel model = screen.table.getModel();
        String rows = "";
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col : new int[]{1, 6, 7, 8, 9, 10, 11}) {
                rows += "|" + model.getValueAt(row, col);
            }
        }
        // Each row gives name, opening, opening value, inward, outward, closing and closing value.
        // BOLT closes at 12 + 4 - 18.5 = -2.5 BOX, which is -2 BOX 6 PCS, worth -2.5 × 2.5 =
        // -6.25. NAIL has no outward lines and closes at -2 + 2 = 0, and both of those cells print
        // empty.
        assertEquals("|BOLT|12 BOX|30.00|4 BOX|18 BOX 6 PCS|-2 BOX 6 PCS|-6.25|NAIL|-2.000 KG|-2.00|2.000 KG|||0.00", rows);
    }

    @Test
    public void testPrint() throws Exception {
        SwingUtilities.invokeAndWait(() -> screen.utils.Print());
        // Print is expected to open the print frame as the selected one. Its filled JasperPrint is
        // read through the print field by reflection.
        Field field = Print_JTable.class.getDeclaredField("print");
        field.setAccessible(true);
        JasperPrint print = (JasperPrint) field.get(screen.getDesktopPane().getSelectedFrame());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // The page holds the title with the period's dates, then one text element per printed
        // cell, starting from each row's item id.
        assertEquals("Inventory Statement Summary " + format.format(new Date(month[0])) + " to "
                + format.format(new Date(month[1])) + "|1|BOLT|12 BOX|30.00|4 BOX|18 BOX 6 PCS|-2 BOX 6 PCS|-6.25"
                + "|2|NAIL|-2.000 KG|-2.00|2.000 KG|||0.00",
                print.getPages().get(0).getElements().stream()
                        .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining("|")));
    }

    @Test
    public void testSearch() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Press, type and release of the letter n reach the search box as they would from a
            // keyboard, and only NAIL's row should remain. View column 0 holds the name only
            // because testExport moved it.
            for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED}) {
                screen.TF_Search.dispatchEvent(new KeyEvent(screen.TF_Search, id, 0, 0,
                        id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.VK_N, 'n'));
            }
        });
        assertEquals(1, screen.table.getRowCount());
        assertEquals("NAIL", screen.table.getValueAt(0, 0));
        // Reloading must bring back the same two rows that testLoad expects.
        SwingUtilities.invokeAndWait(() -> screen.utils.loadAllItems());
        waitForLoad();
        testLoad();
    }

    @Test
    public void testTotals() {
        // The opening total is 30.00 + (-2.00) = 28.00, and the closing total is -6.25 + 0.00 =
        // -6.25.
        assertEquals("28.00", screen.TF_OpValue.getText());
        assertEquals("-6.25", screen.TF_ClValue.getText());
    }
}
