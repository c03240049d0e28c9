// Stand-in for the maker's desktop library, which can't be had.
package com.peasx.desktop.utils.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Table_XLSExport extends JInternalFrame {

    public Table_XLSExport(JTable table, String[] header, int[] columns) {
        super("Export to XLS", true, true);
        JFileChooser chooser = new JFileChooser();
        chooser.addActionListener(e -> {
            if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
                write(table, header, columns, chooser.getSelectedFile());
            }
            dispose();
        });
        add(chooser);
        pack();
    }

    void write(JTable table, String[] header, int[] columns, File file) {
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            for (int i = -1; i < table.getRowCount(); i++) {
                Row row = sheet.createRow(i + 1);
                for (int col = 0; col < columns.length; col++) {
                    row.createCell(col).setCellValue(i < 0 ? header[col] : String.valueOf(table.getValueAt(i, table.convertColumnIndexToView(columns[col]))));
                }
            }
            book.write(out);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }
    }
}
