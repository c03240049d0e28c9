/*
 * Formats a quantity as text in an item's units. It shows either a rounded figure in the main unit
 * alone, or whole main units followed by the leftover sub units.
 */
package px.peasx.db.models.inv;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StockFactory {

    public static String getStrStock(double qty, double conversion, int scale, String unit, String altUnit) {
        // Without a sub unit, the quantity is only rounded to scale places. For example, -2 with
        // scale 3 and unit KG gives -2.000 KG.
        if (altUnit == null || altUnit.isEmpty() || conversion <= 1) {
            String text = BigDecimal.valueOf(qty).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            return unit == null ? text : text + " " + unit;
        }

        // The sign is set aside and the magnitude is converted to rounded sub units, which
        // divideAndRemainder splits into whole units and a rest. For example, -2.5 BOX at 12 gives
        // 30 PCS, then 2 remainder 6, so the text is -2 BOX 6 PCS.
        BigDecimal subUnits = BigDecimal.valueOf(Math.abs(qty) * conversion).setScale(scale, RoundingMode.HALF_UP);
        BigDecimal[] parts = subUnits.divideAndRemainder(BigDecimal.valueOf(conversion));
        String text = (qty < 0 ? "-" : "") + parts[0].toBigInteger() + " " + unit;
        // A zero remainder is left off, so 12 BOX at 12 prints just 12 BOX.
        if (parts[1].signum() != 0) {
            text += " " + parts[1].stripTrailingZeros().toPlainString() + " " + altUnit;
        }
        return text;
    }
}
