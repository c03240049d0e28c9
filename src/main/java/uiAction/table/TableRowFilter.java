/*
 * Narrows a JTable to the rows in which any cell contains the given text, ignoring case.
 */
package uiAction.table;

import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableRowFilter {

    JTable table;

    public TableRowFilter(JTable table) {
        this.table = table;
    }

    public void filter(String text) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        // Pattern.quote makes characters such as . or ( match themselves, and empty text keeps
        // every row. Each call installs a new sorter, replacing any earlier sort.
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
        table.setRowSorter(sorter);
    }
}
