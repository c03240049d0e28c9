/*
 * Helpers tied to one JTable: hiding a column, setting a column's alignment, clearing the rows,
 * and reading model cells as numbers by parsing their text.
 */
package uistyle.table.style;

import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TableStyle {

    public static final int CELL_ALIGN_RIGHT = SwingConstants.RIGHT;

    JTable table;

    public TableStyle(JTable table) {
        this.table = table;
    }

    /**
     * The index counts columns as the column model orders them. The column stays in the model with
     * zero width, so its data can still be read.
     */
    public void HideColumn(int col) {
        TableColumn column = table.getColumnModel().getColumn(col);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    public void cellAlign(int col, int align) {
        // Each call installs a new renderer, replacing any earlier renderer on that column.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(align);
        table.getColumnModel().getColumn(col).setCellRenderer(renderer);
    }

    /**
     * The table must hold a DefaultTableModel, otherwise the cast throws ClassCastException.
     */
    public void clearRows() {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
    }

    public BigDecimal getBigDecimal(int row, int col) {
        // Cells are read by model index through their text. Blank text gives zero, while a null
        // cell becomes the text null, which new BigDecimal rejects with NumberFormatException.
        String text = String.valueOf(table.getModel().getValueAt(row, col)).trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    public long getLong(int row, int col) {
        // longValue drops the fraction, so 2.9 gives 2.
        return getBigDecimal(row, col).longValue();
    }

    public double getDouble(int row, int col) {
        return getBigDecimal(row, col).doubleValue();
    }
}
