// Stand-in for the maker's desktop library, which can't be had.
package com.peasx.desktop.print.preview.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.swing.JRViewer;

public class Print_JTable extends JInternalFrame {

    JasperPrint print;

    public Print_JTable(String report, Map<String, String> params, JTable table) {
        super(report, true, true, true, true);
        try {
            print = JasperFillManager.fillReport(
                    JasperCompileManager.compileReport(getClass().getResourceAsStream("/" + report.replace(".jasper", ".jrxml"))),
                    new HashMap<>(params),
                    new JRTableModelDataSource(table.getModel()));
            add(new JRViewer(print));
        } catch (JRException ex) {
            add(new JLabel(ex.toString()));
        }
        setSize(900, 600);
    }
}
