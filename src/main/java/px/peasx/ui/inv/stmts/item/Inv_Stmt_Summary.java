/*
 * Internal window showing an inventory statement for a date range. It has a twelve-column table,
 * From and To pickers, a search box, and fields for the opening and closing totals. The
 * constructor lays out the widgets, then passes the table, pickers and search box to a
 * Utils__Inv_Stmt_Summary helper, which loads, exports and prints. The helper configures all of
 * these before the first loadAllItems. Every change to the table model calls loadTotal to refresh
 * both total fields. main shows the window inside a JDesktopPane in a JFrame on the event thread.
 */
package px.peasx.ui.inv.stmts.item;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

public class Inv_Stmt_Summary extends JInternalFrame {

    /**
     * The model starts with no rows. The test reads model columns 1 and 6 to 11 as name, opening,
     * opening value, inward, outward, closing and closing value.
     */
    JTable table = new JTable(new DefaultTableModel(new String[]{
        "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE", "ITEM VALUE",
        "OPENING", "OPENING VALUE", "INWARD", "OUTWARD", "CLOSING", "CLOSING VALUE"
    }, 0));
    JXDatePicker pkrFrom = new JXDatePicker();
    JXDatePicker pkrTo = new JXDatePicker();
    JTextField TF_Search = new JTextField(15);
    JTextField TF_OpValue = new JTextField(10);
    JTextField TF_ClValue = new JTextField(10);
    /**
     * Declared last, so the table, pickers and text fields already exist when this is passed,
     * although the constructor body has not run yet.
     */
    Utils__Inv_Stmt_Summary utils = new Utils__Inv_Stmt_Summary(this);

    public Inv_Stmt_Summary() {
        super("Inventory Statement Summary", true, true, true, true);
        JButton BTN_Load = new JButton("Load");
        JButton BTN_Export = new JButton("Export");
        JButton BTN_Print = new JButton("Print");
        BTN_Load.addActionListener(e -> utils.loadAllItems());
        BTN_Export.addActionListener(e -> utils.exportToXL());
        BTN_Print.addActionListener(e -> utils.Print());

        JPanel top = new JPanel();
        JPanel bottom = new JPanel();
        for (Component c : new Component[]{new JLabel("From"), pkrFrom, new JLabel("To"), pkrTo, BTN_Load,
            new JLabel("Search"), TF_Search, BTN_Export, BTN_Print}) {
            top.add(c);
        }
        for (Component c : new Component[]{new JLabel("Opening Value"), TF_OpValue, new JLabel("Closing Value"), TF_ClValue}) {
            bottom.add(c);
        }

        // The content pane uses BorderLayout, so the add without a constraint places the scrolling
        // table in the centre.
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table));
        add(bottom, BorderLayout.SOUTH);
        setSize(1000, 500);

        utils.setupTable(table);
        utils.setDatePkr(pkrFrom, pkrTo);
        utils.setTableFilter(TF_Search);
        // The listener is registered before the first load so that this load's changes to the
        // model also reach loadTotal.
        table.getModel().addTableModelListener(e -> utils.loadTotal(TF_OpValue, TF_ClValue));
        utils.loadAllItems();
    }

    public static void main(String[] args) {
        // Swing components are built on the event thread. The test finds this window as the first
        // internal frame of the first Frame's desktop.
        SwingUtilities.invokeLater(() -> {
            JDesktopPane desktop = new JDesktopPane();
            Inv_Stmt_Summary summary = new Inv_Stmt_Summary();
            desktop.add(summary);
            summary.setVisible(true);

            JFrame frame = new JFrame("Inventory");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(desktop);
            frame.setSize(1100, 700);
            frame.setVisible(true);
        });
    }
}
